/*
 * Shows the signed-in member's purchased gift cards in a vertical list and lets unused cards be
 * shared to WeChat. onCreate binds the views, gives the adapter the same list object this activity
 * holds, registers the WeChat API and fetches cards with the member token. On success the cards
 * are appended to that shared list and the adapter is notified, which is how rows appear. Each row
 * shows the image, code and purchase date. A card whose state id is 0 gets a share button that
 * copies its code and sends a link; other states show the state's text instead.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api;
import com.cyritro.api.model.response.GiftcardPurchasedListDataResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.util.promise.ResponseHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class GiftcardPurchasedActivity extends AppCompatActivity {

    @BindView(R.id.giftcard_purchased_list)
    protected RecyclerView giftcardListview;

    /**
     * The adapter keeps this same reference, so rows come from what is added here. Entries are
     * only ever appended, never removed or replaced.
     */
    private List<GiftcardPurchasedListDataResponse.GiftcardPurchased> giftcardList = new ArrayList<>(10);

    private GiftcardPurchasedAdapter adapter;

    /**
     * Created in onCreate and used later by the share button in each unused card's row.
     */
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftcard_purchased);
        ButterKnife.bind(this);

        giftcardListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new GiftcardPurchasedAdapter(this, giftcardList);
        giftcardListview.setAdapter(adapter);

        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        // The same app id is given to both create and register; the share call in the row click
        // handler goes through this registered instance.
        msgApi.registerApp("YOUR_WEIXIN_APP_ID");

        Member member = Member.getInstance(this);
        String token = member.getToken();
        // The fetch runs once per activity creation, so the list is filled at most once for each
        // instance.
        initRemoteData(token);
    }

    @OnClick(R.id.title_bar_back)
    public void back() {
        finish();
    }

    private void initRemoteData(String token) {
        Api.fetchGiftcardPurchasedListData(token).then(new ResponseHandler<GiftcardPurchasedListDataResponse>() {
            @Override
            public void success(GiftcardPurchasedListDataResponse response) {
                List<GiftcardPurchasedListDataResponse.GiftcardPurchased> cardList =
                        response.getData();
                // getData must not return null, because ArrayList.addAll throws
                // NullPointerException on a null collection. The notify is required because the
                // adapter reads this list directly; without it the RecyclerView keeps its old item
                // count.
                giftcardList.addAll(cardList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int code, String msg) {
                // A server-reported failure only shows its message. The list stays empty and the
                // activity stays open.
                Toast.makeText(GiftcardPurchasedActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(Exception error) {
                // Exceptions are passed to the ResponseHandler's own handling; nothing here
                // changes the UI.
                super.error(error);
            }

        });
    }

    /**
     * The fields are package-private because the generated _ViewBinding class assigns them
     * directly during ButterKnife.bind in the constructor.
     */
    class GiftcardListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.giftcard_image)
        ImageView imageView;
        @BindView(R.id.giftcard_code)
        TextView codeView;
        @BindView(R.id.giftcard_purchased_date)
        TextView dateView;
        @BindView(R.id.giftcard_exchange)
        TextView exchangeView;
        @BindView(R.id.giftcard_share_button)
        TextView button;
        @BindView(R.id.card_tip)
        TextView tip;

        public GiftcardListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    private class GiftcardPurchasedAdapter extends RecyclerView.Adapter<GiftcardListViewHolder> {

        private List<GiftcardPurchasedListDataResponse.GiftcardPurchased> data;
        private Context context;

        public GiftcardPurchasedAdapter(Context context, List<GiftcardPurchasedListDataResponse.GiftcardPurchased> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public GiftcardPurchasedActivity.GiftcardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so the row gets layout params from the RecyclerView while the
            // RecyclerView adds the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_giftcard_purchased_gotten, parent, false);
            return new GiftcardListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GiftcardPurchasedActivity.GiftcardListViewHolder holder, int position) {
            final GiftcardPurchasedListDataResponse.GiftcardPurchased giftcardPurchased = data.get(position);
            ImageLoader.with(context).load(giftcardPurchased.getImage()).into(holder.imageView);
            holder.codeView.setText("口        令：" + giftcardPurchased.getCode());
            holder.dateView.setText("购卡时间：" + giftcardPurchased.getDate());

            // Both branches set the visibility of the exchange text, the button and the tip.
            // Holders are recycled, so a row that last showed a share button would otherwise keep
            // it for a used card.
            GiftcardPurchasedListDataResponse.GiftcardPurchasedState state = giftcardPurchased.getState();
            if (0 == state.getId()) {
                holder.exchangeView.setVisibility(View.GONE);

                holder.button.setVisibility(View.VISIBLE);

                // The listener is replaced on every bind, so a click always acts on the card
                // captured in the final variable for this position.
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("examplebrand", giftcardPurchased.getCode());
                        // The card's code goes to the primary clipboard as plain text before the
                        // share is sent.
                        cm.setPrimaryClip(mClipData);

                        Member member = Member.getInstance(GiftcardPurchasedActivity.this);
                        String shareTitle = "您的好友" + member.getName() + "送给您暖心祝福";
                        String shareDescroption = "\"示例品牌\"美发礼品卡" + giftcardPurchased.getMoney() + "元放入您的钱包";
                        // The link uses getCardCode, not the getCode value shown in the row. For
                        // example, cardCode "A1" gives host +
                        // "/index.php?g=App&m=Cyritro&a=getGiftCard&cardCode=A1".
                        String url = Api.getWebpageHost() + "/index.php?g=App&m=Cyritro&a=getGiftCard&cardCode=" + giftcardPurchased.getCardCode();
                        String icon = Member.getInstance(GiftcardPurchasedActivity.this).getAvatar();
                        // The member's avatar is the share icon, and "GIFT_CARD" is passed as the
                        // transaction tag to the WeChat friend share.
                        UmengShareUtil.shareUrlToWeixinFriendWithTransaction(msgApi, GiftcardPurchasedActivity.this, shareTitle, shareDescroption, url, icon, "GIFT_CARD");

                    }
                });

                holder.tip.setVisibility(View.VISIBLE);
            } else {
                holder.exchangeView.setVisibility(View.VISIBLE);

                holder.button.setVisibility(View.GONE);
                // INVISIBLE hides the tip but keeps its space in the layout, unlike the GONE used
                // for the button.
                holder.tip.setVisibility(View.INVISIBLE);

                holder.exchangeView.setText(state.getText());
            }
        }

        @Override
        public int getItemCount() {
            // This is 0 until the fetch succeeds, so the list starts empty.
            return data.size();
        }
    }

}
