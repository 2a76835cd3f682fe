/*
 * Turns a list of Feed records into RecyclerView rows and passes the row's taps to one
 * FeedItemListener. onCreateDataViewHolder inflates the item layout and wraps it in a
 * FeedViewHolder. onBindDataViewHolder first has that holder fill its views from the feed at the
 * given position, then attaches click handlers to the views the holder has just shaped. Each
 * handler reads the listener only when a click happens, so setListener may be called before or
 * after rows are bound, and a null listener makes those taps do nothing. update and append change
 * the inherited datas list and redraw the whole list.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedRecyclerAdapter extends CommonAdapter<Feed, FeedViewHolder> {

    /**
     * Null until setListener is called; it is read inside each click handler, not captured when
     * the row is bound.
     */
    private FeedItemListener feedItemListener;

    public void setListener(FeedItemListener listener) {
        feedItemListener = listener;
    }

    public FeedRecyclerAdapter(Context context, List<Feed> datas) {
        super(context, datas);
    }

    /**
     * Replaces the contents by clearing the list and reusing append, so one notifyDataSetChanged
     * redraws every row; an empty newData leaves the list empty.
     */
    public void update(List<Feed> newData) {
        datas.clear();

        append(newData);
    }

    public void append(List<Feed> newData) {
        // Adds without any duplicate check; notifyDataSetChanged refreshes all rows, not only the
        // appended range.
        datas.addAll(newData);

        notifyDataSetChanged();
    }

    @Override
    public FeedViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the layout's params resolve against it; false leaves the attaching
        // to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_feed, parent, false);
        AutoUtils.autoSize(itemView);

        return new FeedViewHolder(itemView);
    }

    @Override
    public void onBindDataViewHolder(final FeedViewHolder viewHolder, final int position) {
        // Must come before the listeners below, because bind rebuilds the comment child views and
        // sets which image children are shown, and the loops below attach handlers to whatever
        // children exist after it.
        viewHolder.bind(context, datas.get(position));

        // Action of owner Info layout
        viewHolder.feedOwnerInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedItemListener != null) {
                    feedItemListener.onItemOwnerClicked(position);
                }
            }
        });

        // Action of like
        viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedItemListener != null) {
                    feedItemListener.onItemLikeButtonClicked(position);
                }
            }
        });

        // Action of comment
        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedItemListener != null) {
                    feedItemListener.onItemCommentButtonClicked(position);
                }
            }
        });

        // Action of Image: images sit at the even child indices
        for (int i = 0; i < viewHolder.feedImageLayout.getChildCount(); i+=2) {
            ImageView imageView = (ImageView) viewHolder.feedImageLayout.getChildAt(i);

            // Turns a child index into an image index: child 4 is the third image, index 2.
            final int finalI = i / 2;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedItemListener != null) {
                        // The ImageViewInfo list is built when the click happens, so it reflects
                        // each image view's state at that moment; image i is read from child i*2,
                        // the same layout bind uses.
                        int imageCount = datas.get(position).getImages().size();

                        ArrayList<ImageViewInfo> infos = new ArrayList<>(imageCount);
                        for (int i = 0; i < imageCount; i++) {
                            ImageView feedImageView = (ImageView) viewHolder.feedImageLayout.getChildAt(i*2);
                            ImageViewInfo info = ImageViewInfo.getInfo(feedImageView);
                            infos.add(info);
                        }
                        // finalI says which image was tapped, and the clicked view's drawable is
                        // passed along with the URL list and the view infos.
                        feedItemListener.onItemImageClick(finalI,
                                datas.get(position).getImages(),
                                infos,
                                ((ImageView) v).getDrawable());
                    }
                }
            });

        }

        // Action of content
        viewHolder.feedDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedItemListener != null) {
                    feedItemListener.onItemClicked(position);
                }
            }
        });

        // Action of comment list
        for (int i = 0; i < viewHolder.commentList.getChildCount(); i++) {
            // These children are the comment views bind added, at most two, so finalI is also the
            // index of that comment in the feed's comment list.
            View commentView = viewHolder.commentList.getChildAt(i);

            final int finalI = i;
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedItemListener != null) {
                        feedItemListener.onItemCommentClicked(position, finalI);
                    }
                }
            });
        }

        // Action of del button
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedItemListener != null) {
                    feedItemListener.onItemDeleteClick(position);
                }
            }
        });

        // Action of comment more
        viewHolder.commentMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedItemListener != null) {
                    feedItemListener.onItemCommentMoreClicked(position);
                }
            }
        });

    }

}
