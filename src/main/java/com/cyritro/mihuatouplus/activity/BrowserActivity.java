/*
 * Hosts a WebView that is created in code, added to the layout's container and then configured and
 * loaded by initWebView during onCreate. The URL and an optional ShareInfo come from the launching
 * Intent. The back arrow and the system back key share one path that walks the WebView's history
 * before finishing. destroyWebView runs in onDestroy before super.onDestroy; it detaches the
 * clients, blanks the page, and removes and destroys the view.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.util.URLHelper;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.mihuatouplus.v2.activity.BaseActivity;
import com.cyritro.mihuatouplus.v2.component.ShareDialog;
import com.umeng.socialize.media.UMWeb;

/**
 * In-app browser. Loads the URL extra in a WebView, follows links inside it (links that a native
 * screen handles open that screen instead), and offers sharing when share info was passed.
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.activity_browser)
    protected ViewGroup container;

    @BindView(R.id.title_bar_text)
    protected TextView titleBarView;

    @BindView(R.id.share_button)
    protected ImageView shareButton;

    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    /**
     * Null before initWebView and after destroyWebView, which is why back checks it before use.
     */
    protected WebView webView;

    private String url;

    private ShareInfo shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Either extra may be missing: a null url goes to URLHelper.canBrowse, which decides
        // whether anything loads, and a null shareInfo hides sharing.
        url = intent.getStringExtra(Constant.Browser.URL);
        shareInfo = intent.getParcelableExtra(Constant.Share.SHARE_INFO);

        // Without share info there is nothing to share, so the button is hidden.
        shareButton.setImageResource(R.mipmap.zz_icon_share);
        shareButton.setVisibility(shareInfo == null ? View.GONE : View.VISIBLE);

        initWebView();
    }

    @Override
    protected void onDestroy() {
        destroyWebView();
        super.onDestroy();
    }

    @OnClick(R.id.back_arrow)
    protected void back() {
        // Walks back through pages first. For example, after following two links, two presses go
        // back a page each and a third press closes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.close_btn)
    protected void close() {
        finish();
    }

    @OnClick(R.id.share_button)
    protected void share() {
        if (shareInfo == null) {
            return;
        }

        // The share content is a web link built from shareInfo and handed to ShareDialog as its
        // content.
        UMWeb umWeb = UmengShareUtil
                .newWebBuilder(this)
                .setShareInfo(shareInfo)
                .build();

        new ShareDialog(this)
                .setShareContent(umWeb)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Routed through back so the system key also walks page history before finishing.
        back();
    }

    private void initWebView() {
        // Created with the application context rather than this activity. The clients set below
        // still refer to the activity, which is why destroyWebView clears them.
        webView = new WebView(getApplicationContext());
        // These LinearLayout params only take effect inside a LinearLayout container. Height 0
        // with weight 1 gives the page whatever space the container's other children leave.
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        container.addView(webView);

        WebSettings webViewSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on so that pages which rely on scripts and local
        // storage work.
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link that a native screen handles opens that screen; any other link loads here.
                return URLHelper.intercept(getActivity(), url, URLHelper.genNativeActivityParserList(getActivity()));
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar tracks loading and hides at 100: progress 40 shows the bar at 40, and
                // progress 100 hides it.
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar follows the page's own title.
                titleBarView.setText(title);
            }
        });

        // Only a URL that URLHelper.canBrowse accepts is loaded; otherwise the page stays blank.
        if (URLHelper.canBrowse(url)) {
            webView.loadUrl(url);
        }
    }

    private void destroyWebView() {
        if (webView != null) {
            // The clients are cleared first so that no callback reaches the finishing activity
            // while the view is torn down.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            // Loading an empty page replaces whatever was showing before the history is cleared.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            // destroy is called only after the view has left its parent. The field is then nulled
            // so that back no longer touches it.
            webView.destroy();
            webView = null;
        }
    }
}
