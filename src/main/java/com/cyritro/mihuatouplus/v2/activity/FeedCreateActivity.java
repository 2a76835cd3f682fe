/*
 * Screen for posting a feed entry made of text, up to three images and any chosen topic tags. On
 * create it binds the views, prepares the image slots and loads topics from Api3.fetchTopicList
 * into tagList, which TagAdapter shows in a horizontal row. Tapping the empty slot asks for
 * storage permission and shows TakePhotoFragment. Picker results are compressed and appended to
 * imageList, and then renderImageLayout redraws every slot. confirm looks up the member, sends the
 * text, the selected tag names and the image paths through Api3.submitFeed off the main thread,
 * then sends FeedCreateEvent and closes.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cyritro.api.newmodel.data.Topic;
import com.cyritro.api.newmodel.response.TopicListResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.event.FeedCreateEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.image.ImagePickerListener;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.router.Router;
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

import org.json.JSONException;

/**
 * 发布动态Activity
 */
public class FeedCreateActivity extends BaseActivity implements ImagePickerListener {

    /**
     * Request code used by both openCamera and openAlbum; onActivityResult only accepts picker
     * items returned under it.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;
    @BindView(R.id.feed_input)
    protected EditText feedInputView;
    @BindView(R.id.tag_list_view)
    protected RecyclerView tagListView;

    @BindView(R.id.comment_image_layout)
    protected ViewGroup commentImageLayout;

    private KProgressHUD hud;

    /**
     * Absolute paths of the compressed images, in slot order: the path at index i is shown in slot
     * i. Additions from the picker are capped at three in total.
     */
    private ArrayList<String> imageList = new ArrayList<>(3);
    /**
     * Tags loaded from the server. TagAdapter holds the same Tag objects, so a tap in the row also
     * sets selected here, and getSelectedTagList reads that flag at submit time.
     */
    private List<Tag> tagList = new ArrayList<>(3);
    private TagAdapter tagAdapter;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.confirm_button)
    protected void confirm() {
        // Text alone or a single image is enough; a post with neither is refused before the hud
        // appears or any request is made.
        if (imageList.size() == 0 && feedInputView.getText().length() == 0) {
            showToast("请填写内容");
            return;
        }
        hud.show();
        // The text is read now, so edits made while the request runs are not sent.
        final String feedContent = feedInputView.getText().toString();
        // The member lookup comes first, and its failure reaches onException. The submit runs on
        // the io scheduler and results return on the main thread. The subscription ends on
        // DESTROY, so no callback runs on a destroyed screen.
        Member.getInstance(this).exist().observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        // getSelectedTagList and imageList are read here on the io thread once the
                        // lookup succeeds, not at the moment of the tap.
                        return Api3.submitFeed(member.getToken(), feedContent, getSelectedTagList(), imageList);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycle.<BaseResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String s) {
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int i, String s) {
                        showToast(s);
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Only a missing member leads to login. Other exceptions show a toast;
                        // onFinish has already dismissed the hud.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse baseResponse) {
                        showToast(baseResponse.getMsg());
                        // SignalCenter listeners are told that a post was made; the event carries
                        // null, not the new feed.
                        SignalCenter.send(new FeedCreateEvent(null));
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
        setContentView(R.layout.zz_activity_feed_create);
        ButterKnife.bind(this);
        titleBar.setText("发布");
        // Runs before any image is chosen, so only the first slot shows, as the upload
        // placeholder.
        initImageLayout();

        tagListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with the still empty tagList; fetchTag fills it later and passes it
        // through update.
        tagAdapter = new TagAdapter(this, tagList);
        tagListView.setAdapter(tagAdapter);

        hud = HUDBuilder.newLoadingHUD(this);
        fetchTag();
    }

    /**
     * Loads topics without a token. Every failure callback is empty, so on error the tag row stays
     * empty and posting still works without tags.
     */
    private void fetchTag() {
        Api3.fetchTopicList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycle.<TopicListResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<TopicListResponse>() {
            @Override
            public void onTokenInvalid(String s) {

            }

            @Override
            public void onCodeError(int i, String s) {

            }

            @Override
            public void onException(Throwable e) {

            }

            @Override
            public void onResponse(TopicListResponse topicListResponse) throws JSONException {
                TopicListResponse.TopicListData data = topicListResponse.getData();
                // Clearing first means a repeated fetch replaces the list instead of appending;
                // each Topic becomes an unselected Tag holding its name.
                tagList.clear();
                for (Topic topic : data.getTopics()) {
                    tagList.add(new Tag(topic.getName()));
                }
                // update copies the list into the adapter, which from then on shares the same Tag
                // objects with tagList.
                tagAdapter.update(tagList);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sets up each child of commentImageLayout once as an image slot, and the child count is the
     * slot limit. Each child must be a ViewGroup whose first child is the image and whose second
     * is the delete button, or the casts fail.
     */
    private void initImageLayout() {
        final int imageMaxCount = commentImageLayout.getChildCount();
        for (int i = 0; i < imageMaxCount; i++) {
            ViewGroup commentImageItem = (ViewGroup) commentImageLayout.getChildAt(i);
            ImageView imageView = (ImageView) commentImageItem.getChildAt(0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageView deleteButton = (ImageView) commentImageItem.getChildAt(1);
            // index is fixed per slot, so both listeners act on whatever path is at that position
            // in imageList when clicked.
            final int index = i;
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing shifts the later paths left; renderImageLayout then redraws every
                    // slot so the images stay packed from slot 0.
                    imageList.remove(index);
                    renderImageLayout();
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the placeholder, the slot right after the last image, opens the
                    // chooser. For example, with two images and three slots, tapping slot 2 picks
                    // more, while slots 0 and 1 open the preview at that index.
                    if (index == imageList.size() && imageList.size() != imageMaxCount) {
                        // Focus and the soft keyboard are dropped before the chooser is shown.
                        feedInputView.clearFocus();
                        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        if (mInputMethodManager.isActive()) {
                            mInputMethodManager.hideSoftInputFromWindow(feedInputView
                                    .getWindowToken(), 0);
                        }
                        chooseImage();
                    } else {
                        Router.goToImageListPreviewActivity(getActivity(), index, imageList);
                    }
                }
            });
            // Slots up to and including index size are visible, so with no images only slot 0, the
            // placeholder, shows.
            commentImageItem.setVisibility(i > imageList.size() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Requests storage read and write permission. Only when it is granted is TakePhotoFragment
     * laid over the content view and added to the back stack, so Back removes it. The activity is
     * passed as its ImagePickerListener, whose openCamera and openAlbum start the picker.
     */
    private void chooseImage() {
        PermissionCompat.Builder builder = new PermissionCompat
                .Builder(FeedCreateActivity.this);
        builder.addPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        });
        builder.addPermissionRationale("请授权读写文件权限来上传头像");
        builder.addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {

            @Override
            public void onGrant() {
                TakePhotoFragment fragment = TakePhotoFragment.newInstance();
                fragment.setImagePickerListener(FeedCreateActivity.this);
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
            }

            @Override
            public void onDenied(String permission) {
                // On denial only a toast is shown; imageList and the slots are unchanged.
                Toast.makeText(FeedCreateActivity.this, "拒绝授权,请前往设置开启权限", Toast.LENGTH_SHORT).show();
            }
        });
        builder.build().request();
    }

    /**
     * Redraws each slot from imageList: an index below size shows that image, an index equal to
     * size shows the upload placeholder, and higher indexes are hidden. One image and three slots
     * gives image, placeholder, hidden; three images give three images and no placeholder.
     */
    private void renderImageLayout() {
        final int imageMaxCount = commentImageLayout.getChildCount();
        for (int i = 0; i < imageMaxCount; i++) {
            ViewGroup commentImageItem = (ViewGroup) commentImageLayout.getChildAt(i);
            ImageView imageView = (ImageView) commentImageItem.getChildAt(0);
            ImageView deleteButton = (ImageView) commentImageItem.getChildAt(1);
            if (imageList.size() > i) {
                commentImageItem.setVisibility(View.VISIBLE);
                // Files are shown through a content Uri from FileProvider; the authority string
                // must match a provider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(
                        FeedCreateActivity.this,
                        "com.cyritro.mihuatouplus.fileProvider",
                        new File(imageList.get(i)));
                ImageLoader.with(this).load(uri).into(imageView);
                // The scale type is set on every pass because a slot switches between a photo
                // (CENTER_CROP) and the placeholder icon (CENTER_INSIDE) as images are added or
                // removed.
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
    }

    /**
     * 把用户选择的话题赛选出来
     */
    private List<String> getSelectedTagList() {
        // Order follows tagList; when nothing is selected an empty list is sent.
        List<String> selectedTagList = new ArrayList<>();
        for (Tag tag : tagList) {
            if (tag.selected) {
                selectedTagList.add(tag.tagName);
            }
        }
        return selectedTagList;
    }

    @Override
    public void openCamera() {
        // Sets the "TAKE" extra and uses the same REQUEST_CODE_SELECT, so a photo goes through the
        // same onActivityResult branch, whose min() cap keeps the total at three.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    private void setImageMaxRest() {
        // ImagePicker is a shared instance, so this limit stays until it is set again. With one
        // image already chosen, the picker allows 3 - 1 = 2 more, and cropping is off.
        int imageCount = 3 - imageList.size();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(imageCount);
    }

    @Override
    public void openAlbum() {
        setImageMaxRest();
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker items count only when the result code, the intent and the request code all match;
        // any other result goes on to the 4096 check below.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Caps additions at the free slots: picking 3 with 2 already chosen gives min(3, 1) =
            // 1, and the rest are dropped.
            int maxSize = Math.min(images.size(), 3 - imageList.size());
            for (int i = 0; i < maxSize; i++) {
                ImageItem item = images.get(i);
                String path = null;
                try {
                    // Each file is compressed before its path is kept. A failed compression shows
                    // a toast and skips that image, so fewer paths than were picked may be added.
                    path = new Compressor(this).compressToFile(new File(item.path)).getAbsolutePath();
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                }
                if (path != null) {
                    imageList.add(path);
                }
            }
            // The slots are redrawn once, after all picked images are processed.
            renderImageLayout();

        }
        // A RESULT_OK result under request code 4096 carries a full replacement list of paths. It
        // is applied only when its size differs from imageList's, so a list of the same size, even
        // in a new order, is ignored.
        if (4096 == requestCode && RESULT_OK == resultCode) {
            List<String> images = data.getStringArrayListExtra("COMMON_CONSTANT_IMAGE_LIST");
            if (images != null && imageList.size() != images.size()) {
                imageList.clear();
                imageList.addAll(images);
                renderImageLayout();
            }
        }
    }

    /**
     * One topic in the row: the row's click listener flips selected, and getSelectedTagList reads
     * it.
     */
    public static class Tag {
        public boolean selected = false;
        public String tagName;

        public Tag(String tagName) {
            this.tagName = tagName;
        }
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag)
        public TextView tagView;

        public TagViewHolder(View itemView) {
            super(itemView);
            // Binding fills tagView from the row view, once per inflated row.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows tags as pill-shaped labels that toggle on tap.
     */
    public class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {

        private Context context;
        /**
         * The adapter's own list, though the Tag objects inside it are shared with the caller's
         * list. Toggles therefore show in both, while adding or removing tags needs update.
         */
        private List<Tag> datas = new ArrayList<>(10);

        public TagAdapter(Context context, List<Tag> datas) {
            this.context = context;
            this.datas.addAll(datas);
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_tag_addition, parent, false);
            // AutoUtils scales the inflated row's sizes to the screen before the row is used.
            AutoUtils.autoSize(itemView);
            return new TagViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final TagViewHolder holder, int position) {
            final Tag tag = datas.get(position);
            holder.tagView.setText(tag.tagName);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.tagView.getLayoutParams();
            // Only the first item gets a left margin (44, scaled by AutoUtils). The others are set
            // to 0 because a recycled holder keeps the margin of the item it showed before.
            if (position == 0) {
                layoutParams.leftMargin = AutoUtils.getPercentWidthSizeBigger(44);
            } else {
                layoutParams.leftMargin = AutoUtils.getPercentWidthSizeBigger(0);
            }
            // Selected is a filled green pill with white text; unselected is a green outline with
            // a scaled border width of 2 and green text. Both use round percent 50.
            if (tag.selected) {
                RoundRectDrawable selectedDrawable = new RoundRectDrawable(Paint.Style.FILL, ContextCompat.getColor(context, R.color.mainGreen));
                selectedDrawable.setRoundPercent(50);
                holder.tagView.setBackground(selectedDrawable);
                holder.tagView.setTextColor(Color.WHITE);
            } else {
                RoundRectDrawable unselectedDrawable = new RoundRectDrawable(Paint.Style.STROKE, ContextCompat.getColor(context, R.color.mainGreen));
                unselectedDrawable.setRoundPercent(50);
                unselectedDrawable.setBorderWidth(AutoUtils.getPercentWidthSizeBigger(2));
                holder.tagView.setBackground(unselectedDrawable);
                holder.tagView.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
            }
            // Setting the params back requests a layout, so the changed margin takes effect.
            holder.tagView.setLayoutParams(layoutParams);
            holder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag.selected = !tag.selected;
                    // The position is read at click time because the one passed to
                    // onBindViewHolder can be stale after later changes; only that row is rebound.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Replaces the whole list and redraws every row; fetchTag calls it once the topics arrive.
         */
        public void update(List<Tag> newData) {
            datas.clear();
            datas.addAll(newData);
            notifyDataSetChanged();
        }
    }
}
