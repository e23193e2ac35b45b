/*
 * Hosts the Capacitor bridge and, on Android 11 or later, sends the user to the all-files access
 * settings once if that access is missing. A private preferences flag records that the prompt has
 * been shown.
 */
package com.torritec.miapp;

import android.content.Intent;
import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent before delegating, so later getIntent() calls return it rather
        // than the launching intent.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            android.content.SharedPreferences prefs =
                getSharedPreferences("siu_forge", MODE_PRIVATE);
            if (!prefs.getBoolean("askedAllFiles", false)
                    && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                    && !android.os.Environment.isExternalStorageManager()) {
                // Set before launching settings, so the prompt appears at most once even if the
                // user declines or the launch fails.
                prefs.edit().putBoolean("askedAllFiles", true).apply();
                try {
                    Intent intent = new Intent(
                        android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(android.net.Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    // Falls back to the general all-files screen when the per-app screen can't
                    // start; any failure here is swallowed by the outer catch.
                    startActivity(new Intent(
                        android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                }
            }
        } catch (Exception ignored) {}
    }
}
