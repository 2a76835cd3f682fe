/*
 * Header for a pull-down-to-refresh layout, mirroring the load-more footer with the same layout
 * and animation. Pull progress chooses between the pull and release prompts, startAnim shows the
 * refreshing text, and onFinish stops the frame animation. Only a Context constructor exists, so
 * it is built in code rather than inflated from XML.
 */
package com.cyritro.mihuatouplus.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.cyritro.mihuatouplus.R;

public class RefreshHeaderView extends RelativeLayout implements IHeaderView {

    private ImageView loadingImageView;
    private TextView loadingTextView;

    public RefreshHeaderView(Context context) {
        super(context);
        init();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        setRefreshText("下拉刷新");
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }

        // Once the pull reaches full header height (fraction ≥ 1), the prompt changes to
        // release-to-refresh. It reverts when the pull drops back below that height, since the
        // pull text is set first on every call.
        if (fraction >= 1f) {
            setRefreshText("松手开始刷新");
        }
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        setRefreshText("刷新中");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        setRefreshText("刷新成功");
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        animationDrawable.stop();
        // The end callback fires right away, with no delay after the success text is shown, so the
        // library can continue its finish sequence immediately.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        setRefreshText("下拉刷新");
    }

    private void setRefreshText(String text) {
        if (loadingTextView != null) {
            loadingTextView.setText(text);
        }
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.view_refresh_header, null);
        loadingImageView = (ImageView) view.findViewById(R.id.loading_image);
        loadingTextView = (TextView) view.findViewById(R.id.loading_text);

        setGravity(Gravity.CENTER);
        addView(view);
    }
}
