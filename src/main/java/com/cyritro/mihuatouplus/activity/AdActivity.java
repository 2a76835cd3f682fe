/*
 * Shows an ad image for five seconds behind a countdown label, then closes itself. The image
 * address, target URL and share info come from the starting intent's extras. A CountDownHandler
 * reports the remaining seconds through onCountDowning, which updates the label, and reports the
 * end through onCountDownFinish, which finishes the activity. Tapping the label closes the ad
 * early, and tapping the detail text opens the target URL in the browser screen.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.handler.CountDownHandler;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.URLHelper;
import com.cyritro.mihuatouplus.router.Router;

public class AdActivity extends AppCompatActivity implements CountDownHandler.CountDownListener{

    @BindView(R.id.count_down_text)
    protected TextView countDownTextView;

    @BindView(R.id.ad_detail)
    protected TextView adDetailTextView;

    @BindView(R.id.ad_image)
    protected ImageView adImageView;

    private ShareInfo shareInfo;

    private String url;

    private CountDownHandler countDownHandler;

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        // Binding must come after setContentView, because ButterKnife looks the views up in the
        // layout that has just been set.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("IMAGE_URL");
        url = intent.getStringExtra("AD_URL");
        shareInfo = intent.getParcelableExtra("SHARE_INFO");
        // Any of these extras may be null if the sender left it out.
        countDownHandler = new CountDownHandler(5);
        countDownHandler.setCountDownListener(this);

        // The starting text repeats the 5 given to the handler, so the two values must be changed
        // together.
        countDownTextView.setText("5秒跳过");
        countDownHandler.startCountDown();

        ImageLoader.with(this)
                .load(imageUrl)
                .into(adImageView);
    }

    @OnClick(R.id.ad_detail)
    protected void showAdDetail(){
        // The browser opens only for URLs that URLHelper.canBrowse accepts; for any other URL the
        // tap does nothing.
        if(URLHelper.canBrowse(url)){
            Router.goToBrowserActivity(this,url,shareInfo);
        }
    }

    @OnClick(R.id.count_down_text)
    protected void closeAd(){
        finish();
    }

    /**
     * The empty body swallows the back key, so the ad closes only through the label tap or the end
     * of the countdown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        if (countDownHandler != null) {
            // Detaching the listener means later handler callbacks no longer reach this destroyed
            // activity's views or finish().
            countDownHandler.setCountDownListener(null);
            countDownHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCountDownFinish() {
        finish();
    }

    @Override
    public void onCountDowning(int second) {
        // For example, second 3 shows "3秒跳过".
        countDownTextView.setText(second + "秒跳过");
    }
}
