/*
 * Shows the feed header: an image banner carousel above a horizontally scrolling strip of topics,
 * and tapping a topic opens its detail feed. newInstance inflates and scales the header layout,
 * the constructor binds its views, and init attaches a TopicAdapter that holds the very same
 * topicList object this holder owns. bind refills that shared list in place and notifies the
 * adapter, and it hides the topic title and strip when there are no topics. It then rebuilds the
 * banner pages, whose clicks send each banner URL to a native screen or the in-app browser.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.cyritro.api.newmodel.data.Topic;
import com.cyritro.api.newmodel.response.FeedTopicHeaderResponse;
import com.cyritro.component.cornerimageview.CustomShapeImageView;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.URLHelper;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.ConvenientBannerImageHolderView;
import com.cyritro.mihuatouplus.view.SpaceItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedTopicViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.feed_banner)
    protected ConvenientBanner bannerView;
    @BindView(R.id.topic_title)
    protected TextView topicTitleView;
    @BindView(R.id.topic_list_view)
    protected RecyclerView topicListView;

    private TopicAdapter adapter;
    private List<String> bannerList = new ArrayList<>(5);
    private List<Topic> topicList = new ArrayList<>(10);

    public FeedTopicViewHolder(Context context, View itemView) {
        super(itemView);

        // Binding has to happen before init, which uses topicListView.
        ButterKnife.bind(this, itemView);
        init(context);
    }

    private void init(Context context) {
        // The adapter keeps a reference to topicList, not a copy of it, so bind must change this
        // list in place rather than replace the field.
        adapter = new TopicAdapter(context, topicList);
        topicListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        topicListView.setAdapter(adapter);
        // The three spacing values 20, 30 and 30 are scaled by AutoUtils before they reach the
        // decoration.
        topicListView.addItemDecoration(new SpaceItemDecoration(
                AutoUtils.getPercentWidthSizeBigger(20),
                AutoUtils.getPercentWidthSizeBigger(30),
                AutoUtils.getPercentWidthSizeBigger(30)
        ));
    }

    public static FeedTopicViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_feed_header, parent, false);
        // AutoUtils rescales the inflated header's dimensions before the holder binds to it.
        AutoUtils.autoSize(itemView);
        return new FeedTopicViewHolder(context, itemView);
    }

    private Context getContext() {
        return itemView.getContext();
    }


    public void bind(FeedTopicHeaderResponse.FeedTopicHeaderData data) {
        // Clearing and then refilling keeps the list instance the adapter reads, and
        // notifyDataSetChanged makes the adapter redraw every row.
        topicList.clear();
        topicList.addAll(data.getTopicList());
        adapter.notifyDataSetChanged();

        int topicSectionVisiblity;
        // Title and strip share one visibility. With 0 topics both become GONE and take no space;
        // with 3 topics both are shown.
        if (topicList.size() > 0) {
            topicSectionVisiblity = View.VISIBLE;
        } else {
            topicSectionVisiblity = View.GONE;
        }
        topicListView.setVisibility(topicSectionVisiblity);
        topicTitleView.setVisibility(topicSectionVisiblity);

        // Kept final so the banner click handler below can index it. Its order matches
        // bannerImageList, so a click on page position n maps to the banner whose image was shown
        // at position n.
        final List<FeedTopicHeaderResponse.TopicHeaderBannner> bannerList
                = data.getBannerList();
        List<String> bannerImageList = new ArrayList<>(5);
        for (FeedTopicHeaderResponse.TopicHeaderBannner bannner : bannerList) {
            bannerImageList.add(bannner.getImage());
        }
        // setPages receives a creator rather than ready holders, so each page holder it creates
        // gets its own click listener over the same banner list.
        bannerView.setPages(new CBViewHolderCreator<ConvenientBannerImageHolderView>() {
            @Override
            public ConvenientBannerImageHolderView createHolder() {
                ConvenientBannerImageHolderView localImageHolderView = new ConvenientBannerImageHolderView();
                localImageHolderView.setOnBannerClickListener(new ConvenientBannerImageHolderView.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(int position) {
                        FeedTopicHeaderResponse.TopicHeaderBannner banner = bannerList.get(position);

                        String targetUrl = banner.getUrl();
                        // A banner whose URL fails canBrowse does nothing when clicked.
                        if (URLHelper.canBrowse(targetUrl)) {
                            // Native pages handle the URL first; otherwise fall back to the in-app browser
                            boolean intercepted = URLHelper.intercept(
                                    getContext(),
                                    targetUrl,
                                    URLHelper.genNativeActivityParserList(getContext())
                            );

                            // Only a URL that no native page parser claimed opens in the browser,
                            // which also receives the banner's share info.
                            if (!intercepted) {
                                Router.goToBrowserActivity(
                                        getContext(),
                                        targetUrl,
                                        banner.getShareInfo()
                                );
                            }
                        }
                    }
                });
                return localImageHolderView;
            }
        }, bannerImageList);
    }

    /**
     * Holds one topic row. Its constructor binds and styles the views once, so onBindViewHolder
     * only sets the text, the image and the click listener.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_image)
        public CustomShapeImageView topicImageView;
        @BindView(R.id.topic_name)
        public TextView topicNameView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            topicImageView.setBorderRadius(AutoUtils.getPercentWidthSizeBigger(10));
            // The name label gets a translucent black backing whose last two radius arguments
            // match the image's scaled border radius.
            RoundRectDrawable drawable = new RoundRectDrawable(0, Color.parseColor("#40000000"));
            drawable.setRadius(
                    0, 0,
                    AutoUtils.getPercentWidthSizeBigger(10),
                    AutoUtils.getPercentWidthSizeBigger(10));
            topicNameView.setBackground(drawable);
        }
    }

    /**
     * Adapter for the horizontal topic strip. It reads the list passed in at construction
     * directly, so its row count and contents follow whatever the outer holder puts into that
     * list.
     */
    public static class TopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {
        private Context context;
        private List<Topic> topicList;

        public TopicAdapter(Context context, List<Topic> topicList) {
            this.context = context;
            this.topicList = topicList;
        }

        @Override
        public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
            AutoUtils.autoSize(itemView);
            return new TopicViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TopicViewHolder holder, int position) {
            // The click listener is replaced on every bind, so the captured topic always matches
            // the row's current position.
            final Topic topic = topicList.get(position);

            holder.topicNameView.setText(topic.getName());
            ImageLoader.with(holder.itemView.getContext())
                    .load(topic.getImage())
                    .into(holder.topicImageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goToTopicDetailFeedActivity(context, topic.getName(), topic.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return topicList.size();
        }
    }
}
