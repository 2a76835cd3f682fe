/*
 * Shows one project's details. onCreate binds the views, reads the project id from the launching
 * intent under "PROJECT_ID" and starts a single remote fetch behind a loading dialog. The fetch
 * runs on an IO thread, delivers on the main thread and is cut off at DESTROY. Its success
 * callback fills the banner, texts, tag chips and story link from the response. projectId and
 * storyUrl are the state the click handlers read later: confirm passes projectId on, and the story
 * link opens storyUrl, which is only set once a response arrives.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.ProjectDetailResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.ConvenientBannerImageHolderView;
import com.cyritro.mihuatouplus.v2.component.LoadingDialog;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailActivity extends BaseActivity {

    @BindView(R.id.convenient_banner)
    protected ConvenientBanner convenientBanner;

    @BindView(R.id.project_name)
    protected TextView projectNameTextView;

    @BindView(R.id.project_introduce)
    protected TextView introduceTextView;

    @BindView(R.id.project_tag_layout)
    protected ViewGroup tagLayout;

    @BindView(R.id.project_description)
    protected TextView projectDescriptionView;

    @BindView(R.id.project_story_url)
    protected View storyView;

    @BindView(R.id.suit_face_shape)
    protected TextView faceShapeSuitTextView;

    @BindView(R.id.suit_makeup)
    protected TextView makeupSuitTextView;

    @BindView(R.id.suit_dress)
    protected TextView dressSuitTextView;


    @BindView(R.id.title_bar_text)
    protected TextView titleBar;


    private String projectId;

    /**
     * Backing list for the banner pages. The banner and the image-browser click both hold this
     * same instance, so it is cleared and refilled in place rather than replaced.
     */
    private List<String> bannerList = new ArrayList<>(5);

    private Dialog loadingDialog;

    /**
     * Stays null until a response sets it; the story view is only made visible when it has text.
     */
    private String storyUrl;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.confirm_button)
    protected void confirm() {
        // projectId is the value read from the intent in onCreate, passed along with false.
        Router.goToStoreAndHairdresserActivity(this, projectId, false);
    }

    @OnClick(R.id.project_story_url)
    protected void goToProjectStory() {
        Router.goToBrowserActivity(this, storyUrl, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_project_detail);
        // Binding has to come before any use of the annotated fields below; until then titleBar
        // and projectDescriptionView are null.
        ButterKnife.bind(this);
        titleBar.setText("项目详情");
        loadingDialog = LoadingDialog.create(this, true);
        // Adds an extra gap of 18 units, scaled to screen height through AutoUtils, on top of a
        // 1.2 line-height multiplier.
        projectDescriptionView.setLineSpacing(AutoUtils.getPercentHeightSize(18), 1.2f);
        // Read before fetchRemoteData, which sends it as the request parameter.
        projectId = getIntent().getStringExtra("PROJECT_ID");
        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left attached to the window being destroyed.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    private void fetchRemoteData() {
        // Shown before subscribing; onFinish hides it again.
        loadingDialog.show();
        // bindUntilEvent ends the subscription when the activity reaches DESTROY, so no callback
        // touches the views after that.
        Api3.fetchProjectDetailPageData(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<ProjectDetailResponse>() {

                    @Override
                    public void onTokenInvalid(String token) {
                        // The token string itself is shown as the toast text.
                        showToast(token);
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull ProjectDetailResponse response) {
                        final ProjectDetailResponse.ProjectDetailData data = response.getData();
                        // Refilled in place so the list reference given to setPages and to the
                        // image browser stays the same.
                        bannerList.clear();
                        bannerList.addAll(data.getImageList());
                        convenientBanner
                                .setPages(new CBViewHolderCreator<ConvenientBannerImageHolderView>() {
                                    @Override
                                    public ConvenientBannerImageHolderView createHolder() {
                                        ConvenientBannerImageHolderView localImageHolderView = new ConvenientBannerImageHolderView();
                                        localImageHolderView.setOnBannerClickListener(new ConvenientBannerImageHolderView.OnBannerClickListener() {
                                            @Override
                                            public void onBannerClick(int position) {
                                                Router.showImageBrowseFragment(ProjectDetailActivity.this, bannerList, position);
                                            }
                                        });
                                        return localImageHolderView;
                                    }
                                }, bannerList)
                                .setPageIndicator(new int[]{R.drawable.carousel_white_dot, R.drawable.carousel_select_white_dot})
                                .setCanLoop(1 != bannerList.size());
                        // Advances the banner every 5000 ms, that is, every five seconds.
                        convenientBanner.startTurning(5000L);

                        projectNameTextView.setText(data.getProjectName());
                        introduceTextView.setText(data.getProjectDesctiption());

                        // Clears chips left from an earlier run so that tags are not added twice.
                        tagLayout.removeAllViews();
                        for (int i = 0; i < data.getTags().size(); i++) {
                            final String tag = data.getTags().get(i);
                            // Each chip is wrap-width and 22 units high, with 6 units of margin on
                            // each side, 4 units of side padding and 14-unit pixel text. All sizes
                            // go through AutoUtils, so they scale with screen width.
                            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    AutoUtils.getPercentWidthSize(22));
                            final int hMargin = AutoUtils.getPercentWidthSize(6);
                            layoutParams.leftMargin = hMargin;
                            layoutParams.rightMargin = hMargin;
                            final TextView tagView = new TextView(ProjectDetailActivity.this);
                            tagView.setLayoutParams(layoutParams);
                            tagView.setText(tag);
                            final int hPadding = AutoUtils.getPercentWidthSize(4);
                            tagView.setPadding(hPadding, 0, hPadding, 0);
                            tagView.setGravity(Gravity.CENTER);
                            tagView.setBackgroundResource(R.drawable.zz_bg_store_tag);
                            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(14));
                            tagLayout.addView(tagView);
                        }

                        final List<String> introduceList = data.getIntroduce();
                        // Joins the introduce entries with line breaks so that each entry shows on
                        // its own line.
                        projectDescriptionView.setText(StringUtil.join(introduceList, "\n"));

                        faceShapeSuitTextView.setText(data.getFaceShape());
                        makeupSuitTextView.setText(data.getMakeup());
                        dressSuitTextView.setText(data.getCollocation());

                        storyUrl = data.getStoryUrl();
                        // TextUtils.isEmpty treats null and "" alike. A missing URL hides the
                        // link, so goToProjectStory is only reachable when storyUrl has text.
                        storyView.setVisibility(TextUtils.isEmpty(storyUrl) ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the dialog shown at the start of fetchRemoteData.
                        loadingDialog.hide();
                    }
                });
    }
}
