package com.cyritro.mihuatouplus.v2.adapter;

import android.graphics.drawable.Drawable;

import com.cyritro.mihuatouplus.helper.ImageViewInfo;

import java.util.List;

/**
 * Callbacks raised by feed list items. position is the item's adapter position, and commentIndex
 * indexes that feed's comment list; in onItemImageClick, position indexes that feed's images.
 */
public interface FeedItemListener {

    void onItemOwnerClicked(int position);

    void onItemLikeButtonClicked(int position);

    void onItemCommentButtonClicked(int position);

    void onItemCommentClicked(int position, int commentIndex);

    void onItemCommentMoreClicked(int position);

    void onItemClicked(int position);

    void onItemImageClick(int position, List<String> imageUrls, List<ImageViewInfo> imageViewInfos, Drawable placeHolder);

    void onItemDeleteClick(int position);

}
