/*
 * Shows one VIP card's bill flow in a list. onCreate reads the card id from the intent, attaches
 * an adapter to a list the activity keeps, and starts fetchRemoteData. That chain checks for a
 * member, calls the API with the member's token on an io thread, and then, back on the main
 * thread, refills the shared list and toggles the empty text. A missing member or a rejected token
 * sends the user to login; other failures show a toast.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.cyritro.api.newmodel.response.MyVipCardBillFlowResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.helper.util.DateUtil;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The bill flow of one VIP card: each recharge and payment with its date and amount.
 */
public class MyVipCardBillFlowActivity extends BaseActivity {

    @BindView(R.id.bill_flow_list)
    protected RecyclerView billFlowListView;

    @BindView(R.id.bill_flow_empty)
    protected TextView emptyView;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    /**
     * Shared with the adapter and refilled in place.
     */
    private List<MyVipCardBillFlowResponse.MyVipCardBillFlow> billFlowList = new ArrayList<>(10);

    /**
     * Created in onCreate around billFlowList and notified after each refill.
     */
    private BillFlowAdapter adapter;

    /**
     * Comes from Constant.VipCard.ID and is passed to the API as-is, even when null.
     */
    private String vipCardId;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip_card_bill_flow);
        ButterKnife.bind(this);
        titleBar.setText("账单明细");

        vipCardId = getIntent().getStringExtra(Constant.VipCard.ID);

        billFlowListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillFlowAdapter(this, billFlowList);
        billFlowListView.setAdapter(adapter);

        // The views and the adapter must be ready first, because the response handler writes to
        // both.
        fetchRemoteData();
    }

    private void fetchRemoteData() {
        // If exist() fails with MemberNotFoundException, onException sends the user to login
        // instead of showing a toast.
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<MyVipCardBillFlowResponse>>() {
                    @Override
                    public SingleSource<MyVipCardBillFlowResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchMyVipCardBillFlow(member.getToken(), vipCardId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<MyVipCardBillFlowResponse>() {
                    // The handlers run on the main thread because of observeOn and stop once the
                    // activity is destroyed because of bindUntilEvent, so they may touch views.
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
                        // No member means login; any other failure gets a generic toast.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull MyVipCardBillFlowResponse response) {
                        List<MyVipCardBillFlowResponse.MyVipCardBillFlow> data = response.getData().getBillFlowList();
                        // Cleared in place rather than replaced, because the adapter holds this
                        // same list.
                        billFlowList.clear();
                        // A null list is treated as empty, which shows the empty text.
                        if (data != null) {
                            billFlowList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        // For example, three entries hide the empty text and zero entries show it.
                        emptyView.setVisibility(billFlowList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Row holder; binding fills its three text fields from the row layout's ids.
     */
    public static class BillFlowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bill_flow_title)
        public TextView titleView;

        @BindView(R.id.bill_flow_date)
        public TextView dateView;

        @BindView(R.id.bill_flow_money)
        public TextView moneyView;

        public BillFlowViewHolder(View itemView) {
            super(itemView);
            // The Unbinder returned here is not kept, so the row's fields stay bound for the
            // holder's lifetime.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reads the list by reference, so changes show only after the activity notifies it.
     */
    public static class BillFlowAdapter extends RecyclerView.Adapter<BillFlowViewHolder> {
        private Context context;
        private List<MyVipCardBillFlowResponse.MyVipCardBillFlow> billFlows;

        public BillFlowAdapter(Context context, List<MyVipCardBillFlowResponse.MyVipCardBillFlow> billFlows) {
            this.context = context;
            this.billFlows = billFlows;
        }

        @Override
        public BillFlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_vip_card_bill_flow, parent, false);
            return new BillFlowViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BillFlowViewHolder holder, int position) {
            MyVipCardBillFlowResponse.MyVipCardBillFlow billFlow = billFlows.get(position);
            holder.titleView.setText(billFlow.getTitle());
            // Timestamps are formatted to the minute by DateUtil.
            holder.dateView.setText(DateUtil.format(DateUtil.ACCURACY_MINUTE, billFlow.getDatetime()));
            String money = billFlow.getMoney();
            // A null amount shows empty text and falls through to the green branch below.
            holder.moneyView.setText(money);
            // A leading "-" is a payment, shown in orange; anything else is a recharge, in green.
            if (money != null && money.startsWith("-")) {
                holder.moneyView.setTextColor(Color.parseColor("#ef6b09"));
            } else {
                holder.moneyView.setTextColor(Color.parseColor("#35bb00"));
            }
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it matches whatever the last refill left in it.
            return billFlows.size();
        }
    }
}
