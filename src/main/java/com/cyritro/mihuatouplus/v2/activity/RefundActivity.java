/*
 * Lets a user choose one refund reason from a server-supplied list, add an optional note and
 * submit a refund request for the order whose id comes in the launching intent. onCreate binds the
 * views, sets up the title bar and starts fetchRemoteData, whose response makes initReasonLayout
 * build one tappable row per reason. Taps toggle reasonIndex and render redraws the radio images.
 * The submit button runs commit, which reads reasonIndex and reasonList, sends the request with
 * the member token and, on success, posts a RefundConfirmEvent and closes the screen. Both
 * requests end when the activity is destroyed.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.response.OrderRefundPageResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.RefundConfirmEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseActivity {

    @BindView(R.id.refund_reason_radio_layout) protected ViewGroup radioLayout;
    @BindView(R.id.reason_input) protected EditText radioInput;
    @BindView(R.id.word_count_tip) protected TextView wordCountView;
    @BindView(R.id.title_bar_text) protected TextView titleView;
    @BindView(R.id.title_bar_right_text) protected TextView rightButton;
    /**
     * Read once from the "ORDER_ID" extra in onCreate and passed unchanged to both the refund
     * request and the RefundConfirmEvent.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zz_activity_refund);
        ButterKnife.bind(this);
        // The HUD must exist before the submit button can be tapped, because commit shows it and
        // the observer's onFinish dismisses it.
        hud = HUDBuilder.newLoadingHUD(this);

        titleView.setText("申请退款");
        rightButton.setText("提交");
        rightButton.setVisibility(View.VISIBLE);

        orderId = getIntent().getStringExtra("ORDER_ID");
        radioInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 150; for example, 12 typed characters show
                // "12/150". The limit is not enforced here.
                wordCountView.setText(s.length() + "/150");
            }
        });
        fetchRemoteData();
    }

    /**
     * Created in onCreate and shared by commit and its observer, which run at different times.
     */
    private KProgressHUD hud;

    @OnClick(R.id.title_bar_right_text)
    protected void commit() {
        hud.show();
        // A reasonIndex of -1 means no row is selected and sends an empty reason. Otherwise the
        // index picks from reasonList, which initReasonLayout fills in row order, so row i maps to
        // reasonList entry i.
        final String reason = -1 == reasonIndex? "" : reasonList.get(reasonIndex);
        // Both values are captured on the main thread before the chain starts, so the flatMap
        // running on the io scheduler never touches views.
        final String reasonEdited = radioInput.getText().toString();

        // The member lookup supplies the token for confirmRefund. The first observeOn moves the
        // network call off the main thread, and the second brings the callbacks back to it so they
        // can update views.
        Member.getInstance(this)
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.confirmRefund(member.getToken(), orderId, reason, reasonEdited);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Only a missing member sends the user to login; other exceptions are shown
                        // to the user.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) {
                        showToast(response.getMsg());
                        // The event is posted before finish so that listeners learn which orderId
                        // was refunded while the screen closes.
                        SignalCenter.send(new RefundConfirmEvent(orderId));
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        hud.dismiss();
                    }
                });
    }

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    private void fetchRemoteData() {
        // This request uses no member token. Failures only show a toast and leave radioLayout
        // without rows, in which case commit can only send an empty reason.
        Api3.fetchRefundPageData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<OrderRefundPageResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull OrderRefundPageResponse response) {
                        initReasonLayout(response.getData());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * -1 means nothing is selected. Any other value is a position that is valid in both reasonList
     * and the children of radioLayout.
     */
    private int reasonIndex = -1;
    private List<String> reasonList = new ArrayList<>(5);
    private void initReasonLayout(List<String> data) {
        // Clearing before adding keeps reasonList the same size and order as the rows built below.
        reasonList.clear();
        reasonList.addAll(data);

        // Each row is a horizontal LinearLayout with the radio ImageView as child 0 and the reason
        // text as child 1. render depends on this order.
        for (int i = 0; i < data.size(); i++) {
            LinearLayout reasonItemLayout = new LinearLayout(this);
            // Sizes go through the AutoUtils percent helpers so that padding, icon and text scale
            // with the screen.
            int hPadding = AutoUtils.getPercentHeightSize(20);
            reasonItemLayout.setPadding(0, hPadding, 0, hPadding);
            reasonItemLayout.setOrientation(LinearLayout.HORIZONTAL);
            reasonItemLayout.setLayoutParams(new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            reasonItemLayout.setGravity(Gravity.CENTER);
            final int finalI = i;
            reasonItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row clears the choice: with reasonIndex 2, tapping row
                    // 2 gives -1, and tapping row 0 gives 0.
                    reasonIndex = finalI == reasonIndex ? -1 : finalI;
                    render();
                }
            });
            ImageView radioImage = new ImageView(this);
            radioImage.setImageResource(R.mipmap.zz_radio_empty);
            int radioWidth = AutoUtils.getPercentWidthSize(35);
            radioImage.setLayoutParams(new ViewGroup.LayoutParams(radioWidth, radioWidth));
            reasonItemLayout.addView(radioImage);
            TextView reasonTextView = new TextView(this);
            reasonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(26));
            reasonTextView.setText(data.get(i));
            // A weight of 1 lets the text fill the width left after the icon and its 40-unit left
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            layoutParams.leftMargin = AutoUtils.getPercentWidthSize(40);
            reasonTextView.setLayoutParams(layoutParams);
            reasonItemLayout.addView(reasonTextView);
            radioLayout.addView(reasonItemLayout);
        }
    }

    private void render() {
        for (int i = 0; i < radioLayout.getChildCount(); i++) {
            // Casts every child of radioLayout to a ViewGroup whose first child is an ImageView,
            // which holds only for rows built by initReasonLayout.
            ImageView imageView = (ImageView)(((ViewGroup)(radioLayout.getChildAt(i))).getChildAt(0));
            // At most one row shows the full icon, because only the child equal to reasonIndex
            // matches.
            imageView.setImageResource(reasonIndex == i ? R.mipmap.zz_radio_full : R.mipmap.zz_radio_empty);
        }
    }
}
