/*
 * Shows an order's code as a QR image built from the ORDER_CODE extra with the app logo, and
 * reacts to order events from SignalCenter. onCreate reads the extras, marks the window secure,
 * and sets up the title and rule button. It then builds the bitmap on the computation scheduler
 * and shows it on the main thread, or a text image if generation fails. While registered, a refund
 * event for this order closes the screen, and a finish event replaces the QR with a completed
 * message. onDestroy unregisters and disposes any QR job still running.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.event.OrderFinishEvent;
import com.cyritro.mihuatouplus.event.RefundConfirmEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.util.ZxingHelper;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.component.TextDrawable;
import com.squareup.otto.Subscribe;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class OrderCodeActivity extends BaseActivity {
    @BindView(R.id.title_bar_text)
    protected TextView titleBar;
    @BindView(R.id.right_btn)
    protected ImageView rightButton;
    @BindView(R.id.code_image)
    protected ImageView codeImageView;
    @BindView(R.id.loading)
    protected ProgressBar loadingBar;
    @BindView(R.id.order_detail_entry)
    protected View orderDetailEntry;
    /**
     * Both fields are overwritten in onCreate by getStringExtra and may become null there. source
     * is only ever compared through the constant's equals, so null simply fails the match.
     */
    private String code = "";
    private String source = "";
    /**
     * Must be non-null, because both event handlers call equals on it.
     */
    private String orderId;
    /**
     * Kept so onDestroy can cancel a QR build that has not finished.
     */
    private Disposable codeDisposable;

    @OnClick(R.id.order_detail_entry)
    protected void goToOrderDetail() {
        // Only this source leads anywhere; for any other source the entry is hidden in onCreate.
        if ("ACTIVITY_CHICKEN_SOUP".equals(source))
            Router.goToOrderDetailActivity(this, orderId);
    }

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The secure flag is added before super.onCreate and setContentView, so the window is
        // marked before any content appears.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_code);
        ButterKnife.bind(this);
        // Registration lets the @Subscribe handlers below receive refund and finish events until
        // onDestroy.
        SignalCenter.on(this);

        final Intent intent = getIntent();
        source = intent.getStringExtra("ACTIVITY");
        code = intent.getStringExtra("ORDER_CODE");
        orderId = intent.getStringExtra("ORDER_ID");

        if ("ACTIVITY_CHICKEN_SOUP".equals(source))
            orderDetailEntry.setVisibility(View.VISIBLE);
        else
            orderDetailEntry.setVisibility(View.GONE);
        titleBar.setText("订单二维码");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.mipmap.icon_question);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goToImageListActivity(getActivity(), "规则", new Integer[]{R.mipmap.order_code_rule});
            }
        });
        // The same scaled size is used for both sides of the square QR bitmap.
        int width = AutoUtils.getPercentWidthSizeBigger(410);
        loadingBar.setVisibility(View.VISIBLE);
        // The progress bar is shown first and hidden in doFinally, whether the build succeeds or
        // fails.
        genCodeImage(code, width)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        loadingBar.setVisibility(View.GONE);
                    }
                })
                .subscribe(new SingleObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Stored as soon as subscription happens, so onDestroy can dispose it even
                        // mid-build.
                        codeDisposable = d;
                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull Bitmap bitmap) {
                        codeImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        codeImageView.setImageResource(R.mipmap.blank);
                        codeImageView.setImageDrawable(genErrorImage("生成失败,请重试"));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        SignalCenter.off(this);
        if (codeDisposable != null) {
            codeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onOrderRefund(RefundConfirmEvent event) {
        // orderId is the receiver, so a null id in the event just fails to match.
        if (orderId.equals(event.getOrderId())) {
            finish();
        }
    }

    @Subscribe
    public void onOrderFinish(OrderFinishEvent event) {
        if (orderId.equals(event.getOrderId())) {
            // The QR is covered with a text image, but the screen stays open, unlike on refund.
            codeImageView.setImageDrawable(genErrorImage("订单已完成"));
        }
    }

    private Drawable genErrorImage(String message) {
        // Text size is scaled the same way as the QR width.
        return new TextDrawable(message, Color.WHITE, Color.GRAY, AutoUtils.getPercentWidthSizeBigger(42));
    }

    /**
     * Deferred: nothing is decoded or encoded until subscription, which is why subscribeOn in
     * onCreate moves all of this work to the computation scheduler.
     */
    private Single<Bitmap> genCodeImage(final String code, final int width) {
        return Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<Bitmap> emitter) throws Exception {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Bitmap qrCode = ZxingHelper.createQRCode(code, width, width, logo);
                // A null result from ZxingHelper becomes an error, so onError shows the failure
                // image instead of leaving the view empty.
                if (qrCode != null) {
                    emitter.onSuccess(qrCode);
                } else {
                    emitter.onError(new NullPointerException());
                }
            }
        });
    }
}
