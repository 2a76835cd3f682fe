package com.cyritro.api.util.editor;

/**
 *  对动态列表中话题的处理
 *
 */
public class FeedListTopicPlaceholderEditor extends MyFeedTopicPlaceholderEditor {
    /**
     * Only pathToDetect differs from MyFeedTopicPlaceholderEditor, so the placeholder-topic
     * conversion is inherited unchanged.
     */
    @Override
    protected String pathToDetect() {
        return "flowerGrowthList";
    }
}
