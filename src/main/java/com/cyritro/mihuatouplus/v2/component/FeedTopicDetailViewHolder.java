/*
 * Holds one topic header row for a RecyclerView. newInstance inflates and scales the layout, the
 * private constructor binds the image and name views, and bind fills them from a Topic.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.api.newmodel.data.Topic;
import com.cyritro.component.cornerimageview.CustomShapeImageView;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Locale;

public class FeedTopicDetailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.topic_image)
    public CustomShapeImageView topicImageView;
    @BindView(R.id.topic_name)
    public TextView topicNameVIew;

    private FeedTopicDetailViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The corner radius is the value 10 scaled through AutoUtils, so it stays in step with the
        // scaled layout.
        topicImageView.setBorderRadius(AutoUtils.getPercentWidthSizeBigger(10));
    }

    /**
     * 初始化方法
     * 单独拿出来写，封装了要注意的坑，比如{@link AutoUtils#autoSize(View)}的调用
     */
    public static FeedTopicDetailViewHolder newInstance(Context context, ViewGroup parent) {
        // Inflating against parent without attaching gives the row the parent's layout params, and
        // leaves the actual adding to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_feed_header_topic_detail, parent, false);
        AutoUtils.autoSize(itemView);
        return new FeedTopicDetailViewHolder(itemView);
    }

    public void bind(Topic topic) {
        ImageLoader.with(itemView.getContext()).load(topic.getImage()).into(topicImageView);
        // Locale.CHINA fixes the formatting locale; the result is the topic name after a "# "
        // prefix.
        topicNameVIew.setText(String.format(Locale.CHINA, "# %s", topic.getName()));
    }
}
