/*
 * Lets the user page through local image files full screen, delete them, and hand the remaining
 * list back to the caller. onCreate copies the path list and start index from the intent, then
 * init attaches the pager adapter and moves to that index. The adapter reads imageList directly,
 * so removing an entry and calling notifyDataSetChanged is enough to rebuild the pages. The back
 * arrow, the system back key and deleting the last image all go through back, which returns the
 * current list with RESULT_OK.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

public class ImageListPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  @BindView(R.id.title_bar_text)
  protected TextView titleBar;

  @BindView(R.id.right_btn)
  protected ImageView rightBtn;

  @BindView(R.id.viewpager)
  protected ViewPager viewPager;

  private int position = 0;
  private ArrayList<String> imageList = new ArrayList<>(3);
  private PagerAdapter adapter;

  @OnClick(R.id.back_arrow)
  protected void back() {
    // The edited list is returned with RESULT_OK even when nothing was deleted or every image was
    // removed.
    Intent data = new Intent();
    data.putStringArrayListExtra("COMMON_CONSTANT_IMAGE_LIST", imageList);
    setResult(RESULT_OK, data);
    finish();
  }

  @OnClick(R.id.right_btn)
  protected void deleteImage() {
    int current = viewPager.getCurrentItem();
    // Guards against an index past the list end. For example, with three images and the pager on
    // index 2, entry 2 is removed and two pages remain.
    if (current < imageList.size()) {
      imageList.remove(current);
      adapter.notifyDataSetChanged();
      // Removing the last image leaves nothing to show, so the screen closes and returns an empty
      // list.
      if (imageList.size() == 0) {
        back();
      } else {
        updateTitle();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_list_preview);
    ButterKnife.bind(this);
    rightBtn.setVisibility(View.VISIBLE);
    rightBtn.setImageResource(R.mipmap.icon_trash_can);

    Intent intent = getIntent();
    imageList.addAll(intent.getStringArrayListExtra("COMMON_CONSTANT_IMAGE_LIST"));
    position = intent.getIntExtra("COMMON_CONSTANT_IMAGE_LIST_INDEX", 0);
    init();
  }

  private void init() {
    adapter = new ImagePagerAdapter(getActivity());
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(this);
    // The adapter is attached first so the pager knows how many pages exist; the title is then set
    // explicitly for the starting page.
    viewPager.setCurrentItem(position);
    updateTitle();
  }

  private void updateTitle() {
    int current = viewPager.getCurrentItem();
    int size = imageList.size();
    // The title is one-based: current item 0 of a three-image list reads "1 / 3".
    titleBar.setText(String.format(Locale.CHINA, "%d / %d", current + 1, size));
  }

  @Override
  public void onBackPressed() {
    back();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    updateTitle();
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  private class ImagePagerAdapter extends PagerAdapter {

    private List<View> viewList = new ArrayList<>(3);
    private Context context;

    public ImagePagerAdapter(Context context) {
      this.context = context;
    }


    @Override
    public int getCount() {
      return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
      // Returning POSITION_NONE makes the pager drop and re-create its pages on
      // notifyDataSetChanged, which is how a deletion shifts the following images into place.
      return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      String imageUrl = imageList.get(position);
      // Each entry is treated as a file path and turned into a content URI through FileProvider;
      // getUriForFile throws IllegalArgumentException if the file lies outside the provider's
      // configured paths.
      Uri uri = FileProvider.getUriForFile(context, "com.cyritro.mihuatouplus.fileProvider", new File(imageUrl));
      PhotoView imageView = new PhotoView(context);
      imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

      // The blank drawable is shown both while loading and on error, and the fade-in is switched
      // off.
      ImageLoader.with(context).load(uri).noFade().error(R.mipmap.blank).blank(R.mipmap.blank).into(imageView);
      imageView.setTag(Integer.valueOf(position));
      container.addView(imageView);
      imageView.setTag(Integer.valueOf(position));
      return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }


}
