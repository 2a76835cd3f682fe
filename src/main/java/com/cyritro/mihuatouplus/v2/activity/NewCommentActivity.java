/*
 * Lets a user rate a hairdresser and a store for one order, pick tags, write text, attach up to
 * three photos and then submit the review. onCreate reads the order id and starts fetchRemoteData.
 * When the page data arrives, it stores the score rule, fills in the hairdresser header and wires
 * the star, tiara, tag, text and image widgets. Every edit to those widgets updates the fields
 * star, tiara, tagList and imageList and then calls updateScoreRuleTip, which recomputes the
 * points shown. Photos come through a permission check, TakePhotoFragment, the picker activity and
 * onActivityResult; confirmCommit checks the fields and sends them with the member token.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kcode.permissionslib.main.OnRequestPermissionsCallBack;
import com.kcode.permissionslib.main.PermissionCompat;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.response.CommentResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.CommentConfirmEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.image.ImagePickerListener;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.v2.fragment.TakePhotoFragment;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import id.zelory.compressor.Compressor;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewCommentActivity extends BaseActivity implements ImagePickerListener {

    /**
     * Main green marks a selected tag and light gray an unselected one, in both initTagLayout and
     * renderTagLayout.
     */
    @BindColor(R.color.textLightGray)
    protected int COLOR_TEXT_LIGHT_GRAY;

    @BindColor(R.color.textGray)
    protected int COLOR_TEXT_GRAY;

    @BindColor(R.color.mainGreen)
    protected int COLOR_MAIN_GREEN;
    /**
     * Each child is cast to a ViewGroup whose child 0 is the photo or add button and whose child 1
     * is the delete button; the number of children is the number of photo slots.
     */
    @BindView(R.id.comment_image_layout)
    protected ViewGroup commentImageLayout;

    @BindView(R.id.tag_layout)
    protected ViewGroup tagLayout;

    @BindView(R.id.has_score)
    protected TextView hasScoreView;

    @BindView(R.id.rest_score)
    protected TextView restScoreView;

    @BindView(R.id.word_count)
    protected TextView wordCountView;

    /**
     * Each child is cast to an ImageView star; the child count sets the highest rating, since
     * clicking child i gives star = i + 1.
     */
    @BindView(R.id.hairdresser_star_layout)
    protected ViewGroup hairdresserStarLayout;

    @BindView(R.id.hairdresser_avatar)
    protected ImageView avatarView;

    @BindView(R.id.hairdresser_title)
    protected TextView hairdresserTitleView;

    @BindView(R.id.hairdresser_name)
    protected TextView hairdresserNameView;

    @BindView(R.id.comment_input)
    protected EditText commentInputView;

    @BindView(R.id.store_tiara_layout)
    protected ViewGroup storeTiaraLayout;

    @BindView(R.id.store_name)
    protected TextView storeNameView;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.anonymous_radio)
    protected ImageView anonymousRadioView;

    /**
     * Stays null until the page data arrives, so updateScoreRuleTip shows zero points and leaves
     * the rest text unchanged before then.
     */
    private CommentResponse.ScoreRule scoreRule;

    /**
     * Holds the texts of the selected tags, in the order they were clicked, and is sent as is in
     * confirmCommit; an empty list blocks submission.
     */
    private List<String> tagList = new ArrayList<>(9);
    /**
     * A value of 0 means not rated, and confirmCommit refuses to submit with it; otherwise it is 1
     * up to the number of star views.
     */
    private int star = 0;
    /**
     * Store rating with the same rules as star, taken from the tiara views.
     */
    private int tiara = 0;
    /**
     * Holds absolute paths of compressed copies, not the picked originals; the photo slot code and
     * onActivityResult keep it at three entries or fewer.
     */
    private List<String> imageList = new ArrayList<>(3);
    private String orderId;
    private KProgressHUD hud;
    /**
     * Sent to the server as 0 or 1; clickAnonymousRadio flips it between the two.
     */
    private int anonymous = 0;

    @OnClick(R.id.back)
    protected void back() {
        finish();
    }

    @OnClick(R.id.anonymous_checkbox)
    protected void clickAnonymousRadio() {
        // Flips 0 to 1 and 1 to 0 without a branch, since the value only ever holds these two
        // numbers.
        anonymous = 1 - anonymous;
        updateAnonymousView();
    }

    private void updateAnonymousView() {
        anonymousRadioView.setImageResource(1 == anonymous ? R.mipmap.zz_radio_full : R.mipmap.zz_radio_empty);
    }

    @OnClick(R.id.confirm_commit)
    protected void confirmCommit() {
        // The checks run in order, star rating, then store rating, then tags, and only the first
        // missing item is reported; the text and photos are optional.
        if (star < 1) {
            Toast.makeText(this, "请给手艺人打分", Toast.LENGTH_SHORT).show();
        } else if (tiara < 1) {
            Toast.makeText(this, "请给美发店打分", Toast.LENGTH_SHORT).show();
        } else if (tagList.size() < 1) {
            Toast.makeText(this, "请选择标签", Toast.LENGTH_SHORT).show();
        } else {
            final String content = commentInputView.getText().toString();
            // The HUD is created in onCreate, so this button depends on onCreate having run first.
            hud.show();
            // exist() yields the logged-in member or fails; the flatMap then makes the request on
            // the io scheduler with that member's token. Results return to the main thread, and
            // the chain is dropped when the activity is destroyed.
            Member.getInstance(this).exist()
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                        @Override
                        public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                            return Api3.confirmComment(member.getToken(), orderId, anonymous, tiara, star, tagList, content, imageList);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.<BaseResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        public void onTokenInvalid(String s) {
                            goToLogin();
                        }

                        @Override
                        public void onCodeError(int code, String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            // Only a missing member leads to login. Other exceptions show a
                            // toast.
                            if (throwable instanceof MemberNotFoundException) {
                                // MemberNotFoundException comes from the exist() step when there
                                // is no logged-in member, so the user is sent to log in rather
                                // than shown a toast.
                                goToLogin();
                            } else {
                                showToast("请求失败");
                            }
                        }

                        @Override
                        public void onResponse(@NonNull BaseResponse response) {
                            // On success the server message is shown, a CommentConfirmEvent is
                            // broadcast through SignalCenter for other screens, and this screen
                            // closes.
                            showToast(response.getMsg());
                            SignalCenter.send(new CommentConfirmEvent());
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            // Dismisses the loading HUD that confirmCommit showed before the
                            // request.
                            hud.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_comment);
        ButterKnife.bind(this);
        titleBar.setText("评价");
        // The order id comes from the "ORDER_ID" extra and is used for both the page data request
        // and the submission.
        orderId = getIntent().getStringExtra("ORDER_ID");
        hud = HUDBuilder.newLoadingHUD(this);
        fetchRemoteData();
    }

    private void setImageMaxRest() {
        // Limits the album picker to the slots left over; for example, with two photos already
        // held, the limit is 3 - 2 = 1.
        int imagePickableCount = 3 - imageList.size();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);
        // 设置图片上传的最大数量
        imagePicker.setSelectLimit(imagePickableCount);
    }

    private void fetchRemoteData() {
        // Loads the page data for this order on the io scheduler, delivers it on the main thread,
        // and stops when the activity is destroyed; an invalid token is ignored here.
        Api3.fetchCommentPageData(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<CommentResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<CommentResponse>() {
                    @Override
                    public void onTokenInvalid(String s) {

                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull CommentResponse response) {
                        CommentResponse.CommentData data = response.getData();
                        // The score rule is stored before the widgets are wired, because every
                        // handler they install calls updateScoreRuleTip, which reads it.
                        scoreRule = data.getScoreRule();
                        ImageLoader.with(NewCommentActivity.this).load(data.getAvatar()).into(avatarView);
                        hairdresserNameView.setText(data.getName());
                        hairdresserTitleView.setText(data.getGrade());
                        // The title row is hidden when the grade is an empty string.
                        hairdresserTitleView.setVisibility("".equals(data.getGrade()) ? View.GONE : View.VISIBLE);
                        // The star, tiara, tag, text and image handlers are attached only here,
                        // once the data has arrived, so the widgets do nothing before that.
                        initStartLayout();
                        initTiaraLayout();
                        initTagLayout(data.getTags());
                        initCommentInput();
                        initImageLayout();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void initStartLayout() {
        int starCount = hairdresserStarLayout.getChildCount();
        for (int i = 0; i < starCount; i++) {
            final ImageView starView = (ImageView) hairdresserStarLayout.getChildAt(i);
            // The index is copied into a final local so the anonymous listener can capture the
            // value it had in this loop pass.
            final int finalI = i;
            starView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the third star (index 2) sets star to 3, and renderStarLayout then
                    // fills indices 0 through 2.
                    star = finalI + 1;
                    renderStarLayout();
                }
            });
        }
    }

    private void renderStarLayout() {
        int starCount = hairdresserStarLayout.getChildCount();
        for (int i = 0; i < starCount; i++) {
            final ImageView starView = (ImageView) hairdresserStarLayout.getChildAt(i);
            // Stars with an index below the rating are drawn full and the rest empty, so the
            // rating always shows as a filled run starting from the first star.
            starView.setImageResource(i < star ? R.mipmap.zz_icon_full_star : R.mipmap.zz_icon_empty_star);

        }
        updateScoreRuleTip();
    }

    private void initTiaraLayout() {
        int tiaraCount = storeTiaraLayout.getChildCount();
        for (int i = 0; i < tiaraCount; i++) {
            final ImageView tiaraView = (ImageView) storeTiaraLayout.getChildAt(i);
            final int finalI = i;
            tiaraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works like the stars: clicking index i sets the store rating to i + 1.
                    tiara = finalI + 1;
                    renderTiaraLayout();
                }
            });
        }
    }

    private void renderTiaraLayout() {

        int tiaraCount = storeTiaraLayout.getChildCount();
        for (int i = 0; i < tiaraCount; i++) {
            final ImageView tiaraView = (ImageView) storeTiaraLayout.getChildAt(i);
            tiaraView.setImageResource(i < tiara ? R.mipmap.zz_icon_full_tiara : R.mipmap.zz_icon_empty_tiara);
        }
        updateScoreRuleTip();
    }

    private void renderTagLayout() {

        int tagCount = tagLayout.getChildCount();
        for (int i = 0; i < tagCount; i++) {
            final TextView tagView = (TextView) tagLayout.getChildAt(i);
            // Selection is found by matching each view's text against tagList, so two tags with
            // the same text would always show the same state.
            if (tagList.contains(tagView.getText().toString())) {
                tagView.setTextColor(COLOR_MAIN_GREEN);
                tagView.setBackgroundResource(R.drawable.zz_bg_comment_tag);
            } else {
                tagView.setTextColor(COLOR_TEXT_LIGHT_GRAY);
                tagView.setBackgroundResource(R.drawable.zz_bg_comment_tag_gray);
            }
        }
        updateScoreRuleTip();
    }

    private void initTagLayout(List<String> tags) {
        // At most nine tags from the server are shown; any beyond the ninth are dropped.
        int tagCount = tags.size() <= 9 ? tags.size() : 9;
        for (int i = 0; i < tagCount; i++) {
            TextView tagView = new TextView(this);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            // 设置大小
            layoutParams.width = AutoUtils.getPercentWidthSize(172);
            layoutParams.height = AutoUtils.getPercentHeightSize(60);
            // 设置边距
            layoutParams.leftMargin = AutoUtils.getPercentWidthSize(29);
            layoutParams.rightMargin = layoutParams.leftMargin;
            layoutParams.topMargin = AutoUtils.getPercentHeightSize(14);
            layoutParams.bottomMargin = layoutParams.topMargin;
            tagView.setLayoutParams(layoutParams);
            // 设置文字
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
            tagView.setTextColor(COLOR_TEXT_LIGHT_GRAY);
            tagView.setBackgroundResource(R.drawable.zz_bg_comment_tag_gray);
            tagView.setGravity(Gravity.CENTER);
            tagView.setText(tags.get(i));
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view = (TextView) v;
                    String tagString = view.getText().toString();
                    // Each click toggles the tag's text in or out of tagList, and the redraw then
                    // recolors every tag.
                    if (tagList.contains(tagString)) {
                        tagList.remove(tagString);
                    } else {
                        tagList.add(tagString);
                    }
                    renderTagLayout();
                }
            });
            tagLayout.addView(tagView);
        }
    }

    private void initImageLayout() {
        final int imageCount = commentImageLayout.getChildCount();
        for (int i = 0; i < imageCount; i++) {
            final ViewGroup commentImageItem = (ViewGroup) commentImageLayout.getChildAt(i);
            // The photo slots are assumed to hold the image at child 0 and the delete button at
            // child 1; any other layout would make these casts fail.
            final ImageView imageView = (ImageView) commentImageItem.getChildAt(0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final ImageView deleteButton = (ImageView) commentImageItem.getChildAt(1);
            final int finalI = i;
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing by slot index makes later photos shift down one slot, and the
                    // redraw moves them to match.
                    imageList.remove(finalI);
                    renderImageLayout();
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 如果是添加图片的按钮
                    if (finalI == imageList.size() && imageList.size() != imageCount) {
                        chooseImage();
                    }
                }
            });
            // At first only slots up to index imageList.size() are visible; for example, with no
            // photos only slot 0, the add button, is shown.
            commentImageItem.setVisibility(i > imageList.size() ? View.GONE : View.VISIBLE);
        }
    }

    private void renderImageLayout() {
        int imageCount = commentImageLayout.getChildCount();
        for (int i = 0; i < imageCount; i++) {
            ViewGroup commentImageItem = (ViewGroup) commentImageLayout.getChildAt(i);
            ImageView imageView = (ImageView) commentImageItem.getChildAt(0);
            ImageView deleteButton = (ImageView) commentImageItem.getChildAt(1);
            // Slots below the count show photos, the slot equal to the count shows the add button,
            // and later slots are hidden; for example, with 1 photo and 3 slots, slot 0 holds the
            // photo, slot 1 is the add button and slot 2 is gone.
            if (imageList.size() > i) {
                commentImageItem.setVisibility(View.VISIBLE);
                // The file is loaded through a content URI from the app's FileProvider authority
                // rather than from a raw file path.
                Uri uri = FileProvider.getUriForFile(this, "com.cyritro.mihuatouplus.fileProvider", new File(imageList.get(i)));
                ImageLoader.with(this).load(uri).into(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                deleteButton.setVisibility(View.VISIBLE);
            } else if (imageList.size() == i) {
                commentImageItem.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.zz_icon_upload_comment_image);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                deleteButton.setVisibility(View.GONE);
            } else {
                commentImageItem.setVisibility(View.GONE);
            }
        }
        updateScoreRuleTip();
    }

    private void initCommentInput() {
        commentInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                String commentContent = commentInputView.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length over 100; an edit that empties the text
                // also takes the comment points away.
                String commentContent = commentInputView.getText().toString();
                wordCountView.setText(commentContent.length() + "/100");
                updateScoreRuleTip();
            }
        });
    }

    private void chooseImage() {
        // Asks for storage read and write access first; only once it is granted is the camera or
        // album choice shown.
        PermissionCompat.Builder builder = new PermissionCompat.Builder(this);
        builder.addPermissions(new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
        builder.addPermissionRationale("请授权读写文件权限来上传头像");
        builder.addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
            @Override
            public void onGrant() {
                TakePhotoFragment fragment = TakePhotoFragment.newInstance();
                fragment.setImagePickerListener(NewCommentActivity.this);
                // The chooser fragment is layered over the whole content view and added to the
                // back stack, so pressing back closes it; it calls openCamera or openAlbum on this
                // activity.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment)
                        .addToBackStack(null)
                        .commit();
            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(NewCommentActivity.this, "拒绝授权,请前往设置开启权限", Toast.LENGTH_SHORT).show();
            }
        });
        builder.build().request();
    }

    private void updateScoreRuleTip() {
        // Each part adds its points once if it holds anything at all, not per item; for example,
        // any star rating plus at least one tag gives hairdresser score plus tag score.
        int totalScore = 0;
        if (scoreRule != null) {
            if (star > 0) {
                totalScore += scoreRule.getHairdresserScore();
            }

            if (tiara > 0) {
                totalScore += scoreRule.getStoreScore();
            }

            if (tagList.size() > 0) {
                totalScore += scoreRule.getTagScore();
            }

            if (commentInputView.getText().length() > 0) {
                totalScore += scoreRule.getCommentScore();
            }

            if (imageList.size() > 0) {
                totalScore += scoreRule.getImageScore();
            }
        }
        hasScoreView.setText("已获得" + totalScore + "积分");
        if (scoreRule != null) {
            // The rest line always quotes the comment score plus the image score, however much the
            // user has already filled in.
            restScoreView.setText(String.format(Locale.CHINA, "添加文字评价和晒图可多得%d积分", scoreRule.getCommentScore() + scoreRule.getImageScore()));
        }
    }

    @Override
    public void openCamera() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The "TAKE" extra makes the picker start with the camera; its result comes back to
        // onActivityResult under the same request code as the album.
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void openAlbum() {
        // The select limit is set before the album opens, so the picker cannot return more photos
        // than there are free slots.
        setImageMaxRest();
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    public static final int REQUEST_CODE_SELECT = 100;

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // 最多只能选择3张图片
            int addCount = Math.min(images.size(), 3 - imageList.size());
            for (int i = 0; i < addCount; i++) {
                ImageItem item = images.get(i);
                String filePath = null;
                try {
                    // Each pick is compressed to a new file, and that file's path is what gets
                    // stored and uploaded.
                    filePath = new Compressor(this).compressToFile(new File(item.path)).getAbsolutePath();
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                }
                // A photo that fails to compress is skipped after a toast, so fewer than addCount
                // photos may be added.
                if (filePath != null) {
                    imageList.add(filePath);
                }
            }
            renderImageLayout();
            updateScoreRuleTip();
        }
    }
}
