/*
 * Lists gift cards from the server and lets a logged-in user buy a chosen count of one card
 * through WeChat Pay. fetchRemoteData fills a list that the adapter shares, then refreshes the
 * list view. A buy tap checks the count, creates a pre-order, fetches the pay settings for that
 * order, and sends a PayReq through the WeChat API. A loading HUD stays up until that chain ends.
 * The screen closes when a GiftCardPaySuccessEvent arrives through SignalCenter, which is
 * registered in onCreate and removed in onDestroy.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api;
import com.cyritro.api.model.response.GiftcardListDataResponse;
import com.cyritro.api.model.response.GiftcardPayConfigResponse;
import com.cyritro.api.model.response.GiftcardPreOrderResponse;
import com.cyritro.api.model.response.WXPayConfigResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberHandler;
import com.cyritro.mihuatouplus.event.GiftCardPaySuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.util.promise.ResponseHandler;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GiftcardActivity extends AppCompatActivity {

    @BindView(R.id.giftcard_list)
    protected RecyclerView giftcardListview;

    /**
     * This same list object is handed to the adapter, so changing it here and then notifying the
     * adapter updates the rows.
     */
    private List<GiftcardListDataResponse.Giftcard> giftcardList = new ArrayList<>(10);

    private RecyclerView.Adapter adapter;

    private KProgressHUD hud;

    private IWXAPI msgApi;

    /**
     * The pattern accepts only positive whole numbers without sign or leading zero: "3" and "12"
     * pass, while "0", "01", "-1" and "" fail.
     */
    private Pattern pattern = Pattern.compile("^[1-9]\\d*$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftcard);

        ButterKnife.bind(this);

        // The WeChat API client is created and registered with the app id before any pay request
        // goes through msgApi.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        hud = HUDBuilder.newLoadingHUD(this);

        giftcardListview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        adapter = new GiftcardAdapter(giftcardList);
        giftcardListview.setAdapter(adapter);

        // Registering here lets onPaySuccess receive events, and the matching off call in
        // onDestroy stops delivery after the screen is gone.
        SignalCenter.on(this);

        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    private void fetchRemoteData(){
        Api.fetchGiftcardListData()
                .then(new ResponseHandler<GiftcardListDataResponse>(){
                    @Override
                    public void success(GiftcardListDataResponse response) {
                        GiftcardListDataResponse.GiftcardListData data = response.getData();
                        List<GiftcardListDataResponse.Giftcard> giftcards = data.getCards();
                        // The list is cleared before the new cards are added, so reloading
                        // replaces the rows instead of appending duplicates.
                        giftcardList.clear();
                        giftcardList.addAll(giftcards);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // On failure the server message is shown and the list keeps whatever it
                        // held before.
                        Toast.makeText(GiftcardActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.back_arrow)
    public void back(){
        finish();
    }

    /**
     * A successful gift card payment closes this screen.
     */
    @Subscribe
    public void onPaySuccess(GiftCardPaySuccessEvent event){
        finish();
    }

    /**
     * Returns the activity as a Context for code inside the inner adapter class.
     */
    private Context getActivity(){
        return this;
    }

    /**
     * The regex check runs first and the parse second: a value such as "99999999999" matches the
     * pattern but overflows int, so parseInt throws and the method returns false.
     */
    private boolean isNumber(String numberStr){
        Matcher matcher = pattern.matcher(numberStr);
        if(!matcher.matches()){
            return false;
        }
        try{
            Integer.parseInt(numberStr);
            return true;
        }catch(NumberFormatException e){
            return false;
        }
    }

    class GiftcardViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.card_image)
        ImageView imageView;

        @BindView(R.id.card_btn)
        TextView button;

        @BindView(R.id.card_count_input)
        EditText input;

        public GiftcardViewHolder(View itemView) {
            super(itemView);
            // Binds the row's fields from this item view; the generated binding requires all three
            // ids to be present.
            ButterKnife.bind(this, itemView);
        }
    }

    class GiftcardAdapter extends RecyclerView.Adapter<GiftcardViewHolder>{

        private List<GiftcardListDataResponse.Giftcard> data;

        /**
         * Keeps a reference to the caller's list, not a copy, so later changes to giftcardList
         * show up here.
         */
        public GiftcardAdapter(List<GiftcardListDataResponse.Giftcard> data) {
            this.data = data;
        }

        @Override
        public GiftcardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with parent but not attached, and RecyclerView attaches them
            // itself.
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_giftcard,parent,false);
            return new GiftcardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final GiftcardViewHolder holder,final int position) {
            final GiftcardListDataResponse.Giftcard giftcard = data.get(position);

            ImageLoader.with(getActivity())
                    .load(giftcard.getImage())
                    .into(holder.imageView);

            // Each bind replaces the button's listener, so a recycled row acts on the card at its
            // new position.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The purchase steps run only in onLogin, which supplies the member whose
                    // token is sent with the order.
                    Member.getInstance(GiftcardActivity.this)
                            .proceedIfLogin(new MemberHandler() {
                                @Override
                                public void onLogin(Member member) {
                                    // The count is read when the button is tapped, not when the
                                    // row is bound.
                                    String count = holder.input.getText().toString();
                                    if(isNumber(count)){
                                        // The HUD is shown once here, and each success, fail and
                                        // error branch below dismisses it.
                                        hud.show();
                                        Api.buyGiftcard(member.getToken(), giftcard.getId(), Integer.parseInt(count))
                                                .then(new ResponseHandler<GiftcardPreOrderResponse>(){
                                                    @Override
                                                    public void success(GiftcardPreOrderResponse response) {
                                                        GiftcardPreOrderResponse.GiftcardPreOrderData data = response.getData();
                                                        // The order id from the pre-order response is the
                                                        // key used to fetch the payment settings.
                                                        int orderId = data.getOrderId();
                                                        Api.fetchGiftcardPayConfig(orderId)
                                                                .then(new ResponseHandler<GiftcardPayConfigResponse>(){
                                                                    @Override
                                                                    public void success(GiftcardPayConfigResponse response) {
                                                                        WXPayConfigResponse config = response.getData();
                                                                        // Every field of the pay request is copied from the
                                                                        // server config; the timestamp becomes a string
                                                                        // because PayReq holds it as a string.
                                                                        PayReq request = new PayReq();
                                                                        request.appId = config.getAppId();
                                                                        request.partnerId = config.getPartnerId();
                                                                        request.prepayId = config.getPrepayId();
                                                                        request.nonceStr = config.getNoncestr();
                                                                        request.timeStamp = String.valueOf(config.getTimestamp());
                                                                        request.packageValue = config.getPackageValue();
                                                                        request.sign = config.getSign();
                                                                        // extData marks this request as a gift card payment.
                                                                        request.extData = Constant.PayType.GIFT_CARD_PAYMENT;
                                                                        msgApi.sendReq(request);
                                                                        hud.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void fail(int code, String msg) {
                                                                        hud.dismiss();
                                                                        Toast.makeText(GiftcardActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                                    }

                                                                    @Override
                                                                    public void error(Exception error) {
                                                                        // The base error handling runs first, and then the
                                                                        // HUD is dismissed so it does not stay on screen.
                                                                        super.error(error);
                                                                        hud.dismiss();
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void fail(int code, String msg) {
                                                        hud.dismiss();
                                                        Toast.makeText(GiftcardActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void error(Exception error) {
                                                        super.error(error);
                                                        hud.dismiss();
                                                    }
                                                });
                                    }else{
                                        // Shown for empty, zero, signed, non-numeric or
                                        // overflowing input, and no request is made.
                                        Toast.makeText(GiftcardActivity.this, "输入数字不正确", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // When the user is not logged in, this branch leaves the tap with
                                // no further action.
                                @Override
                                public void onNotLogin() {
                                }
                            });
                    // position is the value captured when the row was bound.
                    Log.d("giftcard","position is " + position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
