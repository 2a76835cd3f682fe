/*
 * Shows a vertical list of images whose title and contents come from the launching intent.
 * onCreate first looks for a list of image strings and falls back to a list of drawable resource
 * ids, then picks the matching adapter. Both adapters reuse ImageViewHolder and the item_image
 * layout and differ only in how an item is drawn.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.v2.adapter.CommonAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends BaseActivity {

  @BindView(R.id.title_bar_text)
  protected TextView titleBar;

  @BindView(R.id.list_view)
  protected RecyclerView listView;

  private CommonAdapter adapter;
  /**
   * Set only when the intent carries the string list; in that case imageResList stays null.
   */
  private List<String> imageList = null;
  private List<Integer> imageResList;

  @OnClick(R.id.back_arrow)
  protected void back() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_list);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    String title = intent.getStringExtra("COMMON_CONSTANT_TITLE");
    titleBar.setText(title);
    // The string list takes precedence, and when it is present the resource id list is never read.
    // If neither extra exists, adapter stays null and the RecyclerView shows nothing.
    List<String> intentImageList = intent.getStringArrayListExtra("COMMON_CONSTANT_IMAGE_LIST");
    if (intentImageList != null) {
      // The entries are copied into a new list owned by this activity rather than handing the
      // intent's list to the adapter.
      imageList = new ArrayList<>(1);
      imageList.addAll(intentImageList);
      adapter = new ImageListAdapter(getActivity(), imageList);
    } else {
      imageResList = intent.getIntegerArrayListExtra("COMMON_CONSTANT_IMAGE_RES_LIST");
      if (imageResList != null) {
        adapter = new ImageArrayAdapter(getActivity(), imageResList);
      }
    }
    listView.setLayoutManager(new LinearLayoutManager(this));
    listView.setAdapter(adapter);
  }

  /**
   * ButterKnife fills imageView in the constructor, so the holder is ready as soon as either
   * adapter creates it.
   */
  public class ImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    public ImageView imageView;

    public ImageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  private class ImageListAdapter extends CommonAdapter<String, ImageViewHolder> {

    public ImageListAdapter(Context context, List<String> datas) {
      super(context, datas);
    }

    @Override
    public ImageViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
      // AutoUtils.autoSize rescales the inflated item's dimensions before the holder is built.
      AutoUtils.autoSize(view);
      return new ImageViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(ImageViewHolder holder, int position) {
      String image = datas.get(position);
      // Each string entry is handed to ImageLoader, which loads it into the holder's view.
      ImageLoader.with(context).load(image).into(holder.imageView);
    }
  }

  private class ImageArrayAdapter extends CommonAdapter<Integer, ImageViewHolder> {

    public ImageArrayAdapter(Context context, List<Integer> datas) {
      super(context, datas);
    }

    @Override
    public ImageViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
      AutoUtils.autoSize(view);
      return new ImageViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(ImageViewHolder holder, int position) {
      Integer image = datas.get(position);
      // Entries are drawable resource ids set directly on the view, so no loader is involved.
      holder.imageView.setImageResource(image);
    }
  }

}
