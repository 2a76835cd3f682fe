/*
 * Lets a member pick at most one coupon for an order and confirm that choice with the server.
 * onCreate reads a store id and an order id from the intent, and init starts the coupon list
 * request and attaches an adapter that shares couponList with the activity, so refilling that list
 * and notifying the adapter redraws the screen. Row taps go through the adapter to selectCoupon,
 * which keeps selectIndex and each Coupon's selected flag in step. Tapping the right side of a row
 * whose status is "1" first claims the coupon and stores the returned status and couponUserId in
 * it. confirmSelectCoupon sends the chosen coupon's couponUserId, broadcasts a CouponChooseEvent
 * and closes the screen.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Coupon;
import com.cyritro.api.newmodel.response.CouponListResponse;
import com.cyritro.api.newmodel.response.GrabCouponResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.CouponChooseEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.v2.adapter.CouponViewHolder;
import com.cyritro.mihuatouplus.v2.component.LoadingDialog;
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
import java.util.Locale;

public class CouponCommonActivity extends BaseActivity {

    /**
     * Index into couponList of the one chosen coupon, or -1 when none is chosen. selectCoupon
     * keeps it pointing at the coupon whose selected flag is true, and renderCoupon derives the
     * 0-or-1 count text from it.
     */
    private int selectIndex = -1;

    /**
     * The same list instance is handed to CouponAdapter, so it must be changed in place with clear
     * and addAll, not reassigned, or the adapter would go on showing the old list.
     */
    private List<Coupon> couponList = new ArrayList<>(10);

    @BindView(R.id.coupon_list)
    protected RecyclerView couponListView;

    @BindView(R.id.confirm_button)
    protected TextView confirmButton;

    @BindView(R.id.coupon_count_text)
    protected TextView couponCountTextView;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    /**
     * Created in onCreate before init runs, because fetchRemoteData shows it right away; onDestroy
     * dismisses it.
     */
    private Dialog loadingDialog;

    /**
     * From the "STORE_ID" extra; sent with the member token to fetch the coupon list.
     */
    private String storeId;

    /**
     * From the "ORDER_ID" extra; sent only when claiming a coupon from a row's right side.
     */
    private String orderId;

    private CouponAdapter adapter;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.confirm_button)
    protected void confirmSelectCoupon() {
        if (-1 == selectIndex) {
            showToast("请选择优惠券");
        } else {
            // Read before the asynchronous chain starts, so the request uses the coupon chosen at
            // click time even if selectIndex changes before the member lookup returns.
            Coupon coupon = couponList.get(selectIndex);
            Member.getInstance(this)
                    .exist()
                    .observeOn(Schedulers.io()).flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                @Override
                public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                    return Api3.confirmUseCommonCoupon(member.getToken(), coupon.getCouponUserId());
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.<BaseResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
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
                            // Only a missing member leads to the login screen. Other exceptions
                            // show a toast.
                            if (e instanceof MemberNotFoundException) {
                                goToLogin();
                            } else {
                                showToast("请求失败");
                            }
                        }

                        @Override
                        public void onResponse(@NonNull BaseResponse response) {
                            // Listeners on SignalCenter learn that a coupon was confirmed before
                            // this screen closes; the event itself carries no coupon data.
                            SignalCenter.send(new CouponChooseEvent());
                            finish();
                        }

                        // Nothing to hide here, since this request does not show the loading
                        // dialog.
                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_choose_coupon);
        ButterKnife.bind(this);
        titleBar.setText("选择优惠券");
        loadingDialog = LoadingDialog.create(this, true);

        Intent intent = getIntent();
        // getStringExtra gives null when the caller did not put the extra; the value is passed on
        // as it is.
        storeId = intent.getStringExtra("STORE_ID");
        orderId = intent.getStringExtra("ORDER_ID");

        init();
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }

    private void init() {
        // The fetch starts before the adapter field is set, which works because onResponse is
        // delivered through the main thread scheduler, after init has already returned.
        fetchRemoteData();

        couponListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(this, couponList);
        couponListView.setAdapter(adapter);
    }

    private void fetchRemoteData() {
        loadingDialog.show();
        Member.getInstance(this)
                .exist()
                .observeOn(Schedulers.io()).flatMap(new Function<Member, SingleSource<CouponListResponse>>() {

            @Override
            public SingleSource<CouponListResponse> apply(@io.reactivex.annotations.NonNull Member member) throws Exception {
                return Api3.fetchOrderCommonCouponListPageData(member.getToken(), storeId);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<CouponListResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<CouponListResponse>() {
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
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@io.reactivex.annotations.NonNull CouponListResponse response) {
                        List<Coupon> coupons = response.getData();
                        // Contents are replaced in place so the adapter, which holds this same
                        // list, sees the new coupons after the notify call.
                        couponList.clear();
                        couponList.addAll(coupons);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Hides the dialog shown at the start of fetchRemoteData.
                        loadingDialog.hide();
                    }
                });
    }

    private void selectCoupon(int index) {
        // Three cases, for example: with nothing chosen, tapping row 2 marks it and sets
        // selectIndex to 2; tapping row 2 again unmarks it and resets to -1; tapping row 4 while 2
        // is chosen unmarks 2, marks 4 and sets selectIndex to 4. So at most one coupon carries
        // selected = true.
        Coupon coupon = couponList.get(index);

        if (-1 != selectIndex) {            //已经选了优惠券
            if (selectIndex == index) {     //上次和本次选择的是同一张
                coupon.selected = false;
                selectIndex = -1;
            } else {                        //选了另一张
                couponList.get(selectIndex).selected = false;
                coupon.selected = true;
                selectIndex = index;
            }
        } else {                            //从未选过优惠券
            coupon.selected = true;
            selectIndex = index;
        }

        renderCoupon();
    }

    private void renderCoupon() {
        // A full refresh redraws both the previously chosen row and the new one; the count text
        // then reads 0 or 1 from selectIndex, with Locale.CHINA fixing how %d is formatted.
        adapter.notifyDataSetChanged();
        couponCountTextView.setText(String.format(Locale.CHINA, "您已选择%d张优惠券", -1 == selectIndex ? 0 : 1));
    }

    /**
     * Binds the activity's couponList to rows; it keeps no selection state of its own and routes
     * taps to the outer activity's selectCoupon, orderId and lifecycle.
     */
    public class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {

        private Context context;

        private List<Coupon> coupons;

        public CouponAdapter(Context context, List<Coupon> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.zz_item_coupon, parent, false);
            AutoUtils.autoSize(view);
            return new CouponViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CouponViewHolder holder, int position) {
            final Coupon coupon = coupons.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A tap on the whole row only selects coupons whose status is "2"; taps on any
                    // other status do nothing.
                    if ("2".equals(coupons.get(index).getStatus())) {
                        selectCoupon(index);
                    }
                }
            });
            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Coupon coupon = coupons.get(index);
                    // Status "1" sends a claim request with the coupon id, member token and
                    // orderId; status "2" selects the coupon as a row tap would; other statuses do
                    // nothing.
                    if ("1".equals(coupon.getStatus())) {
                        Member.getInstance(context)
                                .exist()
                                .observeOn(Schedulers.io()).flatMap(new Function<Member, SingleSource<GrabCouponResponse>>() {
                            @Override
                            public SingleSource<GrabCouponResponse> apply(@io.reactivex.annotations.NonNull Member member) throws Exception {
                                return Api3.confirmGrabCommonCoupon(coupon.getCouponId(), member.getToken(), orderId);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycle.<GrabCouponResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                                .subscribe(new ResponseObserver<GrabCouponResponse>() {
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
                                        if (e instanceof MemberNotFoundException) {
                                            goToLogin();
                                        }
                                    }

                                    @Override
                                    public void onResponse(@io.reactivex.annotations.NonNull GrabCouponResponse response) {
                                        GrabCouponResponse.GrabCouponData data = response.getData();
                                        // The returned status and couponUserId are written into
                                        // the same Coupon object held in couponList; if the new
                                        // status is "2", the row becomes selectable and
                                        // confirmSelectCoupon can later send this couponUserId.
                                        coupon.setStatus(data.getStatus());
                                        coupon.setCouponUserId(data.getCouponUserId());
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                    } else if ("2".equals(coupon.getStatus())) {
                        selectCoupon(index);
                    }
                }
            });
            holder.bind(coupon, context);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }
}
