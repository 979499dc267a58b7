/*
 * Writes log rows and shows them in a ListView on top of the shared DatabaseAccess instance,
 * opening the database before and closing it after each insert or read. updateListView reads all
 * rows newest first, keeps them in logEvents and binds them through the inner LogEventAdapter,
 * which fills each row view from that same list.
 */
package com.evnemex.util.db;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnemex.util.model.LogEvent;

import java.util.List;

import evnemex.uv.R;

public class DatabaseAccessBo
{

    public DatabaseAccess databaseAccess;
    Activity actSource;
    Context ctxSource;
    List<LogEvent> logEvents;
    ListView lvLog = null;

    public DatabaseAccessBo(Activity actInput) {
        this.actSource = actInput;
        this.databaseAccess = DatabaseAccess.getInstance(actInput);
    }

    /**
     * Only this constructor sets lvLog, and updateListView needs lvLog while the adapter needs
     * actSource for its inflater, so showing the list requires this constructor.
     */
    public DatabaseAccessBo(Activity actInput, ListView lvInput) {
        this.actSource = actInput;
        this.lvLog = lvInput;
        this.databaseAccess = DatabaseAccess.getInstance(actInput);
    }

    /**
     * Sets only ctxSource, which is enough for insertLogEvent but not for updateListView.
     */
    public DatabaseAccessBo(Context ctxInput) {
        this.ctxSource = ctxInput;
        this.databaseAccess = DatabaseAccess.getInstance(ctxInput);
    }

    public void insertLogEvent(String strLogType,String strLogContent) {
        this.databaseAccess.open();
        LogEvent logEvent = new LogEvent();
        logEvent.setlog_type(strLogType);
        logEvent.setlog_content(strLogContent);

        databaseAccess.insertLogEvent(logEvent);
        this.databaseAccess.close();
    }

    // region ListView adapter

    public void updateListView() {
        this.logEvents = getLogEvents();
        LogEventAdapter logEventAdapter = new LogEventAdapter(this.actSource, this.logEvents);
        this.lvLog.setAdapter(logEventAdapter);
    }

    private List<LogEvent> getLogEvents() {
        databaseAccess.open();
        List<LogEvent> logEvents = databaseAccess.getLogEvents();
        databaseAccess.close();
        return logEvents;
    }

    private class LogEventAdapter extends ArrayAdapter<LogEvent>
    {
        public LogEventAdapter(Context context, List<LogEvent> objects)
        {
            // Resource id 0 is never inflated, because getView is overridden and inflates
            // list_item_layout itself.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row view is reused, and only its two TextViews are refreshed.
            if (convertView == null)
            {
                convertView = actSource.getLayoutInflater()
                        .inflate(R.layout.list_item_layout, parent, false);
            }

            TextView tvTitle = convertView.findViewById(R.id.TvLogType);
            TextView tvDescription = convertView.findViewById(R.id.TvLogContent);
            LogEvent lEvent = logEvents.get(position);

            // The title line joins the type and the stored time with a single space.
            tvTitle.setText(lEvent.getlog_type() + " " + lEvent.getlog_time());
            tvDescription.setText(lEvent.getlog_content());
            return convertView;
        }
    }
    // endregion
}
