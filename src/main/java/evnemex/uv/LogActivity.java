/*
 * Shows the app's stored log entries in a list. onCreate binds a DatabaseAccessBo to the ListView
 * and gives it the shared DatabaseAccess. onResume asks it to refresh the list every time the
 * screen returns to the foreground.
 */
package evnemex.uv;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.FirebaseAnalytics.FaEvent;
import com.evnemex.util.db.DatabaseAccess;
import com.evnemex.util.db.DatabaseAccessBo;

public class LogActivity extends Activity {
    DatabaseAccessBo dab = null;
    PrfUsg pu;
    private FirebaseAnalytics mFirebaseAnalytics;

    ListView lvLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        lvLog = findViewById(R.id.LvLog);

        dab = new DatabaseAccessBo(this, lvLog);
        // This must be set in onCreate, because onResume always runs after it and immediately
        // queries the database.
        dab.databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        pu = new PrfUsg(this);

        /**
         * 送分析資料
         */
        String strPageName = "log";
        String strSrc = "init";
        FaEvent.faLogEvent("uv", mFirebaseAnalytics = FirebaseAnalytics.getInstance(this), "ui_log", strPageName, strSrc);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reading here lets entries written while the screen was hidden appear when the user
        // comes back.
        dab.updateListView();
    }

    private void initDB() {
        Resources res = getResources();

        // Inserts one log row whose type and text both come from string resources.
        dab.insertLogEvent(res.getString(R.string.TAG_LOG_TYPE_SYS), res.getString(R.string.TAG_LOG_SYS_CNT_START));
    }



}
