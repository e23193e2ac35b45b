// Stand-in for Capacitor's BridgeActivity, which can't be had here: shows the bundled web app.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Capacitor's BridgeActivity extends AppCompatActivity and serves the app from a localhost server;
 * this stub loads the asset file URL directly.
 */
public class BridgeActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/public/index.html");
    }
}
