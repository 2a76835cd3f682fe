/*
 * Shows a coupon center screen: on creation it loads hair categories into a tab row, then loads
 * the coupon list for the selected tab and shows it through the inner adapter. Alongside, it
 * fetches share info and checks whether to offer a new-member red package. The activity owns
 * couponList and categoryList and hands those same list objects to the adapter, so network
 * callbacks refill them in place and then call notifyDataSetChanged. cateIndex holds the selected
 * tab; switchTab updates it and refetches, and coupon responses for a tab no longer selected are
 * dropped. Each request is bound to the activity lifecycle until DESTROY.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Coupon;
import com.cyritro.api.newmodel.data.HairCategory;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.CategoryListResponse;
import com.cyritro.api.newmodel.response.CouponListResponse;
import com.cyritro.api.newmodel.response.GrabCouponResponse;
import com.cyritro.api.newmodel.response.ShareInfoResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Location;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.CouponViewHolder;
import com.cyritro.mihuatouplus.v2.adapter.NothingViewHolder;
import com.cyritro.mihuatouplus.v2.component.LoadingDialog;
import com.cyritro.mihuatouplus.v2.component.NewMemberRedPackageDialog;
import com.cyritro.mihuatouplus.v2.component.ShareDialog;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterActivity extends BaseActivity {

    /**
     * Shared with the adapter by reference, so it must be refilled with clear/addAll rather than
     * replaced, or the adapter would keep showing the old list.
     */
    private List<Coupon> couponList = new ArrayList<>(10);

    /**
     * Position of the selected category tab; it indexes both categoryList and the children of
     * couponCategoryMenuLayout, which are added in the same order.
     */
    private int cateIndex = 0;

    /**
     * Filled from the category response; also passed to the adapter, which keeps the reference but
     * does not read it in the shown code.
     */
    private List<HairCategory> categoryList = new ArrayList<>(5);

    private CouponCenterAdapter adapter;

    @BindView(R.id.coupon_list) protected RecyclerView couponListView;

    @BindView(R.id.category_tab_layout) protected ViewGroup couponCategoryMenuLayout;

    @BindView(R.id.title_bar_text) protected TextView titleBar;

    @BindView(R.id.right_btn) protected ImageView rightImageButton;

    @BindColor(R.color.mainGreen) protected int COLOR_MAIN_GREEN;

    /**
     * Progress HUD shown while a coupon grab is in flight and dismissed in that request's finish
     * callback.
     */
    private KProgressHUD hud;

    /**
     * Created in onCreate; shown while categories load and hidden when that request finishes.
     */
    private Dialog loadingDialog;

    /**
     * Stays null until fetchShareInfo succeeds, and share() does nothing while it is null.
     */
    private ShareInfo shareInfo;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.right_btn)
    protected void share() {
        // Guards against a tap before the share info has arrived, or after its request failed.
        if (this.shareInfo != null) {
            ShareDialog dialog = new ShareDialog(this);
            UMWeb umWeb = UmengShareUtil
                    .newWebBuilder(this)
                    .setShareInfo(shareInfo)
                    .build();
            dialog.setShareContent(umWeb);
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog before the activity goes away, so its window does not outlive
        // the activity; loadingDialog is always set in onCreate before this can run.
        this.loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_center);
        // Must run right after setContentView and before any bound field is touched, since the
        // @BindView fields are null until then.
        ButterKnife.bind(this);

        this.titleBar.setText("领券中心");

        this.rightImageButton.setImageResource(R.mipmap.zz_icon_share);

        this.loadingDialog = LoadingDialog.create(this, 1 == 1);

        this.hud = HUDBuilder.newLoadingHUD(this);

        this.adapter = new CouponCenterAdapter(this, couponList, categoryList);
        this.couponListView.setLayoutManager(new LinearLayoutManager(this));
        this.couponListView.setAdapter(adapter);

        // The share-info, new-member and category requests are started independently, and their
        // callbacks may arrive in any order.
        fetchShareInfo();

        // observeOn(io) before flatMap makes the API call in apply run off the main thread; if no
        // member is logged in, the MemberNotFoundException goes to onException and sends the user
        // to login.
        Member.getInstance(getActivity()).exist().observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchNewMemberState(member.getToken());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String msg) { }

                    @Override
                    public void onCodeError(int code, String msg) { }

                    @Override
                    public void onException(Throwable t) {
                        if (t instanceof MemberNotFoundException) {
                            CouponCenterActivity.this.goToLogin();
                        }
                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) {
                        // Any successful response opens the red-package dialog; the response body
                        // itself is not inspected.
                        NewMemberRedPackageDialog dialog = new NewMemberRedPackageDialog(CouponCenterActivity.this.getActivity());
                        dialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The token is read again at tap time from the Member singleton
                                // instead of reusing the member from the outer chain.
                                String token = Member.getInstance(CouponCenterActivity.this.getActivity()).getToken();
                                Api3.grabRedPackage(token).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(RxLifecycle.bindUntilEvent(CouponCenterActivity.this.lifecycle(), ActivityEvent.DESTROY))
                                        .subscribe(new ResponseObserver<BaseResponse>() {
                                            @Override
                                            public void onTokenInvalid(String msg) {
                                                CouponCenterActivity.this.goToLogin();
                                            }

                                            @Override
                                            public void onCodeError(int code, String msg) {
                                                CouponCenterActivity.this.showToast(msg);
                                            }

                                            @Override
                                            public void onException(Throwable t) { }

                                            @Override
                                            public void onResponse(@NonNull BaseResponse response) {
                                                // On success the user is taken to their coupons, and
                                                // the server message is shown as a toast.
                                                Router.goToMyCouponAcitivity(CouponCenterActivity.this.getActivity());
                                                CouponCenterActivity.this.showToast(response.getMsg());
                                            }

                                            @Override
                                            public void onFinish() {
                                                // The dialog is closed in the finish callback rather
                                                // than only on success, so failed grabs also close
                                                // it.
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                    }
                });

        fetchRemoteData();
    }


    /**
     * Marks tab index as selected, shows only that tab's indicator, and reloads the coupon list
     * for it.
     */
    private void switchTab(int index) {
        this.cateIndex = index;

        int childCount = this.couponCategoryMenuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemLayout = this.couponCategoryMenuLayout.getChildAt(i);
            // Relies on each tab child being a ViewGroup with the indicator at child position 1,
            // as built in fetchRemoteData.
            View indicator = ((ViewGroup)itemLayout).getChildAt(1);
            indicator.setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }

        fetchCouponListData();
    }


    /**
     * Loads the category list, builds one tab view per category, and then selects tab 0, which
     * triggers the first coupon fetch.
     */
    private void fetchRemoteData() {
        this.loadingDialog.show();
        Api3.fetchCategoryData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<CategoryListResponse>() {

                    @Override
                    public void onTokenInvalid(String msg) {
                        CouponCenterActivity.this.goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        CouponCenterActivity.this.showToast(msg);
                    }

                    @Override
                    public void onException(Throwable t) {
                        CouponCenterActivity.this.showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull CategoryListResponse response) {
                        CouponCenterActivity.this.categoryList.clear();
                        // Clears before adding, so a repeated response does not duplicate entries
                        // in the list.
                        CouponCenterActivity.this.categoryList.addAll(response.getData());

                        for (int i = 0; i < CouponCenterActivity.this.categoryList.size(); i++) {
                            HairCategory category = CouponCenterActivity.this.categoryList.get(i);
                            // Passing the parent with attachToRoot false lets the item's layout
                            // params come from couponCategoryMenuLayout while the view is added
                            // explicitly below.
                            ViewGroup rootView = (ViewGroup) LayoutInflater.from(CouponCenterActivity.this).inflate(R.layout.zz_item_category_tab, couponCategoryMenuLayout, false);

                            TextView textView = (TextView) rootView.getChildAt(0);
                            textView.setText(category.getName());

                            View indicator = rootView.getChildAt(1);
                            // Only the tab at cateIndex shows its indicator when first built;
                            // switchTab then resets all indicators anyway.
                            indicator.setVisibility(CouponCenterActivity.this.cateIndex == i ? View.VISIBLE : View.GONE);

                            CouponCenterActivity.this.couponCategoryMenuLayout.addView(rootView);

                            // Copies the loop index into a final local so the click listener
                            // captures that tab's index rather than the loop variable.
                            final int finalI = i;
                            rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CouponCenterActivity.this.switchTab(finalI);
                                }
                            });
                        }
                        // If the response has no categories, fetchCouponListData's
                        // categoryList.get(0) throws IndexOutOfBoundsException inside flatMap, so
                        // the Single errors instead of making a request.
                        CouponCenterActivity.this.switchTab(0);
                    }

                    @Override
                    public void onFinish() {
                        CouponCenterActivity.this.loadingDialog.hide();
                    }
                });
    }

    /**
     * Fetches coupons for the member's location and the category at cateIndex, then replaces
     * couponList and refreshes the adapter.
     */
    private void fetchCouponListData() {
        // Captured on the main thread so the request and its response check both use the tab that
        // was current when the fetch started.
        final int requestIndex = this.cateIndex;
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<CouponListResponse>>() {
                    @Override
                    public SingleSource<CouponListResponse> apply(@NonNull Member member) throws Exception {
                        Location location = Location.getInstance();
                        // This uses the tab that was selected when the fetch was started, captured
                        // on the main thread.
                        HairCategory category = categoryList.get(requestIndex);
                        // Reads longitude and latitude from the Location singleton at request
                        // time.
                        return Api3.fetchCouponListPageData(member.getToken(), location.getLongitude(), location.getLatitude(), category.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<CouponListResponse>() {
                    @Override
                    public void onTokenInvalid(String msg) {
                        CouponCenterActivity.this.goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        CouponCenterActivity.this.showToast(msg);
                    }

                    @Override
                    public void onException(Throwable t) {
                        // A missing member leads to login, while other failures only show a toast.
                        if (t instanceof MemberNotFoundException) {
                            CouponCenterActivity.this.goToLogin();
                        } else {
                            CouponCenterActivity.this.showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull CouponListResponse response) {
                        // Drops stale responses: if the user taps tab 1 and then tab 2 before tab
                        // 1's coupons arrive, requestIndex 1 differs from cateIndex 2, so tab 1's
                        // data is ignored.
                        if (requestIndex != CouponCenterActivity.this.cateIndex) {
                            return;
                        }
                        couponList.clear();
                        couponList.addAll(response.getData());

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Loads the coupon center share info and, on success, stores it and shows the share button;
     * failures leave the button as it is.
     */
    private void fetchShareInfo() {
        Api3.fetchCouponCenterShareInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<ShareInfoResponse>() {
                    @Override
                    public void onTokenInvalid(String msg) {
                        // do nothing
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // do nothing
                    }

                    @Override
                    public void onException(Throwable t) {
                        // do nothing
                    }

                    @Override
                    public void onResponse(@NonNull ShareInfoResponse response) {
                        // Stored before the button is made visible, so a tap on the now-visible
                        // button always finds shareInfo set.
                        shareInfo = response.getData().getShareInfo();
                        rightImageButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * Shows one row per coupon, or one placeholder row when there are none; rows with status "1"
     * can be grabbed and rows with status "2" lead to store screens.
     */
    public class CouponCenterAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<Coupon> coupons;
        private List<HairCategory> categories;
        private static final int HEADER = 0;
        private static final int ITEM = 1;
        private static final int NOTHING = 2;

        public CouponCenterAdapter(Context context, List<Coupon> coupons, List<HairCategory> categories) {
            this.context = context;
            this.coupons = coupons;
            this.categories = categories;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether the list is empty, not on position: with 0 coupons
            // every position is NOTHING, and with 3 coupons every position is ITEM.
            return coupons.size() > 0 ? ITEM : NOTHING;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for any view type other than ITEM or NOTHING.
            RecyclerView.ViewHolder holder = null;

            if (ITEM == viewType) {
                View itemView = LayoutInflater
                        .from(this.context)
                        .inflate(R.layout.zz_item_coupon, parent, false);
                // AutoUtils rescales the inflated view's dimensions before the holder is created.
                AutoUtils.autoSize(itemView);
                holder = new CouponViewHolder(itemView);
            } else if (NOTHING == viewType) {
                View itemView = LayoutInflater
                        .from(this.context)
                        .inflate(R.layout.zz_item_nothing, parent, false);
                AutoUtils.autoSize(itemView);
                holder = new NothingViewHolder(itemView);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final int viewType = getItemViewType(position);

            if (ITEM == viewType) {
                Coupon coupon = this.coupons.get(position);
                CouponViewHolder holder = (CouponViewHolder)viewHolder;
                holder.bind(coupon, this.context);

                // Coupons with status "2" get a rounded green outline, with the radius set to 50
                // percent and a 1-unit border scaled by AutoUtils.
                if ("2".equals(coupon.getStatus())) {
                    holder.rightTextView.setText("去使用");
                    RoundRectDrawable drawable = new RoundRectDrawable(Paint.Style.STROKE, COLOR_MAIN_GREEN);
                    drawable.setRoundPercent(50);
                    drawable.setBorderWidth(AutoUtils.getPercentWidthSizeBigger(1));
                    holder.rightTextView.setBackground(drawable);
                }

                holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time because the one bound earlier can be
                        // stale after a notifyDataSetChanged; NO_POSITION means the row is
                        // mid-update, so the tap is ignored.
                        int index = holder.getAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The coupon is taken from the list at tap time, matching the current
                        // position rather than the one at bind.
                        final Coupon coupon = coupons.get(index);
                        if ("1".equals(coupon.getStatus())) {  // 未领取
                            hud.show();

                            Member.getInstance(context).exist()
                                    .observeOn(Schedulers.io())
                                    .flatMap(new Function<Member, SingleSource<GrabCouponResponse>>() {
                                        @Override
                                        public SingleSource<GrabCouponResponse> apply(@NonNull Member member) throws Exception {
                                            // Passes null as the third argument to
                                            // confirmGrabCoupon.
                                            return Api3.confirmGrabCoupon(coupon.getCouponId(), member.getToken(), null);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread())
                                    .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                                    .subscribe(new ResponseObserver<GrabCouponResponse>() {
                                        @Override
                                        public void onTokenInvalid(String msg) {
                                            CouponCenterActivity.this.goToLogin();
                                        }

                                        @Override
                                        public void onCodeError(int code, String msg) {
                                            CouponCenterActivity.this.showToast(msg);
                                        }

                                        @Override
                                        public void onException(Throwable t) {
                                            if (t instanceof MemberNotFoundException) {
                                                CouponCenterActivity.this.goToLogin();
                                            }
                                        }

                                        @Override
                                        public void onResponse(@NonNull GrabCouponResponse response) {
                                            GrabCouponResponse.GrabCouponData data = response.getData();

                                            // Updates the coupon object in place and refreshes the
                                            // whole list, so the row rebinds with its new status;
                                            // for example, if the server returns "2", the outlined
                                            // style appears on the rebind.
                                            coupon.setStatus(data.getStatus());
                                            coupon.setCouponUserId(data.getCouponUserId());
                                            adapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFinish() {
                                            hud.dismiss();
                                        }
                                    });
                        } else if ("2".equals(coupon.getStatus())) {  // 已领卷
                            // Routes by store count: more than one opens the coupon's store list;
                            // exactly one opens that store's detail, unless getStoreId() equals
                            // the empty string, when it opens the store list instead; zero opens
                            // the store and hairdresser screen. Other statuses do nothing.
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
                                Router.goToStoreAndHairdresserActivity(context, null, true);
                            }
                        }
                    }
                });
            } else if (NOTHING == viewType) {
                NothingViewHolder holder = (NothingViewHolder)viewHolder;
                holder.textView.setText("没有优惠券");
            }
        }

        @Override
        public int getItemCount() {
            // Reports 1 for an empty list so the single NOTHING placeholder row is shown.
            return coupons.size() > 0 ? coupons.size() : 1;
        }
    }
}
