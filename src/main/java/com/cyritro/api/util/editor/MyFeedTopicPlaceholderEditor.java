/*
 * Fills in topics for feed responses: every item in the data array whose article_topic_list is
 * null or absent gets three placeholder topics, edited in place on the returned object.
 */
package com.cyritro.api.util.editor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  对「我的」动态中话题的处理：缺少话题列表时补上三个占位话题
 *
 */
public class MyFeedTopicPlaceholderEditor extends UrlDetectResponseEditor {
    @Override
    protected String pathToDetect() {
        return "flowerGrowthMine";
    }

    @Override
    protected JSONObject convert(JSONObject jsonObject) throws JSONException {
        JSONArray data = jsonObject.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject json = data.getJSONObject(i);
            // isNull covers both a missing key and explicit null, so existing lists, even empty
            // ones, stay untouched.
            if(json.isNull("article_topic_list")) {
                JSONArray topic_list = new JSONArray();
                for(int j = 0;j<3;j++) {
                    JSONObject tag = new JSONObject();
                    tag.put("topic_name","话题"+j);
                    // Ids are strings matching the name suffix, e.g. "0" through "2".
                    tag.put("topic_id",j+"");
                    topic_list.put(tag);
                }
                json.put("article_topic_list",topic_list);
            }
        }
        return jsonObject;
    }
}
