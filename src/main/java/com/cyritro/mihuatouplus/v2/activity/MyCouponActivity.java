/*
 * Shows the signed-in member's coupons in a list and lets the user act on each one from its row.
 * onCreate binds the views, builds the inner adapter over the shared couponList and starts
 * fetchRemoteData. That method resolves the member, builds the coupon list request on an IO thread
 * using the current location, and refills couponList on the main thread before choosing between
 * the list and the empty layout. The adapter reads the same list instance, so every change to
 * couponList is followed by a notify call. Tapping a row's right area either requests the coupon
 * or routes to a store screen, depending on the coupon's status. All subscriptions are cut off at
 * DESTROY.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Coupon;
import com.cyritro.api.newmodel.response.CouponListResponse;
import com.cyritro.api.newmodel.response.GrabCouponResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Location;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.router.Router;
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

public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.my_coupon_list)
    protected RecyclerView myCouponListView;
    /**
     * The adapter holds this same list instance, so the list is refilled with clear and addAll
     * rather than replaced; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Coupon> couponList = new ArrayList<>(10);
    private MyCouponAdapter adapter;
    @BindView(R.id.nothing_layout)
    protected ViewGroup nothingLayout;
    @BindView(R.id.coupon_center)
    protected View couponCenterView;
    @BindView(R.id.title_bar_text)
    protected TextView titleBar;
    /**
     * Created in onCreate before the first fetch, shown when a fetch starts, hidden in the
     * observer's onFinish and dismissed in onDestroy.
     */
    private Dialog loadingDialog;


    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_my_coupon);
        // Must run right after setContentView, because titleBar and the other bound fields stay
        // null until then.
        ButterKnife.bind(this);
        titleBar.setText("我优惠券");
        // Has to exist before fetchRemoteData runs, because that method shows it straight away.
        loadingDialog = LoadingDialog.create(this,true);
        myCouponListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCouponAdapter(this, couponList);
        myCouponListView.setAdapter(adapter);
        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a finished
        // activity.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Loads the coupon list: Member.exist() supplies the member, the flatMap turns its token plus
     * the stored longitude and latitude into the API call, and the result comes back on the main
     * thread to update the list. A token failure or MemberNotFoundException sends the user to
     * login; other errors show a toast.
     */
    private void fetchRemoteData() {
        loadingDialog.show();
        Member.getInstance(getActivity())
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<CouponListResponse>>() {
                    @Override
                    public SingleSource<CouponListResponse> apply(@NonNull Member member) throws Exception {
                        Location location = Location.getInstance();
                        return Api3.fetchMyCouponListPageData(member.getToken(), location.getLongitude(), location.getLatitude());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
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
                        // exist() reports a missing member as MemberNotFoundException, which is
                        // handled like an invalid token; any other failure only shows a generic
                        // toast.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull CouponListResponse response) {
                        // The response replaces the list. For example, if 3 cached coupons are
                        // followed by a response with 2, the list ends with exactly those 2.
                        couponList.clear();
                        couponList.addAll(response.getData());

                        // An empty response hides the RecyclerView and shows nothingLayout; one or
                        // more coupons reverses that.
                        if (couponList.size() > 0) {
                            myCouponListView.setVisibility(View.VISIBLE);
                            nothingLayout.setVisibility(View.GONE);
                        } else {
                            myCouponListView.setVisibility(View.GONE);
                            nothingLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.hide();
                    }
                });
    }

    @OnClick(R.id.coupon_center)
    protected void getMoreCoupon(View view) {
        Router.goToCouponCenterActivity(this);
    }

    /**
     * Non-static inner class so the grab request can bind to the activity's lifecycle() and stop
     * at DESTROY. It shares couponList with the activity by reference.
     */
    public class MyCouponAdapter extends RecyclerView.Adapter {
        private Activity context;
        private List<Coupon> coupons;

        public MyCouponAdapter(Activity context, List<Coupon> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for correct layout params, but not attached, because
            // RecyclerView adds the item view itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_coupon, parent, false);
            // Rescales the inflated item's dimensions through AutoUtils so the row matches the
            // screen-relative sizing used elsewhere.
            AutoUtils.autoSize(itemView);
            return new CouponViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            final Coupon coupon = coupons.get(position);
            final CouponViewHolder holder = (CouponViewHolder) h;
            // bind fills the shared coupon fields. Only status "2" then restyles the right-hand
            // text with a 26-unit size and a green stroked rounded background with a 2-unit border
            // and round percent 50.
            holder.bind(coupon, context);

            if ("2".equals(coupon.getStatus())) {
                holder.rightTextView.setText("去使用");
                holder.rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(26));
                RoundRectDrawable roundRectDrawable = new RoundRectDrawable(Paint.Style.STROKE, ContextCompat.getColor(context, R.color.mainGreen));
                roundRectDrawable.setRoundPercent(50);
                roundRectDrawable.setBorderWidth(AutoUtils.getPercentWidthSize(2));
                holder.rightTextView.setBackground(roundRectDrawable);
            }

            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from
                    // onBindViewHolder, because rows can move after binding. NO_POSITION means the
                    // holder is no longer tied to an item, so the click is dropped.
                    final int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Coupon coupon = coupons.get(index);

                    // Status "1" sends a grab request for this coupon. On success the coupon's
                    // status and couponUserId are overwritten in place from the response, and
                    // notifyDataSetChanged redraws the row, so a coupon that becomes "2" gets the
                    // status-2 styling and click route.
                    if ("1".equals(coupon.getStatus())) {
                        Member.getInstance(context)
                                .exist()
                                .observeOn(Schedulers.io())
                                .flatMap(new Function<Member, SingleSource<GrabCouponResponse>>() {
                                    @Override
                                    public SingleSource<GrabCouponResponse> apply(@NonNull Member member) throws Exception {
                                        // The third argument is passed as null.
                                        return Api3.confirmGrabCoupon(coupon.getCouponId(), member.getToken(), null);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                                .subscribe(new ResponseObserver<GrabCouponResponse>() {
                                    @Override
                                    public void onTokenInvalid(String message) {
                                        // An invalid token opens the login chooser and finishes
                                        // the host activity, because the list cannot be acted on
                                        // without a valid member.
                                        Router.goToChooseLoginActivity(context);
                                        context.finish();
                                    }

                                    @Override
                                    public void onCodeError(int code, String message) {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onException(Throwable e) {
                                        // Only a missing member is handled here. Other exceptions
                                        // leave the row unchanged and show nothing.
                                        if (e instanceof MemberNotFoundException) {
                                            Router.goToChooseLoginActivity(context);
                                            context.finish();
                                        }
                                    }

                                    @Override
                                    public void onResponse(@NonNull GrabCouponResponse response) {
                                        GrabCouponResponse.GrabCouponData data = response.getData();
                                        coupon.setStatus(data.getStatus());
                                        coupon.setCouponUserId(data.getCouponUserId());
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });

                    } else if ("2".equals(coupon.getStatus())) {
                        // Status "2" routes by store count. More than 1 opens the coupon's store
                        // list; exactly 1 opens that store's detail, or the store list when
                        // storeId is empty; 0 opens the store and hairdresser screen with null and
                        // true.
                        int storeCount = coupon.getStoreList().size();

                        if (storeCount > 1) {
                            Router.goToCouponStoreListActivity(context, coupon.getCouponId(), coupon.getCouponUserId());
                        } else if (1 == storeCount) {
                            if ("".equals(coupon.getStoreId())) {
                                Router.goToCouponStoreListActivity(context, coupon.getCouponId(), coupon.getCouponUserId());
                            } else {
                                Router.goToStoreDetailActivity(context, coupon.getStoreId(), null, coupon.getCouponUserId());
                            }
                        } else {
                            Router.goToStoreAndHairdresserActivity(context,  null, true);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }


}
