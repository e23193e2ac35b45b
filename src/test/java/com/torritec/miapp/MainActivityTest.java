/*
 * Robolectric tests for MainActivity, which shows the bundled web app and asks once for all-files
 * access when that access is denied. Each test launches through start() and then reads asked() to
 * see which settings screen the activity opened. The app-op for external storage is denied before
 * launch where a request is expected. The last test checks that a link delivered to a running
 * activity replaces its intent.
 */
package com.torritec.miapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void denyAllFilesAccess() {
        // Setting the MANAGE_EXTERNAL_STORAGE app-op to MODE_ERRORED for this uid and package
        // makes the activity see access as denied; grantedAccessAsksNothing skips this, so the
        // default mode must count as granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    private MainActivity start() {
        ShadowEnvironment.addExternalDir("sd");
        // setup() drives a new activity to resumed, so each call yields a fresh instance.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent asked() {
        // Each call removes one intent from the started-activity queue and gives null once it is
        // empty.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsWebAppAndAsksOnceForAllFilesAccess() {
        denyAllFilesAccess();
        WebView webView = (WebView) shadowOf(start()).getContentView();
        assertEquals("file:///android_asset/public/index.html",
                shadowOf(webView).getLastLoadedUrl());
        Intent intent = asked();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, intent.getAction());
        assertEquals("package:com.torritec.miapp", intent.getDataString());
        // Access is still denied here, so the once-only rule must hold across separate activity
        // instances.
        start();
        assertNull(asked());
    }

    @Test
    public void grantedAccessAsksNothing() {
        start();
        assertNull(asked());
    }

    @Test
    public void opensGeneralListWhenPerAppScreenIsMissing() {
        denyAllFilesAccess();
        // With checkActivities on, starting an intent that nothing resolves throws, so the per-app
        // screen fails and only the general list registered below can open.
        shadowOf(app).checkActivities(true);
        Intent general = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(general, new ResolveInfo());
        start();
        assertEquals(general.getAction(), asked().getAction());
    }

    @Test
    public void newLinkBecomesTheIntent() {
        Uri link = Uri.parse(app.getString(R.string.custom_url_scheme) + "://open");
        // newIntent calls onNewIntent on the running activity, which must call setIntent for the
        // assertion to pass.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup()
                .newIntent(new Intent(Intent.ACTION_VIEW, link)).get();
        assertEquals(link, activity.getIntent().getData());
    }
}
