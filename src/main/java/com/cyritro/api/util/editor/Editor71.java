package com.cyritro.api.util.editor;

/**
 *  对「他们的」动态中话题的处理
 *
 */
public class Editor71 extends Editor66 {
    /**
     * Only pathToDetect differs from Editor66, so the placeholder-topic conversion is inherited
     * unchanged.
     */
    @Override
    protected String pathToDetect() {
        return "theirFlowerGrowthList";
    }
}
