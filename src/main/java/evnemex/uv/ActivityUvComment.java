package evnemex.uv;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnemex.util.FirebaseAnalytics.FaEvent;
import com.evnemex.util.GoogleBannerRewardAd.GoogleBannerRewardAd;
import com.evnemex.util.iab.MyAppWithIAB;

/**
 * Static comment page; its only action is the button that closes it.
 */
public class ActivityUvComment extends Activity implements GoogleBannerRewardAd {
    Button btnBackComment;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uv_comment);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        btnBackComment = findViewById(R.id.ButtonBackComment);
        btnBackComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to whichever activity started this one.
                finish();
            }
        });

        /**
         * 送分析資料
         */
        // [START shared_tracker]
        // Obtain the shared Tracker instance.
        MyAppWithIAB.tracker().send(new HitBuilders.EventBuilder()
                .setCategory("ui")
                .setAction("open")
                .setLabel("uv_comment_detail")
                .build()
        );
        // [END shared_tracker]
        String strPageName = "comment";
        String strSrc = "init";
        // The field is assigned inside the argument list; the event is "ui_comment" with page
        // "comment" and source "init".
        FaEvent.faLogEvent("uv", mFirebaseAnalytics = FirebaseAnalytics.getInstance(this), "ui_comment", strPageName, strSrc);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_get_uvdata, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and does nothing else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
