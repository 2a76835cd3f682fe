/*
 * Shows a list of image URLs full screen in a swipeable pager with an "n/total" label, and can
 * save the visible page to the device gallery once storage permission is granted. When every image
 * has a matching origin rectangle in infoList, the page grows out of that rectangle after the
 * first layout. On a tap, it shrinks back into the rectangle before the fragment pops the back
 * stack; without matching rectangles a tap closes at once. The current index is shared by the page
 * listener, both animations and save, which each find the page view through the integer tag the
 * adapter sets.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kcode.permissionslib.main.OnRequestPermissionsCallBack;
import com.kcode.permissionslib.main.PermissionCompat;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowseFragment extends Fragment
{
    /**
     * Bundle keys written by newInstance and read back by onCreateView and runAnimateOut.
     */
    private static final String IMAGES = "IMAGES";
    private static final String INFOS = "INFOS";
    private static final String POSITION = "POSITION";
    private static final String DRAWABLE = "DRAWABLE";
    @BindView(R.id.work_pager) protected ViewPager workPager;
    @BindView(R.id.image_index) protected TextView imageIndexTextView;
    @BindView(R.id.container) protected View backgroundView;
    @BindView(R.id.save_btn) protected View saveBtn;
    /**
     * Length in milliseconds of the enter and exit animations, used for both the image and the
     * backdrop.
     */
    private static final int duration = 200;
    private boolean animatng = false; // 作用：防止动画过程中用户点击，造成activity被意外关闭
    private boolean first = true; // 是否首次创建this，
    /**
     * Filled from the arguments in onCreateView; the adapter holds this same list instance, so its
     * page count follows it.
     */
    private List<String> imageList = new ArrayList<>(9);
    /**
     * Origin rectangles, one per image when the sizes match; runAnimateIn and runAnimateOut
     * rewrite the entry at current in place.
     */
    private List<ImageViewInfo> infoList = new ArrayList<>(9);
    private Drawable drawable; // 当前操作的图片
    private int current = 0; // 当前显示第几张


    /**
     * Asks for read and write storage permission, then saves whatever drawable the visible page
     * holds, found by its tag, so current must match a page the pager has already created.
     */
    @OnClick(R.id.save_btn) protected void save() {
        PermissionCompat.Builder builder = new PermissionCompat.Builder(getActivity());
        builder.addPermissions(new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE});
        builder.addPermissionRationale("请授权读写文件权限，保存图片");
        builder.addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
            @Override public void onGrant() {
                ImageView imageView = (ImageView)workPager.findViewWithTag(current);
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    // The cast means a page holding any drawable other than a BitmapDrawable
                    // throws here.
                    Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                    // insertImage returns the new item's URI as a string, or null when the insert
                    // fails, in which case nothing is broadcast and no toast shows.
                    String fileName =  MediaStore.Images.Media.insertImage(getActivity()
                            .getContentResolver(), bitmap, "花现图片", "示例应用");
                    if (fileName != null) {
                        // Asks the media scanner to index the new entry so gallery apps list it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.parse(fileName);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override public void onDenied(String permission) {
                Toast.makeText(getActivity(), "拒绝授权,请前往设置开启权限", Toast.LENGTH_SHORT).show();
            }
        });
        builder.build().request();
    }

    /**
     * position is the page to open on and also the one whose rectangle runAnimateIn shifts; a
     * non-null drawable must be a BitmapDrawable or the cast below throws.
     */
    public static ImageBrowseFragment newInstance(List<String> imageList, ArrayList<ImageViewInfo>
            infoList, int position, Drawable drawable)
    {
        Bundle args = new Bundle();
        // Copied into an ArrayList because Bundle only stores string lists in that type.
        ArrayList<String> imageArrayList = new ArrayList<>(imageList);
        args.putStringArrayList(IMAGES, imageArrayList);
        args.putParcelableArrayList(INFOS, infoList);
        args.putInt(POSITION, position);
        // The drawable is passed as its Bitmap. When it is absent, onCreateView leaves drawable
        // null.
        if (drawable != null) {
            args.putParcelable(DRAWABLE, ((BitmapDrawable)drawable).getBitmap());
        }
        ImageBrowseFragment fragment = new ImageBrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Views are bound before the arguments are read because the index label is set below; a
        // missing image list makes addAll throw.
        View view = inflater.inflate(R.layout.fragment_work_signal, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        ArrayList<String> workList = args.getStringArrayList(IMAGES);
        ArrayList<ImageViewInfo> infos = args.getParcelableArrayList(INFOS);

        Bitmap bitmap = args.getParcelable(DRAWABLE);
        drawable = bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;

        current = args.getInt(POSITION);
        imageList.addAll(workList);
        // The label is hidden only for exactly one image; an empty list still shows it.
        imageIndexTextView.setVisibility(1 == imageList.size() ? View.GONE : View.VISIBLE);
        infoList.addAll(infos);
        return view;
    }

    /**
     * Runs after onCreateView, so the bound views and filled lists are ready for the pager.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
    }

    private void initViewPager() {
        adapter = new ImageBrowseAdapter(getActivity(), imageList);
        workPager.setAdapter(adapter);
        workPager.setCurrentItem(current);
        imageIndexTextView.setText((current + 1) + "/" + imageList.size());
        workPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels)
            {}

            // Keeps current in step with swipes, so save, the tap handler and runAnimateOut act on
            // the visible page.
            @Override public void onPageSelected(int position) {
                imageIndexTextView.setText((position + 1) + "/" + imageList.size());
                current = position;
            }

            @Override public void onPageScrollStateChanged(int state) {}
        });
        // The enter animation needs the page views laid out so their positions can be measured, so
        // it waits for the first layout pass.
        ViewTreeObserver viewTreeObserver = workPager.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        // Removed on its first call so later layouts do not replay the animation;
                        // first guards the same thing.
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                        if (first) {
                            first = false;
                            // Animates only when every image has a rectangle, so
                            // infoList.get(current) lines up with the visible page.
                            if (imageList.size() == infoList.size()) {
                                runAnimateIn();
                            }
                        }
                    }
                });
    }

    /* 进场动画 */
    private void runAnimateIn() {
        // An entry may be null, in which case the page just appears without animating.
        final ImageViewInfo startInfo = infoList.get(current);
        if (startInfo != null) {
            // Tags are the Integer positions set in instantiateItem, so the boxed current matches
            // by equals.
            final ImageView imageView = (ImageView)workPager.findViewWithTag(current);
            /* 把从列表页传递过来的drawable显示出来 */
            if (drawable != null) {
                // Shows the bitmap handed over from the list, so the page has an image while it
                // animates.
                imageView.setImageDrawable(drawable);
            }
            final ImageViewInfo endInfo = ImageViewInfo.getInfo(imageView);

            // Moves the origin rectangle into the page's frame by subtracting the page top, e.g. a
            // thumbnail spanning 300 to 400 under a page top of 100 becomes 200 to 300, and the
            // page becomes 0 to its height. The stored entry is changed, which runAnimateOut
            // relies on.
            startInfo.setTop(startInfo.getTop() - endInfo.getTop());
            startInfo.setBottom(startInfo.getBottom()- endInfo.getTop());

            endInfo.setBottom(endInfo.getBottom() - endInfo.getTop());
            endInfo.setTop(0);

            /* 设置动画 */
            AnimationSet animationSet = new AnimationSet(true);
            // Starts at the thumbnail-to-page size ratio and grows to full size, pivoting on the
            // top-left corner so the translation alone places it; a 270 px wide thumbnail on a
            // 1080 px page starts at 0.25.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    startInfo.getWidth() * 1.0f / endInfo.getWidth(),
                    1.0f,
                    startInfo.getHeight() * 1.0f / endInfo.getHeight(),
                    1.0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animationSet.addAnimation(scaleAnimation);
            // Moves the top-left corner from the thumbnail's offset to the page's, whose top is 0
            // after the shift above.
            TranslateAnimation translateAnimation = new TranslateAnimation(startInfo.getLeft(),
                    endInfo.getLeft(), startInfo.getTop(), endInfo.getTop());
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(duration);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}

                // Clears the guard so a tap can now start the exit animation.
                @Override public void onAnimationEnd(Animation animation) {
                    animatng = false;
                }

                @Override public void onAnimationRepeat(Animation animation) {}
            });
            imageView.startAnimation(animationSet);
            // Set once the animation starts, so the tap handler ignores taps during the enter
            // animation.
            animatng = true;
            // Fades the backdrop in from half opacity alongside the image.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            alphaAnimation.setDuration(duration);
            backgroundView.startAnimation(alphaAnimation);
        }
    }

    /**
     * 退场动画
     */
    private void runAnimateOut() {
        final ImageViewInfo startInfo = infoList.get(current);
        if (startInfo != null) {
            // Hidden so the save button does not sit over the shrinking image.
            saveBtn.setVisibility(View.GONE);
            final ImageView imageView = (ImageView)workPager.findViewWithTag(current);
            final ImageViewInfo endInfo = ImageViewInfo.getInfo(imageView);
            // The opening page's rectangle was already shifted in runAnimateIn, and shifting it
            // again would subtract the page top twice; rectangles of other pages are still raw and
            // get the same shift here.
            if (current != getArguments().getInt(POSITION)) {
                startInfo.setTop(startInfo.getTop() - endInfo.getTop());
                startInfo.setBottom(startInfo.getBottom() - endInfo.getTop());
            }
            endInfo.setBottom(endInfo.getBottom() - endInfo.getTop());
            endInfo.setTop(0);

            /* 设置动画 */
            AnimationSet animationSet = new AnimationSet(true);
            // Mirror of the enter animation: shrinks from full size to the thumbnail ratio about
            // the top-left corner while moving to the thumbnail offset.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1.0f,
                    startInfo.getWidth() * 1.0f / endInfo.getWidth(),
                    1.0f,
                    startInfo.getHeight() * 1.0f / endInfo.getHeight(),
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animationSet.addAnimation(scaleAnimation);
            TranslateAnimation translateAnimation = new TranslateAnimation(endInfo.getLeft(),
                    startInfo.getLeft(), endInfo.getTop(), startInfo.getTop());
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(duration);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}

                @Override public void onAnimationEnd(Animation animation) {
                    animatng = false;
                    // The fragment leaves only once the image has reached its origin rectangle.
                    close();
                }

                @Override public void onAnimationRepeat(Animation animation) {}
            });
            imageView.startAnimation(animationSet);
            animatng = true;
            // Unlike a view Animation, this sets the real alpha property, so the backdrop stays
            // faded at 0.1 until the fragment is gone.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f , 0.1f);
            animator.setDuration(duration);
            animator.setRepeatCount(0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    backgroundView.setAlpha(alpha);
                }
            });
            animator.start();
        } else {
            // With no rectangle for this page, closes without animating.
            close();
        }
    }

    private void close() {
        // Leaves by popping the host activity's back stack rather than removing this fragment
        // directly.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Builds one zoomable PhotoView per page and returns that view itself as the page key, which
     * isViewFromObject compares by identity.
     */
    public class ImageBrowseAdapter extends PagerAdapter {
        private List<String> imageList;
        private List<View> viewList = new ArrayList<>(9);
        private Activity context;
        public ImageBrowseAdapter(Activity context, List<String> imageList) {
            this.context = context;
            this.imageList = imageList;
        }

        @Override public int getCount() {
            return imageList.size();
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // R.mipmap.blank serves as both the error and the blank image for the load.
            ImageLoader.with(context)
                    .load(imageList.get(position))
                    .noFade()
                    .error(R.mipmap.blank)
                    .blank(R.mipmap.blank)
                    .into(imageView);
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override public void onViewTap(View view, float x, float y) {
                    // Taps animate back only when rectangles line up with images; otherwise they
                    // close directly.
                    if (imageList.size() == infoList.size()) {
                        // 动画过程避免点击多次结束activity，
                        if (!animatng) {
                            runAnimateOut();
                        }
                    }  else {
                        close();
                    }
                }
            });
            // This position tag is how save and both animations find the page again with
            // findViewWithTag.
            imageView.setTag(position);
            container.addView(imageView);
            return imageView;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem added, since the view is its own key.
            container.removeView((View)object);
        }
    }
    /**
     * Set in initViewPager and kept so the pager's adapter stays reachable from the fragment.
     */
    private ImageBrowseAdapter adapter;
}
