/*
 * Lists the signed-in member's orders for one of five tabs and reloads them on demand. The current
 * tab lives in orderType, which the intent sets first and tab clicks change later. Every reload
 * goes through refreshLayout.startRefresh. onRefresh, the PullRefreshListener callback, runs
 * fetchRemoteData, which checks the member, fetches on the io scheduler and refills orderList in
 * place, the list the adapter shares. Events from SignalCenter refresh the list only when they
 * match the tab shown. Registration happens in onCreate and ends in onDestroy. A red-package share
 * dialog appears at start when the intent carries share info.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Order;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.OrderListResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.event.CommentConfirmEvent;
import com.cyritro.mihuatouplus.event.OrderPaySuccessEvent;
import com.cyritro.mihuatouplus.event.RefundConfirmEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.OrderAdapter;
import com.cyritro.mihuatouplus.v2.component.OrderRedPackageDialog;
import com.cyritro.mihuatouplus.v2.component.ShareDialog;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements PullRefreshListener {

  @BindView(R.id.order_list_tabbar)
  protected ViewGroup tabbar;

  @BindView(R.id.tab_order_done)
  protected ViewGroup tabOrderDone;

  @BindView(R.id.tab_order_no_pay)
  protected ViewGroup tabOrderNoPay;

  @BindView(R.id.tab_order_no_consume)
  protected ViewGroup tabOrderNoConsume;

  @BindView(R.id.tab_order_no_comment)
  protected ViewGroup tabOrderNoComment;

  @BindView(R.id.tab_order_refund)
  protected ViewGroup tabOrderRefund;

  @BindView(R.id.refresh_layout)
  protected TwinklingRefreshLayout refreshLayout;

  @BindView(R.id.order_list)
  protected RecyclerView orderListView;

  @BindView(R.id.nothing_layout)
  protected ViewGroup nothingLayout;

  @BindView(R.id.goToButton)
  protected TextView goToButton;

  @OnClick(R.id.goToButton)
  protected void goToPage() {
    // Opened from the empty-state button shown when a tab has no orders.
    Router.goToStoreAndHairdresserActivity(this, null, false);
  }

  @BindView(R.id.title_bar_text)
  protected TextView titleBar;

  @BindColor(R.color.mainGreen)
  protected int COLOR_MAIN_GREEN;

  /**
   * Read by fetchRemoteData when the request is built and by the tab indicator checks. It defaults
   * to TYPE_DONE, both here and when the intent extra is missing.
   */
  private int orderType = Constant.OrderList.TYPE_DONE;

  /**
   * The adapter holds this same list, so it is only ever changed in place with clear and addAll,
   * never replaced. The size 10 is just the starting capacity.
   */
  private List<Order> orderList = new ArrayList<>(10);
  private OrderAdapter adapter;

  @OnClick(R.id.back_arrow)
  protected void back() {
    Router.goToMainActivity(this);
  }

  @Override
  public void onBackPressed() {
    // System back goes through the same route as the back arrow, to the main activity.
    back();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.zz_activity_order_list);

    ButterKnife.bind(this);

    titleBar.setText("我的订单");

    Intent intent = getIntent();
    orderType = intent.getIntExtra("ORDER_TYPE", Constant.OrderList.TYPE_DONE);
    shareInfo = intent.getParcelableExtra("SHARE_INFO");

    // Child 1 of each tab is its selection marker; only the tab matching orderType shows it.
    // INVISIBLE keeps its space, so the tabs don't shift. If orderType matches none of the five
    // constants, no marker shows.
    tabOrderDone.getChildAt(1).setVisibility(Constant.OrderList.TYPE_DONE == orderType ? View.VISIBLE : View.INVISIBLE);
    tabOrderNoPay.getChildAt(1).setVisibility(Constant.OrderList.TYPE_NO_PAY == orderType ? View.VISIBLE : View.INVISIBLE);
    tabOrderNoConsume.getChildAt(1).setVisibility(Constant.OrderList.TYPE_NO_CONSUME == orderType ? View.VISIBLE : View.INVISIBLE);
    tabOrderNoComment.getChildAt(1).setVisibility(Constant.OrderList.TYPE_NO_COMMENT == orderType ? View.VISIBLE : View.INVISIBLE);
    tabOrderRefund.getChildAt(1).setVisibility(Constant.OrderList.TYPE_REFUND == orderType ? View.VISIBLE : View.INVISIBLE);

    // Outlined background in the main green for the empty-state button.
    RoundRectDrawable drawable = new RoundRectDrawable(Paint.Style.STROKE, COLOR_MAIN_GREEN);
    drawable.setRoundPercent(50);
    goToButton.setBackground(drawable);

    // init needs the views bound above, and it also starts the first load.
    init();

    SignalCenter.on(this);

    // Shown only when the starting intent carried SHARE_INFO.
    if (shareInfo != null) {
      showOrderRedPackageDialog();
    }
  }

  /**
   * Set once from the intent; read when the dialog's confirm button is tapped.
   */
  private ShareInfo shareInfo;

  private void showOrderRedPackageDialog() {
    OrderRedPackageDialog dialog = new OrderRedPackageDialog(getActivity());
    dialog.setConfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Builds the share link from shareInfo at tap time. The inner ShareDialog variable shadows
        // the outer dialog.
        UMWeb umWeb = UmengShareUtil.newWebBuilder(getActivity())
          .setShareInfo(shareInfo)
          .build();
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.setShareContent(umWeb);
        dialog.show();
      }
    });
    dialog.show();
  }

  @Override
  protected void onDestroy() {
    // Unregisters before the activity is torn down, so no event handler runs on a destroyed
    // activity.
    SignalCenter.off(this);
    super.onDestroy();
  }

  @Subscribe
  public void onRefundConfirm(RefundConfirmEvent event) {
    // A refund changes the not-consumed tab, so only that tab reloads; other tabs keep their list
    // until their next refresh.
    if (Constant.OrderList.TYPE_NO_CONSUME == orderType) {
      refreshLayout.startRefresh();
    }
  }

  @Subscribe
  public void onCommentConfirm(CommentConfirmEvent event) {
    if (Constant.OrderList.TYPE_NO_COMMENT == orderType) {
      refreshLayout.startRefresh();
    }
  }

  @Subscribe
  public void onOrderPaySuccess(OrderPaySuccessEvent event) {
    if (Constant.OrderList.TYPE_NO_PAY == orderType) {
      refreshLayout.startRefresh();
    }
  }

  /**
   * Sets the type and reloads. It does not update the tab markers; switchTab does that before
   * calling here.
   */
  public void switchOrderType(int orderType) {
    this.orderType = orderType;

    refreshLayout.startRefresh();
  }

  private void fetchRemoteData() {
    // The member check comes first; a missing member arrives as MemberNotFoundException in
    // onException. doOnSuccess runs before the switch to the io scheduler and hides the empty view
    // while loading. The request runs on io, and results return to the main thread.
    Member.getInstance(getActivity()).exist()
      .subscribeOn(AndroidSchedulers.mainThread())
      .doOnSuccess(new Consumer<Member>() {
        @Override
        public void accept(@NonNull Member member) throws Exception {
          nothingLayout.setVisibility(View.GONE);
        }
      })
      .observeOn(Schedulers.io())
      .flatMap(new Function<Member, SingleSource<OrderListResponse>>() {
        @Override
        public SingleSource<OrderListResponse> apply(@NonNull Member member) throws Exception {
          // orderType is read when this runs, not when the refresh started.
          return Api3.fetchOrderListPageData(member.getToken(), orderType);
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
      .subscribe(new ResponseObserver<OrderListResponse>() {
        @Override
        public void onTokenInvalid(String msg) {
          goToLogin();
        }

        @Override
        public void onCodeError(int code, String msg) {
          // A server error code shows its message and closes the whole screen.
          showToast(msg);
          finish();
        }

        @Override
        public void onException(Throwable e) {
          // Only a missing member leads to login. Other exceptions clear the list and show a message.
          if (e instanceof MemberNotFoundException) {
            goToLogin();
          } else {
            // The list is emptied so no stale orders remain. Because doOnSuccess already hid the
            // empty view, the user sees a blank list plus a toast.
            orderList.clear();
            adapter.notifyDataSetChanged();
            showToast("请求失败");
          }
        }

        @Override
        public void onResponse(@NonNull OrderListResponse orderListResponse) {
          orderList.clear();
          orderList.addAll(orderListResponse.getData());

          // For example, a response with no orders hides the refresh layout and shows the empty
          // view with its button; three orders do the reverse.
          if (orderList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            nothingLayout.setVisibility(View.GONE);
          } else {
            refreshLayout.setVisibility(View.GONE);
            nothingLayout.setVisibility(View.VISIBLE);
          }

          adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
          // Stops the refresh indicator that startRefresh began.
          refreshLayout.finishRefreshing();
        }
      });
  }

  @OnClick({R.id.tab_order_done, R.id.tab_order_no_pay, R.id.tab_order_no_consume, R.id.tab_order_no_comment, R.id.tab_order_refund})
  protected void switchTab(View view) {
    switch (view.getId()) {
      case R.id.tab_order_done:
        orderType = Constant.OrderList.TYPE_DONE;
        break;
      case R.id.tab_order_no_pay:
        orderType = Constant.OrderList.TYPE_NO_PAY;
        break;
      case R.id.tab_order_no_consume:
        orderType = Constant.OrderList.TYPE_NO_CONSUME;
        break;
      case R.id.tab_order_no_comment:
        orderType = Constant.OrderList.TYPE_NO_COMMENT;
        break;
      case R.id.tab_order_refund:
        orderType = Constant.OrderList.TYPE_REFUND;
        break;
    }

    tabOrderDone.getChildAt(1).setVisibility(Constant.OrderList.TYPE_DONE == orderType ? View.VISIBLE : View.INVISIBLE);
    tabOrderNoPay.getChildAt(1).setVisibility(Constant.OrderList.TYPE_NO_PAY == orderType ? View.VISIBLE : View.INVISIBLE);
    tabOrderNoConsume.getChildAt(1).setVisibility(Constant.OrderList.TYPE_NO_CONSUME == orderType ? View.VISIBLE : View.INVISIBLE);
    tabOrderNoComment.getChildAt(1).setVisibility(Constant.OrderList.TYPE_NO_COMMENT == orderType ? View.VISIBLE : View.INVISIBLE);
    tabOrderRefund.getChildAt(1).setVisibility(Constant.OrderList.TYPE_REFUND == orderType ? View.VISIBLE : View.INVISIBLE);

    switchOrderType(orderType);
  }

  private void init() {
    refreshLayout.setHeaderView(new RefreshHeaderView(this));
    refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
    // The whole list comes from one request; there is no paging.
    refreshLayout.setEnableLoadmore(false);

    orderListView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new OrderAdapter(this, orderList);
    orderListView.setAdapter(adapter);

    // The first load goes through startRefresh, so the header animation shows and the same
    // onRefresh path runs.
    refreshLayout.startRefresh();
  }

  @Override
  public void onFinishRefresh() {

  }

  @Override
  public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    fetchRemoteData();
  }

  @Override
  public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

  }
}
