/*
 * Lists the stores where a given coupon can be used, requested with the device's current
 * coordinates. onCreate reads the coupon ids from the intent, wires a StoreAdapter to storeList
 * and starts the fetch; the response refills storeList in place and notifies the adapter. Tapping
 * a store opens its detail screen with the store id and the couponUserId. No member lookup is made
 * here, so the request needs no login.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Store;
import com.cyritro.api.newmodel.response.StoreListAvaibleResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Location;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.OnItemClickListener;
import com.cyritro.mihuatouplus.v2.adapter.StoreAdapter;
import com.cyritro.mihuatouplus.v2.component.LoadingDialog;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CouponStoreListActivity extends BaseActivity {

    @BindView(R.id.store_list)
    protected ListView storeListView;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    private Dialog loadingDialog;


    private StoreAdapter adapter;

    /**
     * Shared with StoreAdapter, so it is only changed in place.
     */
    private List<Store> storeList = new ArrayList<>(3);

    /**
     * From the "COUPON_ID" extra; it decides which stores the server returns.
     */
    private String couponId;

    /**
     * From the "COUPON_USER_ID" extra; it is only forwarded to the store detail screen.
     */
    private String couponUserId;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_coupon_store_list);
        ButterKnife.bind(this);

        titleBar.setText("美发店列表");
        loadingDialog = LoadingDialog.create(this, true);

        Intent intent = getIntent();
        couponId = intent.getStringExtra("COUPON_ID");
        couponUserId = intent.getStringExtra("COUPON_USER_ID");

        adapter = new StoreAdapter(this, storeList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is used as an index into storeList, which is the list the adapter
                // displays; the middle argument is passed as null.
                Router.goToStoreDetailActivity(getActivity(), storeList.get(position).getId(),
                        null, couponUserId);
            }
        });

        // The adapter is attached before the fetch starts, so onResponse always finds it set.
        storeListView.setAdapter(adapter);
        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }

    private void fetchRemoteData() {
        // Coordinates are whatever Location holds at the moment the fetch runs.
        Location location = Location.getInstance();

        // The dialog is hidden in onFinish. Since there is no member step, the request is
        // subscribed on the io scheduler directly, while the other screens switch to io only after
        // the member lookup.
        loadingDialog.show();
        // No member token is sent, so this request does not need a logged-in member. That is why
        // onTokenInvalid does nothing here.
        Api3.fetchCouponAvailableStoreListPageData(couponId, location.getLongitude(), location.getLatitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<StoreListAvaibleResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<StoreListAvaibleResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Every exception gives the same toast; no MemberNotFoundException case
                        // exists because no member lookup is made.
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull StoreListAvaibleResponse response) {
                        // Replaced in place so the adapter, which holds this list, shows the new
                        // stores.
                        storeList.clear();
                        storeList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.hide();
                    }
                });
    }
}
