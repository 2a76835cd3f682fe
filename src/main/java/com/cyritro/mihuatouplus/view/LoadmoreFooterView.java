/*
 * Footer for a pull-up-to-load layout. It inflates the shared view_refresh_header layout and, as
 * the refresh library reports progress, switches the status text between pull, release, loading
 * and success states. It starts or stops the image's frame animation to match. The pull and start
 * callbacks only start the animation if it is not already running, and onFinish stops it; reset
 * changes only the text.
 */
package com.cyritro.mihuatouplus.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.cyritro.mihuatouplus.R;

public class LoadmoreFooterView extends RelativeLayout implements IBottomView {

    private ImageView loadingImageView;
    private TextView loadingTextView;

    public LoadmoreFooterView(Context context) {
        super(context);
        init();
    }

    public LoadmoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadmoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        setRefreshText("上拉加载");
        // Assumes loading_image holds an AnimationDrawable; any other drawable makes this cast
        // throw.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        // The prompt is rewritten on every callback, so pulling back below full height (fraction <
        // 1) restores the pull text.
        if (fraction >= 1f) {
            setRefreshText("松手开始加载");
        }
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        setRefreshText("加载中");
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void onFinish() {
        setRefreshText("加载成功");
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        // The animation is stopped but not restarted by reset(); it resumes on the next pull or
        // startAnim.
        animationDrawable.stop();
    }

    @Override
    public void reset() {
        setRefreshText("上拉加载");
    }

    private void setRefreshText(String text) {
        // Guards against the text view being absent from the inflated layout.
        if (loadingTextView != null) {
            loadingTextView.setText(text);
        }
    }

    private void init() {
        // Inflated without a parent, so the XML root's layout parameters are dropped and addView
        // applies default ones. Gravity then centres the child.
        View view = View.inflate(getContext(), R.layout.view_refresh_header, null);
        loadingImageView = (ImageView) view.findViewById(R.id.loading_image);
        loadingTextView = (TextView) view.findViewById(R.id.loading_text);

        setGravity(Gravity.CENTER);
        addView(view);
    }
}
