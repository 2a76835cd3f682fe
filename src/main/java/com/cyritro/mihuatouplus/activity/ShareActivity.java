/*
 * Shows the web page named by the launching intent's "URL" extra in a WebView that is built in
 * code and added to the container, and copies each page title into the title bar. The page is
 * loaded only from the onLogin callback of Member.proceedIfLogin. Script in the page can reach a
 * bridge object to store a twid value or to call share(), which also waits for onLogin and then
 * builds a Umeng web share from the intent's ShareInfo and opens a ShareDialog. Back steps through
 * WebView history before finishing, and onDestroy detaches and destroys the WebView.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.DefaultMemberHandler;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.mihuatouplus.v2.component.ShareDialog;
import com.umeng.socialize.media.UMWeb;

public class ShareActivity extends AppCompatActivity {

    @BindView(R.id.container)
    protected ViewGroup container;

    @BindView(R.id.title_bar_text)
    protected TextView titleBarView;

    /**
     * Built in createWebView rather than bound from the layout, and set to null by destroyWebView.
     */
    protected WebView webView;

    private String url;

    /**
     * Written by page script through the bridge, which Android calls on its own bridge thread
     * rather than the UI thread.
     */
    private String twid;

    /**
     * Null if the intent has no "SHARE_INFO" extra; share() then returns without showing anything.
     */
    private ShareInfo shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding must happen before initWebView, because createWebView adds the WebView to the
        // bound container.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        shareInfo = intent.getParcelableExtra("SHARE_INFO");

        initWebView();
    }

    @Override
    protected void onDestroy() {
        destroyWebView();
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void back() {
        // Leaves the activity only when the WebView has no earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void updateTitle(String title) {
        titleBarView.setText(title);
    }

    private void createWebView() {
        // The application context is used, so the WebView does not hold this activity through its
        // context.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        container.addView(webView);
    }

    private void destroyWebView() {
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            // The clients are cleared first so that no title callback reaches the closing
            // activity, then an empty page replaces the current content.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            // The view is removed from its parent before destroy() is called, and the field is
            // nulled so that no later call uses the destroyed instance.
            webView.destroy();
            webView = null;
        }
    }

    private void initWebView() {
        createWebView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every link the page follows is loaded in this same WebView; returning true tells
                // the WebView the load has already been handled.
                view.loadUrl(url);
                return true;
            }

        });

        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        String userAgent = webViewSettings.getUserAgentString();

        // Kept if the package lookup throws, so the user agent then ends in " Cyritro/undefined".
        String versionName = "undefined";
        try {
            versionName =  getApplicationContext().getPackageManager().getPackageInfo("com.cyritro.mihuatouplus", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Starts with a space so the token stays separate from the default user agent string it is
        // appended to.
        String customUA = String.format(" %s/%s", "Cyritro", versionName);

        webViewSettings.setUserAgentString(userAgent + customUA);

        if (Build.VERSION.SDK_INT >= 21) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(title);
            }

        });

        // Added before loadUrl runs, so the object is present on the first page that loads.
        webView.addJavascriptInterface(new CyritroJavaScriptInterface(this), "Cyritro");
        Member.getInstance(this).proceedIfLogin(new DefaultMemberHandler(this) {
            @Override
            public void onLogin(Member member) {
                webView.loadUrl(url);
            }
        });
    }

    public class CyritroJavaScriptInterface {
        private Context context;
        public CyritroJavaScriptInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void sendTwid(String twid) {
            ShareActivity.this.twid = twid;
        }

        @JavascriptInterface
        public void shareAgent() {
            ShareActivity.this.share();
        }
    }


    @Override
    public void onBackPressed() {
        back();
    }

    public void share() {

        Member.getInstance(ShareActivity.this).proceedIfLogin(new DefaultMemberHandler(ShareActivity.this) {
            @Override
            public void onLogin(Member member) {
                if (shareInfo == null) {
                    return;
                }

                UMWeb umWeb = UmengShareUtil
                        .newWebBuilder(ShareActivity.this)
                        .setShareInfo(shareInfo)
                        .build();

                new ShareDialog(ShareActivity.this)
                        .setShareContent(umWeb)
                        .show();
            }
        });
    }
}
