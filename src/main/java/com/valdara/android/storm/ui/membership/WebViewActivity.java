/*
 * Loads the page named in its intent into a WebView, takes the toolbar title from the same intent
 * and offers an up button that closes the screen. The sign-in presenter's onForgotPassword opens
 * it this way, with the reset URL and title.
 */
package com.valdara.android.storm.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;

/**
 * Shows one web page inside the app: the URL in EXTRA_URL, the title in Intent.EXTRA_TITLE.
 */
public class WebViewActivity extends MembershipAbstractActivity {

    /**
     * Intent key for the page URL; the title uses Intent.EXTRA_TITLE instead.
     */
    public static final String EXTRA_URL = "WebViewActivity.EXTRA_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.webview);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The URL is read from the intent once, when the activity is created.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar just closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Taken from the same intent that carries the URL.
        getSupportActionBar().setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        // Injects the activity through the MVP component, as the other membership screens do.
        app.getMVPComponent().inject(this);
    }
}
