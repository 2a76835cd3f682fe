/*
 * Shows one store's detail page. onCreate reads the store, project and coupon-user ids from the
 * intent, sets up the horizontal hairdresser list, then loads the page once through Api3 and fills
 * the banner, tags, introduction, hairdressers, comments, collect icon and VIP recharge row. The
 * loaded data, storyUrl and shareInfo fields are shared with the click handlers, and several of
 * them do nothing while these are still null. The collect button sends a member-gated toggle
 * request and flips the local collected flag on success. A login event, received through the
 * SignalCenter registration made in onCreate, refetches only to refresh that flag and icon; every
 * request is disposed at DESTROY.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Comment;
import com.cyritro.api.newmodel.data.HairdresserCard;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.StoreDetailResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.CollectStoreEvent;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.PhoneUtil;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.ViewRender;
import com.cyritro.mihuatouplus.v2.adapter.ConvenientBannerImageHolderView;
import com.cyritro.mihuatouplus.v2.adapter.OnItemClickListener;
import com.cyritro.mihuatouplus.v2.component.LoadingDialog;
import com.cyritro.mihuatouplus.v2.component.ShareDialog;
import com.cyritro.mihuatouplus.v2.fragment.CallPhoneFragment;
import com.squareup.otto.Subscribe;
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

public class NewStoreDetailActivity extends BaseActivity {

    /**
     * Created in onCreate; collectOrNot shows it, and each of its callbacks except onFinish
     * dismisses it.
     */
    private KProgressHUD hud;
    /**
     * Shown by fetchRemoteData, hidden in its onFinish, and dismissed in onDestroy.
     */
    private Dialog loadingDialog;

    @BindView(R.id.convenient_banner)
    protected ConvenientBanner convenientBanner;

    @BindView(R.id.comment_area)
    protected ViewGroup commentLayout;

    @BindView(R.id.store_name)
    protected TextView storeNameView;

    @BindView(R.id.badge)
    protected TextView badgeView;

    @BindView(R.id.discount_badge)
    protected TextView discountBadgeView;

    @BindView(R.id.store_description)
    protected TextView descriptionView;

    @BindView(R.id.store_tag_layout)
    protected LinearLayout tagLayout;

    @BindView(R.id.store_introduce)
    protected TextView storeIntroduceView;

    @BindView(R.id.store_address)
    protected TextView storeAddressView;

    @BindView(R.id.store_phone)
    protected TextView storePhoneView;

    @BindView(R.id.colloect_button)
    protected ImageView collectButton;

    @BindView(R.id.store_story_url)
    protected View storyLinkView;

    @BindView(R.id.hairdresser_list)
    protected RecyclerView hairdresserListView;

    @BindColor(R.color.mainGreen)
    protected int MAIN_GREEN;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.vip_card_recharge)
    protected View rechargeView;

    @BindView(R.id.vip_card_title)
    protected TextView vipCardTitleView;

    /**
     * Passed unchanged to the VIP card recharge route.
     */
    private final int vipCardChannel = Constant.VipCardChannel.STORE;

    @OnClick(R.id.back_button)
    protected void back() {
        finish();
    }

    /**
     * Filled from the loaded data; stays null until fetchRemoteData succeeds, so story clicks
     * before then are ignored.
     */
    private String storyUrl;

    @OnClick(R.id.story_banner)
    protected void goToStory() {
        if (this.storyUrl != null) {
            Router.goToBrowserActivity(this, storyUrl, shareInfo);
        }
    }

    @OnClick(R.id.share_btn)
    protected void share() {
        // shareInfo is null until the page data arrives, or if the server sends none; the share
        // button does nothing in that case.
        if (shareInfo != null) {
            UMWeb web = UmengShareUtil.newWebBuilder(this)
                    .setShareInfo(shareInfo)
                    .build();
            new ShareDialog(this)
                    .setShareContent(web)
                    .show();
        }
    }

    /**
     * Mirrors the server's collect state. It is set from data on load and after login, and flipped
     * locally after each successful toggle; it picks both the value sent and the heart icon.
     */
    private boolean collected = false;
    @OnClick(R.id.colloect_button)
    protected void collectOrNot() {
        // Every callback below except onFinish dismisses the HUD, so each outcome clears it.
        hud.show();
        // exist() yields the member or fails; a MemberNotFoundException failure reaches
        // onException, which opens the login screen instead of sending a request.
        Member.getInstance(this)
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.collectStore(
                                member.getToken(),
                                storeId,
                                collected ? 0 : 1 // 如果没有收藏则收藏店铺，如果收藏则取消收藏
                        );
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull BaseResponse response) {
                        // 收藏成功 换图片
                        hud.dismiss();
                        // The flag is flipped locally rather than refetched. For example,
                        // collected false sends 1; on success it becomes true and the full heart
                        // is shown.
                        collected = !collected;
                        collectButton.setImageResource(collected ? R.mipmap.zz_icon_full_heart : R.mipmap.zz_icon_empty_heart);
                        // Lets other SignalCenter subscribers know the store's collect state
                        // changed.
                        SignalCenter.send(new CollectStoreEvent());
                        Toast.makeText(NewStoreDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTokenInvalid(String message) {
                        hud.dismiss();
                        Router.goToChooseLoginActivity(NewStoreDetailActivity.this.getActivity()); // token失效 需要重新登录
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        hud.dismiss();
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        hud.dismiss();
                        // Other exceptions only dismiss the HUD and show nothing to the user.
                        if (e instanceof MemberNotFoundException) {
                            Router.goToChooseLoginActivity(NewStoreDetailActivity.this.getActivity());
                        }
                    }

                    @Override
                    public void onFinish() {}
                });
    }

    @OnClick(R.id.all_comment)
    protected void goToAllComment() {
        Router.goToCommentListActivity(this, this.storeId, true);
    }

    /**
     * The adapter holds this same list object, so it is always cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<HairdresserCard> hairdresserCardList = new ArrayList<>(10);
    private String storeId;
    private HairdresserCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_new_store_detail);
        // Created before fetchRemoteData, which shows it right away.
        this.loadingDialog = LoadingDialog.create(this, true);
        this.hud = HUDBuilder.newLoadingHUD(this);
        ButterKnife.bind(this);
        // Registers this activity for @Subscribe methods such as onLoginSuccess; onDestroy undoes
        // it.
        SignalCenter.on(this);
        Intent intent = getIntent();
        // The ids are read before init and fetchRemoteData, which use projectId, couponUserId and
        // storeId. A missing extra leaves the field null, and it is passed on as is.
        this.storeId = intent.getStringExtra("STORE_ID");
        this.couponUserId = intent.getStringExtra("COUPON_USER_ID");
        this.projectId = intent.getStringExtra("PROJECT_ID");
        init();
        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with SignalCenter.on in onCreate so login events stop reaching this activity after
        // it is destroyed.
        SignalCenter.off(this);
        // Dismisses the dialog so its window does not outlive the activity.
        this.loadingDialog.dismiss();
        super.onDestroy();
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        // The token is read when the event arrives, so it reflects the session that just logged
        // in.
        String token = Member.getInstance(getActivity()).getToken();
        Api3.fetchStoreDetailPageData(token, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<StoreDetailResponse>() {
                    @Override
                    public void onResponse(@NonNull StoreDetailResponse response) {
                        // Replaces data wholesale, so the map and phone handlers use the new
                        // response. Only the collect flag and icon are redrawn; the other views
                        // keep their first-load content.
                        data = response.getData();
                        collected = data.isCollected();
                        collectButton.setImageResource(data.isCollected() ? R.mipmap.zz_icon_full_heart : R.mipmap.zz_icon_empty_heart);
                    }

                    // Every failure here is ignored, leaving the previous collect state and icon
                    // in place.
                    @Override
                    public void onTokenInvalid(String message) {}

                    @Override
                    public void onCodeError(int code, String message) {}

                    @Override
                    public void onException(Throwable e) {}

                    @Override
                    public void onFinish() {}
                });
    }

    private void init() {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the cards scroll sideways and are
        // not reversed.
        hairdresserListView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        adapter = new HairdresserCardAdapter(this, hairdresserCardList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter, which reads the same list, so the index
                // matches the card that was tapped.
                HairdresserCard card = hairdresserCardList.get(position);
                // projectId and couponUserId are forwarded from the intent extras, possibly null.
                Router.goToHairdresserDetailActivity(NewStoreDetailActivity.this, card.getId(), projectId, couponUserId);
            }
        });
        hairdresserListView.setAdapter(adapter);
    }
    @OnClick(R.id.vip_card_recharge)
    protected void goToVipCardRecharge() {
        Router.goToVipCardRechargeActivity(this, storeId, vipCardChannel);
    }

    private String couponUserId;
    private ShareInfo shareInfo;

    @OnClick(R.id.store_address_area)
    protected void goToStoreAddress() {
        if (this.data != null) {
            // Longitude and latitude are turned into strings by concatenation with "" and passed
            // longitude first.
            Router.goToMapActivity(this, this.data.getLongtitude() + "", this.data.getLatitude() + "", this.data.getStoreName(), this.data.getAddress());
        }
    }

    @OnClick(R.id.store_phone_area)
    protected void openPhonePannel() {
        if (this.data == null) {
            return;
        }
        // The phone panel is laid over the whole content area and put on the back stack, so Back
        // removes it.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CallPhoneFragment.newInstance(this.data.getPhoneNumber(), data.getStoreName()))
                .addToBackStack(null)
                .commit();
    }

    private StoreDetailResponse.StoreDetailData data;
    private String projectId;
    /**
     * Kept as a field because every banner holder's click listener reads it at click time; it is
     * refilled in place on each load.
     */
    private List<String> bannerList = new ArrayList<>(5);

    private void fetchRemoteData() {
        loadingDialog.show();
        // The token is taken as is, even when no member has logged in.
        String token = Member.getInstance(this).getToken();
        Api3.fetchStoreDetailPageData(token, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<StoreDetailResponse>() {
                    @Override
                    public void onResponse(@NonNull StoreDetailResponse response) {
                        data = response.getData();
                        bannerList.clear();
                        // getBannerList() must be non-null here; addAll throws
                        // NullPointerException on null.
                        bannerList.addAll(data.getBannerList());
                        // 页面数据初始化
                        convenientBanner.setPages(new CBViewHolderCreator<ConvenientBannerImageHolderView>() {
                            @Override
                            public ConvenientBannerImageHolderView createHolder() {
                                ConvenientBannerImageHolderView localImageHolderView = new ConvenientBannerImageHolderView();
                                localImageHolderView.setOnBannerClickListener(new ConvenientBannerImageHolderView.OnBannerClickListener() {
                                    @Override
                                    public void onBannerClick(int index) {
                                        // Opens the image browser on the full banner list,
                                        // starting at the page that was tapped.
                                        Router.showImageBrowseFragment(NewStoreDetailActivity.this, bannerList, index);
                                    }
                                });
                                return localImageHolderView;
                            }
                        }, bannerList)
                                .setPageIndicator(new int[]{R.drawable.carousel_white_dot, R.drawable.carousel_select_white_dot});
                        // Pages turn automatically every 5000 ms.
                        convenientBanner.startTurning(5000);
                        // Looping is turned off only when there is exactly one banner: size 1
                        // gives false, while sizes 0 and 3 give true.
                        convenientBanner.setCanLoop(1 != bannerList.size());
                        storeNameView.setText(data.getStoreName());
                        badgeView.setVisibility(data.isGuarantee() ? View.VISIBLE : View.GONE);
                        discountBadgeView.setVisibility(data.isDiscount() ? View.VISIBLE : View.GONE);
                        descriptionView.setText(data.getDesc());
                        List<String> tags = data.getTags();
                        // Tag views are appended without removing earlier ones; fetchRemoteData is
                        // called only from onCreate, so each tag is added once.
                        for (int i = 0; i < tags.size(); i++) {
                            TextView tagView = new TextView(NewStoreDetailActivity.this);
                            tagView.setText(tags.get(i));
                            // Sizes go through AutoUtils percent-width scaling: height 22, margins
                            // and padding 5, text 14. The text size is given in COMPLEX_UNIT_PX,
                            // so the scaled value is used as raw pixels.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AutoUtils.getPercentWidthSize(22));
                            int mar = AutoUtils.getPercentWidthSize(5);
                            layoutParams.leftMargin = mar;
                            layoutParams.rightMargin = mar;
                            tagView.setLayoutParams(layoutParams);
                            tagView.setPadding(mar, 0, mar, 0);
                            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(14));
                            tagView.setBackgroundResource(R.drawable.zz_bg_store_tag);
                            tagLayout.addView(tagView);
                        }
                        // 每条介绍占一行
                        StringBuilder builder = new StringBuilder();
                        // Lines are joined with no trailing newline: ["A","B","C"] becomes
                        // "A\nB\nC", and an empty list gives "".
                        for (int i = 0; i < data.getIntroduce().size(); i++) {
                            builder.append(data.getIntroduce().get(i));
                            if (data.getIntroduce().size() - 1 != i) {
                                builder.append("\n");
                            }
                        }
                        storeIntroduceView.setText(builder.toString());
                        // Adds a height-scaled 18 px of extra spacing on top of a 1.2 line-height
                        // multiplier.
                        storeIntroduceView.setLineSpacing(AutoUtils.getPercentHeightSize(18), 1.2f);
                        storeAddressView.setText(data.getAddress());
                        // The number is formatted for display only; the phone panel gets the raw
                        // number from data.
                        storePhoneView.setText(PhoneUtil.format(data.getPhoneNumber()));
                        storyUrl = data.getStoryUrl();
                        // The visibility comes from isStoryExist, apart from storyUrl; goToStory
                        // checks storyUrl for null on its own.
                        storyLinkView.setVisibility(data.isStoryExist() ? View.VISIBLE : View.GONE);
                        hairdresserCardList.clear();
                        hairdresserCardList.addAll(data.getHairdresserList());
                        // The shared list was changed in place, so the adapter must be told to
                        // rebind everything.
                        adapter.notifyDataSetChanged();
                        // 插入评论
                        List<Comment> commentList = data.getCommentList();
                        for (int i = 0; i < commentList.size(); i++) {
                            Comment comment = commentList.get(i);
                            View commentView = ViewRender.renderComment(NewStoreDetailActivity.this, comment, commentLayout, true);
                            // The separator is hidden only under the last comment; with 3
                            // comments, indices 0 and 1 show it and index 2 does not.
                            commentView.findViewById(R.id.comment_separator).setVisibility(commentList.size() - 1 == i ? View.GONE : View.VISIBLE);
                            // Inserting at index i puts the comments in order ahead of any
                            // children commentLayout already holds.
                            commentLayout.addView(commentView, i);
                        }
                        // The whole comment area is hidden when there are no comments.
                        commentLayout.setVisibility(commentList.size() > 0 ? View.VISIBLE : View.GONE);
                        collected = data.isCollected();
                        collectButton.setImageResource(data.isCollected() ? R.mipmap.zz_icon_full_heart : R.mipmap.zz_icon_empty_heart);
                        titleBar.setText(data.getStoreName());
                        shareInfo = data.getShareInfo();
                        String vipCardTitle = data.getVipCardTitle();
                        // The recharge row shows only when StringUtil.isEmpty finds a VIP card
                        // title.
                        rechargeView.setVisibility(StringUtil.isEmpty(vipCardTitle) ? View.GONE : View.VISIBLE);
                        vipCardTitleView.setText(vipCardTitle);
                    }

                    // An invalid token is ignored here; the page keeps whatever it already shows.
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Any exception gets one generic failure toast, with no detail from e.
                        showToast("请求失败");
                    }

                    @Override
                    public void onFinish() {
                        // hide() keeps the dialog object, and onDestroy dismisses it for good.
                        loadingDialog.hide();
                    }
                });
    }

    /**
     * Redeclares itemView, hiding the field inherited from RecyclerView.ViewHolder; after the
     * constructor both refer to the same view.
     */
    public static class HairdresserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hairdresser_image)
        public ImageView imageView;

        @BindView(R.id.hairdresser_name)
        public TextView nameView;

        @BindView(R.id.hairdresser_title)
        public TextView titleView;

        public View itemView;

        public HairdresserViewHolder(View itemView) {
            super(itemView);
            // Fills imageView, nameView and titleView from the row view by id.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    public static class HairdresserCardAdapter extends RecyclerView.Adapter<HairdresserViewHolder> {
        private List<HairdresserCard> hairdresserCards;
        private Context context;
        private OnItemClickListener listener;

        public HairdresserCardAdapter(Context context, List<HairdresserCard> hairdresserCards) {
            this.hairdresserCards = hairdresserCards;
            this.context = context;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public HairdresserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent supplies layout params, but attachToRoot is false because RecyclerView
            // attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.zz_item_hairdresser_mini_card, parent, false);
            // Rescales the inflated row's dimensions for the current screen before it is wrapped
            // in a holder.
            AutoUtils.autoSize(view);
            return new HairdresserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HairdresserViewHolder holder, int position) {
            HairdresserCard hairdresserCard = hairdresserCards.get(position);
            ImageLoader.with(context).load(hairdresserCard.getAvatar()).into(holder.imageView);
            holder.nameView.setText(hairdresserCard.getName());
            holder.titleView.setText(hairdresserCard.getTitle());
            // The title is hidden only when it is exactly the empty string; a null title leaves
            // the view visible.
            holder.titleView.setVisibility("".equals(hairdresserCard.getTitle()) ? View.GONE : View.VISIBLE);
            // A new listener is set on every bind, replacing the one from the holder's previous
            // row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time rather than bind time, so it stays
                        // correct after items shift. NO_POSITION, for a removed or not yet
                        // laid-out row, is ignored.
                        int index = holder.getAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onItemClick(index);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it changes only when the activity refills that
            // list and notifies.
            return hairdresserCards.size();
        }
    }
}
