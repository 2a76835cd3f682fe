/*
 * Shows a payment page for one order and pays that order with a VIP card. onCreate reads the
 * ORDER_ID extra and calls fetchRemoteData, which fetches the balance, cost, order serial and
 * share info with the member's token on an IO thread, then fills the views on the main thread. The
 * pay button does nothing until that fetch has stored orderSn. After that, payWithVipCard sends
 * the payment, broadcasts OrderPaySuccessEvent and opens the chicken-soup page. Both requests
 * share one loading HUD, are dropped when the activity is destroyed, and go to login when the
 * token is invalid or a MemberNotFoundException arrives.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.VipCardPaymentPageResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.OrderPaySuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.manager.ActivityStackManager;
import com.cyritro.mihuatouplus.router.Router;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.json.JSONException;

public class VipCardPaymentActivity extends BaseActivity {

  @BindView(R.id.cost_money) protected TextView costMoneyView;
  @BindView(R.id.pay_button) protected TextView payButton;

  /**
   * orderId comes from the intent, while orderSn and shareInfo are filled only by a successful
   * page fetch.
   */
  private String orderId;
  private KProgressHUD hud;
  private String orderSn;
  private ShareInfo shareInfo;

  @OnClick(R.id.back_arrow)
  protected void back() {
    finish();
  }

  @OnClick(R.id.pay_button)
  protected void payWithVipCard() {
    // Only a successful fetchRemoteData response sets orderSn, so taps made before that response
    // arrives are ignored without feedback.
    if (orderSn != null) {
      hud.show();
      // The member's token feeds the request in flatMap. observeOn(io) runs the network call off
      // the main thread, and the result is switched back to the main thread before the lifecycle
      // binding drops it on DESTROY.
      Member.getInstance(this).exist().observeOn(Schedulers.io())
          .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
            @Override
            public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
              return Api3.payWithVipCard(member.getToken(), orderSn);
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
          .subscribe(new ResponseObserver<BaseResponse>() {
            @Override public void onTokenInvalid(String message) {
              goToLogin();
            }

            // A server error code only shows its message and leaves the page open, so the user can
            // tap pay again.
            @Override public void onCodeError(int code, String message) {
              showToast(message);
            }

            // Exceptions other than a missing member are not reported to the user here.
            @Override public void onException(Throwable e) {
              if (e instanceof MemberNotFoundException) {
                goToLogin();
              }
            }

            @Override public void onResponse(@NonNull BaseResponse response) throws JSONException {
              // Announces the paid order through SignalCenter, then opens the chicken-soup page
              // with the original order id and the share info from the page fetch.
              SignalCenter.send(new OrderPaySuccessEvent());
              Router.goToChickenSoupActivity(getActivity(), orderId, shareInfo);
            }

            @Override public void onFinish() {
              hud.dismiss();
            }
          });
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip_card_payment);
    ButterKnife.bind(this);
    ActivityStackManager.getInstance().push(this);

    // If the extra is absent, orderId is null and is passed as is to the fetch and to the later
    // navigation.
    orderId = getIntent().getStringExtra("ORDER_ID");
    // The HUD must exist before fetchRemoteData, which shows it at once.
    hud = HUDBuilder.newLoadingHUD(getActivity());
    fetchRemoteData();
  }

  private void fetchRemoteData() {
    hud.show();
    Member.getInstance(this).exist().observeOn(Schedulers.io())
        .flatMap(new Function<Member, SingleSource<VipCardPaymentPageResponse>>() {
          @Override
          public SingleSource<VipCardPaymentPageResponse> apply(@NonNull Member member) throws Exception {
            return Api3.fetchVipCardPayment(member.getToken(), orderId);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
        .subscribe(new ResponseObserver<VipCardPaymentPageResponse>() {
          // An invalid token leaves this page in place and only starts the login flow.
          @Override public void onTokenInvalid(String message) {
            goToLogin();
          }

          // Unlike a payment error, a failed page load shows the message and closes the activity,
          // because without the data there is nothing to pay.
          @Override public void onCodeError(int code, String message) {
            showToast(message);
            finish();
          }

          @Override public void onException(Throwable e) {
            if (e instanceof MemberNotFoundException) {
              goToLogin();
            } else {
              // Any other failure shows a fixed failure toast and closes the page.
              showToast("请求失败");
              finish();
            }
          }

          @Override public void onResponse(@NonNull VipCardPaymentPageResponse response) throws JSONException {
            VipCardPaymentPageResponse.VipCardPaymentPageData data = response.getData();
            // Both amounts pass through StringUtil.moneyfy and are formatted with the China locale
            // into the balance label and the pay button text.
            costMoneyView.setText(String.format(Locale.CHINA, "余额：%s", StringUtil.moneyfy(data.getMoney())));
            payButton.setText(String.format(Locale.CHINA, "确认支付 %s", StringUtil.moneyfy(data.getCost())));
            // Storing orderSn is what enables payWithVipCard. shareInfo is kept for the navigation
            // after payment.
            orderSn = data.getOrderSn();
            shareInfo = data.getShare();
          }

          // onFinish dismisses the HUD that fetchRemoteData showed before subscribing.
          @Override public void onFinish() {
            hud.dismiss();
          }
        });
  }
}
