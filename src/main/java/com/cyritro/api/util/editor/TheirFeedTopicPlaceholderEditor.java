package com.cyritro.api.util.editor;

/**
 *  对「他们的」动态中话题的处理
 *
 */
public class TheirFeedTopicPlaceholderEditor extends MyFeedTopicPlaceholderEditor {
    /**
     * Only pathToDetect differs from MyFeedTopicPlaceholderEditor, so the placeholder-topic
     * conversion is inherited unchanged.
     */
    @Override
    protected String pathToDetect() {
        return "theirFlowerGrowthList";
    }
}
