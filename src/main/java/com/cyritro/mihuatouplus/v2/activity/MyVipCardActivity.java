/*
 * Lists the signed-in member's membership cards below a centred title row. onCreate builds
 * VipCardAdapter over the shared cardList and registers the title holder in the adapter's
 * headerViewHolderList before attaching the adapter. fetchRemoteData then fills cardList.
 * VipCardAdapter only supplies data rows through the CommonAdapter data-row callbacks. Tapping a
 * card opens its detail screen by id.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.MyVipCardResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.CommonAdapter;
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

import org.json.JSONException;

/**
 * 我的会员卡
 */

public class MyVipCardActivity extends BaseActivity {

    @BindView(R.id.list_view)
    protected RecyclerView listview;

    private VipCardAdapter adapter;

    /**
     * The adapter receives this same instance, so the fetch refills it with clear and addAll, then
     * notifies the adapter.
     */
    private List<MyVipCardResponse.MyVipCard> cardList = new ArrayList<>();


    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip_card);
        ButterKnife.bind(this);


        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipCardAdapter(this, cardList);

        // The title holder is added before setAdapter, so the first layout already includes it.
        adapter.headerViewHolderList.add(getTextViewHolder());

        listview.setAdapter(adapter);

        fetchRemoteData();
    }

    private void fetchRemoteData() {
        // Builds the card request from the member's token on the IO scheduler and handles the
        // result on the main thread until DESTROY. Invalid token and code errors produce no
        // visible action. A missing member is also silent; any other exception shows a toast.
        Member.getInstance(getActivity())
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<MyVipCardResponse>>() {
                    @Override
                    public SingleSource<MyVipCardResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchMyVipCard(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<MyVipCardResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {

                    }

                    @Override
                    public void onException(Throwable e) {
                        if (!(e instanceof MemberNotFoundException)) {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull MyVipCardResponse response) throws JSONException {
                        MyVipCardResponse.MyVipCardData data = response.getData();
                        cardList.clear();
                        cardList.addAll(data.getCardList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Builds the header row in code. It is a centred TextView sized at 40 width units, with 32
     * height units of top and bottom margin, full width and wrap-content height.
     */
    private TextViewHolder getTextViewHolder() {
        TextView textView = new TextView(this);
        textView.setText("我的会员卡");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(40));
        textView.setTextColor(ContextCompat.getColor(this, R.color.textMainColor));

        textView.setGravity(Gravity.CENTER);

        // RecyclerView.LayoutParams are used because the view becomes a direct child of the
        // RecyclerView.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.topMargin = AutoUtils.getPercentHeightSizeBigger(32);
        params.bottomMargin = AutoUtils.getPercentHeightSizeBigger(32);

        textView.setLayoutParams(params);

        return new TextViewHolder(textView);
    }


    /**
     * Static nested class, so it relies only on the context and datas supplied to CommonAdapter
     * rather than on the activity.
     */
    public static class VipCardAdapter extends CommonAdapter<MyVipCardResponse.MyVipCard, VipCardViewHolder> {
        public VipCardAdapter(Context context, List<MyVipCardResponse.MyVipCard> datas) {
            super(context, datas);
        }

        @Override
        public VipCardViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_vip_card, parent, false);
            AutoUtils.autoSize(itemView);
            return new VipCardViewHolder(itemView);
        }

        @Override
        public void onBindDataViewHolder(VipCardViewHolder holder, int position) {
            // The item is captured at bind time so the click listener opens the card that was
            // bound to this holder.
            final MyVipCardResponse.MyVipCard item = datas.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goToMyVipCardDetailActivity(context, item.getId());
                }
            });

            // Shows the blank mipmap while the store image loads.
            ImageLoader.with(context)
                    .load(item.getStoreImage())
                    .blank(R.mipmap.blank)
                    .into(holder.storeImageView);
            holder.storeNameView.setText(item.getStoreName());
            // The %s prints whatever getCardMoney returns as is, without numeric formatting.
            holder.cardMoneyView.setText(String.format(Locale.CHINA, "余额：%s", item.getCardMoney()));
        }
    }


    /**
     * Its fields are public and non-final because MyVipCardActivity$VipCardViewHolder_ViewBinding
     * assigns them directly when ButterKnife.bind runs in the constructor.
     */
    public static class VipCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_store_image)
        public ImageView storeImageView;

        @BindView(R.id.card_store_name)
        public TextView storeNameView;

        @BindView(R.id.card_money)
        public TextView cardMoneyView;

        public VipCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        /**
         * The private constructor limits creation to the outer activity, through
         * getTextViewHolder.
         */
        private TextViewHolder(View itemView) {
            super(itemView);
        }
    }


}
