/*
 * Shows a web page full screen under a fixed title, which the page's own title replaces once it
 * arrives. initWebView builds the WebView in code and adds it to the container. Every link loads
 * inside that view, and back walks its history before finishing. onDestroy detaches the clients,
 * removes the view from its parent and destroys it.
 */
package com.cyritro.mihuatouplus.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.util.URLHelper;
import com.cyritro.mihuatouplus.v2.activity.BaseActivity;

/**
 * The points mall page. Its address comes from `appNoLoginUrl` (fetched by the caller) in the
 * lowercase "url" extra; the mall's own links load inside the same page.
 */
public class DuiBaActivity extends BaseActivity {

    @BindView(R.id.activity_duiba)
    protected ViewGroup container;

    @BindView(R.id.title_bar_text)
    protected TextView titleBarView;

    protected WebView webView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duiba);
        ButterKnife.bind(this);

        // If the extra is missing, url is null and URLHelper.canBrowse decides whether anything
        // loads.
        url = getIntent().getStringExtra("url");
        // This fixed title shows until onReceivedTitle replaces it with the page's title.
        titleBarView.setText("积分商城");

        initWebView();
    }

    @Override
    protected void onDestroy() {
        // The clients are cleared before destroy so that no callback reaches the finishing
        // activity. The view leaves its parent first, and the field is nulled so that back skips
        // it.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.back_arrow)
    protected void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void initWebView() {
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        container.addView(webView);

        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, so navigation never
                // leaves this view.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBarView.setText(title);
            }
        });

        // A url that canBrowse rejects leaves the page blank under the fixed title.
        if (URLHelper.canBrowse(url)) {
            webView.loadUrl(url);
        }
    }
}
