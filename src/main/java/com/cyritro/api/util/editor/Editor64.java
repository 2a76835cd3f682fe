package com.cyritro.api.util.editor;

/**
 *  对动态列表中话题的处理
 *
 */
public class Editor64 extends Editor66 {
    /**
     * Only pathToDetect differs from Editor66, so the placeholder-topic conversion is inherited
     * unchanged.
     */
    @Override
    protected String pathToDetect() {
        return "flowerGrowthList";
    }
}
