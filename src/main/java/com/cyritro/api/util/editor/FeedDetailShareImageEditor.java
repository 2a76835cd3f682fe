/*
 * Editor for flowerGrowthDetail responses that replaces data.share.share_image with a fixed URL
 * when the code field is 1000.
 */
package com.cyritro.api.util.editor;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedDetailShareImageEditor extends UrlDetectResponseEditor {

    @Override
    protected String pathToDetect() {
        return "flowerGrowthDetail";
    }

    @Override
    protected JSONObject convert(JSONObject jsonObject) throws JSONException {
        int code = jsonObject.getInt("code");
        if (1000 == code) {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject share = data.getJSONObject("share");
            // put overwrites any existing value; a missing data or share object throws
            // JSONException, and rebuild then returns the original body text.
            share.put("share_image", "https://www.baidu.com");
        }
        return jsonObject;
    }
}
