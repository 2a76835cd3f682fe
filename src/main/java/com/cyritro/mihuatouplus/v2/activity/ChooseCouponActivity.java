/*
 * Lists a store's coupons for an order, lets the user claim coupons and pick claimed ones so that
 * each category holds at most one, then sends the picked coupons to the server. onCreate reads the
 * STORE_ID and ORDER_ID extras and calls init, which starts fetchRemoteData and attaches
 * CouponAdapter to the shared couponList. Adapter clicks call selectCoupon, which rewrites
 * categoryCouponIndexMap; renderCoupon then derives each coupon's selected flag and the count
 * label from that map. confirmSelectCoupon turns the map's indices into coupon-user ids, posts
 * them, broadcasts CouponChooseEvent and closes. Each of the three requests first resolves the
 * Member, calls the API on the io scheduler, handles the result on the main thread and is dropped
 * on DESTROY.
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

import com.kaopiz.kprogresshud.KProgressHUD;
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
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ChooseCouponActivity extends BaseActivity {

    @BindView(R.id.coupon_list)
    protected RecyclerView couponListView;

    @BindView(R.id.confirm_button)
    protected TextView confirmButton;

    @BindView(R.id.coupon_count_text)
    protected TextView couponCountTextView;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    /**
     * Marks a category whose coupon was released. It can never equal a real entry, because real
     * values come from "" + index with index at least 0.
     */
    private static final String NO_COUPON = "-1";

    // category id -> index of the selected coupon in couponList, or NO_COUPON
    private Map<String, String> categoryCouponIndexMap = new HashMap<>(5);

    /**
     * The same list instance is handed to CouponAdapter, so the fetch refills it in place with
     * clear/addAll. Assigning a new list would leave the adapter showing the old one. The indices
     * stored in categoryCouponIndexMap point into this list.
     */
    private List<Coupon> couponList = new ArrayList<>(10);

    private CouponAdapter adapter;

    private String storeId;

    private String orderId;

    /**
     * Shown only around the initial list fetch. onFinish merely hides it, so onDestroy dismisses
     * it.
     */
    private Dialog loadingDialog;

    /**
     * Blocking progress shown for the confirm and claim requests and dismissed in their onFinish.
     */
    private KProgressHUD hud;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.confirm_button)
    protected void confirmSelectCoupon() {
        final List<String> couponIdList = new ArrayList<>(3);
        // One coupon can cover several categories, so its index appears under several keys. The
        // set keeps its id once: a coupon at index 2 held by categories A and B yields a single
        // id.
        Set<String> couponIdSet = new HashSet<>(3);
        for (Map.Entry<String, String> entry : categoryCouponIndexMap.entrySet()) {
            if (!entry.getValue().equals(NO_COUPON)) {
                // The map value is parsed back into a position in the current couponList.
                int index = Integer.parseInt(entry.getValue());
                Coupon coupon = couponList.get(index);
                couponIdSet.add(coupon.getCouponUserId());
            }
        }
        couponIdList.addAll(couponIdSet);
        hud.show();
        Member.getInstance(getActivity())
              .exist()
              .observeOn(Schedulers.io())
              .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                  @Override
                  public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                      // couponIdList is final so that the anonymous function can capture it.
                      return Api3.confirmUseStoreCoupon(member.getToken(), couponIdList);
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
                      // Other exceptions show a toast.
                      if (e instanceof MemberNotFoundException) {
                          goToLogin();
                      } else {
                          showToast("请求失败");
                      }
                  }

                  @Override
                  public void onResponse(@NonNull BaseResponse response) {
                      // Other screens learn of the change through SignalCenter before this one
                      // closes.
                      SignalCenter.send(new CouponChooseEvent());
                      finish();
                  }

                  @Override
                  public void onFinish() {
                      hud.dismiss();
                  }
              });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_choose_coupon);
        ButterKnife.bind(this);
        // This must be created before init, because fetchRemoteData shows it immediately.
        loadingDialog = LoadingDialog.create(this, true);
        hud = HUDBuilder.newLoadingHUD(this);
        titleBar.setText("选择优惠券");
        Intent intent = getIntent();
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
        // The fetch is started before the adapter exists. That still works because results arrive
        // through the main-thread scheduler, after init has returned and adapter is set.
        fetchRemoteData();
        couponListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(this, couponList);
        couponListView.setAdapter(adapter);
    }

    private void fetchRemoteData() {
        loadingDialog.show();
        Member.getInstance(this)
              .exist()
              .observeOn(Schedulers.io())
              .flatMap(new Function<Member, SingleSource<CouponListResponse>>() {
                  @Override
                  public SingleSource<CouponListResponse> apply(@NonNull Member member) throws Exception {
                      return Api3.fetchOrderStoreCouponListPageData(member.getToken(), storeId);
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
                      if (e instanceof MemberNotFoundException) {
                          goToLogin();
                      } else {
                          showToast("请求失败");
                      }
                  }

                  @Override
                  public void onResponse(@NonNull CouponListResponse response) {
                      List<Coupon> coupons = response.getData();
                      couponList.clear();
                      couponList.addAll(coupons);
                      adapter.notifyDataSetChanged();
                  }

                  @Override
                  public void onFinish() {
                      // This is hide, not dismiss, so the dialog can be shown again; onDestroy
                      // does the final dismiss.
                      loadingDialog.hide();
                  }
              });
    }

    // A category holds at most one coupon; a coupon replaced in any of its categories is released from all of them.
    private void selectCoupon(int index) {
        // Example: coupon 0 covers A and B, so A=0 and B=0. Selecting coupon 1, which covers B and
        // C, records old index 0 from B and sets B=1 and C=1. The release pass then sets
        // A=NO_COUPON, leaving only coupon 1 selected. Tapping an already selected coupon records
        // its own index, so every one of its categories is released, which toggles it off.
        Coupon coupon = couponList.get(index);
        Set<String> lastCouponIndexSet = new HashSet<>();
        List<String> matchedCategoryList = coupon.getMatchCategoryList();
        for (String categoryId : matchedCategoryList) {
            String lastCouponIndex = categoryCouponIndexMap.get(categoryId);
            // null means the category was never used; NO_COUPON means it was released. Neither has
            // a coupon to release.
            if (lastCouponIndex != null && !lastCouponIndex.equals(NO_COUPON)) {
                lastCouponIndexSet.add(lastCouponIndex);
            }
            // The old value is read before this overwrite, otherwise the coupon being replaced
            // would be lost.
            categoryCouponIndexMap.put(categoryId, "" + index);
        }
        for (String lastCouponIndex : lastCouponIndexSet) {
            // put on a key that already exists does not change the HashMap's structure, so this
            // iteration does not throw ConcurrentModificationException.
            for (Map.Entry<String, String> entry : categoryCouponIndexMap.entrySet()) {
                if (entry.getValue().equals(lastCouponIndex)) {
                    categoryCouponIndexMap.put(entry.getKey(), NO_COUPON);
                }
            }
        }
        renderCoupon();
    }

    private void renderCoupon() {
        // This can hold the same index more than once, once per category the coupon occupies. The
        // count below is still per coupon, so A=1 and B=1 yields "1".
        List<String> selectedCouponIndexList = new ArrayList<>(3);
        for (Map.Entry<String, String> entry : categoryCouponIndexMap.entrySet()) {
            if (!NO_COUPON.equals(entry.getValue())) {
                selectedCouponIndexList.add(entry.getValue());
            }
        }
        int selectedCount = 0;
        for (int i = 0; i < couponList.size(); i++) {
            // i + "" produces the same string form that selectCoupon stores, so contains matches.
            couponList.get(i).selected = selectedCouponIndexList.contains(i + "");
            if (couponList.get(i).selected) {
                selectedCount++;
            }
        }
        adapter.notifyDataSetChanged();
        couponCountTextView.setText(String.format(Locale.CHINA, "您已选择%d张优惠券", selectedCount));
    }

    /**
     * Binds couponList rows. Its click handlers call back into the activity's selectCoupon and
     * hud.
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
            View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_coupon, parent, false);
            AutoUtils.autoSize(itemView);
            return new CouponViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CouponViewHolder holder, int position) {
            // This captured coupon is used only for binding. The click handlers look the coupon up
            // again through getAdapterPosition, because position can be stale once the data
            // changes.
            final Coupon coupon = coupons.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    // NO_POSITION comes back while the holder is detached or an update is pending,
                    // so the click is ignored.
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A tap on the whole row only selects, and only for status "2". Claiming for
                    // status "1" happens only from rightLayout.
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
                    // Status "1" sends a claim request for this coupon and order. Status "2"
                    // selects, as a row tap does.
                    if ("1".equals(coupon.getStatus())) {
                        hud.show();
                        Member.getInstance(getActivity())
                              .exist()
                              .observeOn(Schedulers.io())
                              .flatMap(new Function<Member, SingleSource<GrabCouponResponse>>() {
                                  @Override
                                  public SingleSource<GrabCouponResponse> apply(@NonNull Member member)
                                          throws Exception {
                                      return Api3.confirmGrabCoupon(coupon.getCouponId(),
                                                                    member.getToken(),
                                                                    orderId);
                                  }
                              })
                              .observeOn(AndroidSchedulers.mainThread())
                              .compose(RxLifecycle.bindUntilEvent(lifecycle(),
                                                                  ActivityEvent.DESTROY))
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
                                  public void onResponse(@NonNull GrabCouponResponse response) {
                                      GrabCouponResponse.GrabCouponData data = response.getData();
                                      // coupon is the same object held in couponList, so updating
                                      // its status and couponUserId and refreshing the adapter is
                                      // enough to show the result.
                                      coupon.setStatus(data.getStatus());
                                      coupon.setCouponUserId(data.getCouponUserId());
                                      adapter.notifyDataSetChanged();
                                  }

                                  @Override
                                  public void onFinish() {
                                      hud.dismiss();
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
