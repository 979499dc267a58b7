/*
 * Sets up the main screen in one pass of onCreate and then chains the permission answers: location
 * is asked first when locating is on, and the account step waits for that answer before it may ask
 * for GET_ACCOUNTS. onRequestPermissionsResult tells the two answers apart by their permission
 * names and resumes the chain, so this order of calls is what keeps the two requests from
 * overlapping.
 */
package evnemex.uv;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evnemex.fbdata.ap.UV.ad.RewardAd;
import com.evnemex.fbdata.ap.UV.ad.UserInfo;
import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.GoogleBannerRewardAd.GoogleBannerRewardAd;
import com.evnemex.util.GooglePlayAccount.GooglePlayAccount;
import com.evnemex.util.KeyUtil;
import com.evnemex.util.LogUtil;
import com.evnemex.util.VersionCheckDaily.VersionCheckDaily;
import com.evnemex.util.gis.point.GisCheckOpen;
import com.evnemex.util.gis.point.GisPoint;
import com.evnemex.util.gis.point.ProjObj_GisPoint;
import com.evnemex.util.iab.ProjObj_IAB;
import com.evnemex.util.permission.PermissionCheckAca;
import com.evnemex.util.permission.PermissionUtil;
import com.evnemex.util.product.ShareApp;
import com.evnemex.util.rss.ProjObj_Rss;
import com.evnemex.util.rss.RssFragmentAdd;
import com.evnemex.util.setting.ProjObj_SettingActivity;
import com.evnemex.util.setting.SettingValue;
import com.evnemex.util.setting.SettingsActivity;

import java.util.Arrays;

/**
 * The app's start: the main screen with the UV news feed and the buttons to the other screens. It
 * logs the first start, runs the daily version check, locates the user and mirrors the reward
 * state of the user's account.
 */
public class MainActivity extends AppCompatActivity implements GoogleBannerRewardAd {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LogUtil.LogInit(this, new PrfUsg(this));

        new VersionCheckDaily(this, ProjObj_IAB.AppDomain).VersionCheckDaily();

        // Locating is on unless the user turned KeyGisAuto off; with no stored setting it counts
        // as on.
        boolean isGisAuto = new SettingValue(this).getBooleanValue(ProjObj_SettingActivity.KeyGisAuto, true);
        if (isGisAuto) {
            new GisPoint(this, true);
        }
        // Android takes one permission request at a time: while the location request waits for
        // its answer, the account step follows that answer.
        boolean isLocRequested = isGisAuto && GisCheckOpen.isGisOpen(this)
                && !new PermissionCheckAca(this, ProjObj_GisPoint.GisPermissions, true).isAllGrantedPermission();
        // With no location request pending, the account step runs now; otherwise
        // onRequestPermissionsResult runs it after the location answer.
        if (!isLocRequested) {
            accountProcess();
        }

        // Adds the UV news feed fragment, passing the feed link, its image flag, the app icon and
        // R.raw.rss_default.
        new RssFragmentAdd(this, null, ProjObj_Rss.SERVICE_LINK_UV_MIX, ProjObj_Rss.SERVICE_LINK_UV_MIX_ISIMAGE,
                R.drawable.ic192, R.raw.rss_default).addRssFragment();

        setOpenOnClick(R.id.BtnUvData, new Intent(this, GetUVData.class));
        setOpenOnClick(R.id.BtnUvComment, new Intent(this, ActivityUvComment.class));
        // The feed screen gets the prevention feed's link, image flag and raw resource; its
        // latest-title key joins TAG_LATEST_TITLE with that link, so the key differs per feed
        // link.
        setOpenOnClick(R.id.BtnRss, new Intent(this, ActivityRss.class)
                .putExtra(ProjObj_Rss.TAG_SERVICE_LINK, ProjObj_Rss.SERVICE_LINK_PREVENT_MIX)
                .putExtra(ProjObj_Rss.TAG_IS_IMAGE, ProjObj_Rss.SERVICE_LINK_PREVENT_MIX_ISIMAGE)
                .putExtra("Raw", R.raw.rss_default)
                .putExtra("LatestTitleName", ProjObj_Rss.TAG_LATEST_TITLE + ProjObj_Rss.SERVICE_LINK_PREVENT_MIX));
        setOpenOnClick(R.id.BtnLog, new Intent(this, LogActivity.class));
        setOpenOnClick(R.id.BtnSetting, new Intent(this, SettingsActivity.class));
        findViewById(R.id.BtnShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareApp.shareApp(MainActivity.this, ProjObj_IAB.AppDomain, getString(R.string.app_name));
            }
        });
    }

    /**
     * Each click starts the same Intent object, built once in onCreate.
     */
    private void setOpenOnClick(int intButtonId, final Intent intent) {
        findViewById(intButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    /**
     * Without a stored account name it asks for GET_ACCOUNTS; with one it mirrors the user's
     * reward records into preferences and updates the power version state.
     */
    private void accountProcess() {
        String strAccount = GooglePlayAccount.getAccountFromPreference(this);
        // With no stored account the step ends in a GET_ACCOUNTS request; its answer comes back to
        // onRequestPermissionsResult, which reruns this method when it is granted.
        if (strAccount.length() == 0) {
            new PermissionCheckAca(this, new String[]{Manifest.permission.GET_ACCOUNTS}, true).checkAndRequestPermission();
        } else {
            new UserInfo(this, strAccount);
            RewardAd.updateIsPowerVersionValide(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android cancels a request made while another waits for its answer, with empty arrays.
        if (permissions.length == 0) {
            // Returning here drops the cancelled answer, so neither branch below treats it as a
            // denial.
            return;
        }
        boolean boolGranted = PermissionUtil.verifyPermissions(grantResults);
        // The answer belongs to the account request if GET_ACCOUNTS is among its permissions; any
        // other answer is the location request from onCreate.
        if (Arrays.asList(permissions).contains(Manifest.permission.GET_ACCOUNTS)) {
            PermissionUtil.processAfterResult_Account(this, boolGranted, getResources());
            if (boolGranted) {
                accountProcess();
            }
        } else {
            PermissionUtil.processAfterResult(this, boolGranted, getResources());
            if (boolGranted) {
                // Locating starts again once location has been granted.
                new GisPoint(this, true);
            }
            // The account step runs whether location was granted or not, since onCreate held it
            // back for this answer.
            accountProcess();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling goes to KeyUtil's simple-dialog handler, whose return value tells Android
        // whether the key was consumed.
        return new KeyUtil(this).onKeyDown_SimpleDialog(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
