/*
 * Editor for offlineOrder responses that, when the code field is 1000, sets data.derate to a
 * string taken from a five-value cycle whose position is kept in this instance.
 */
package com.cyritro.api.util.editor;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineOrderDerateEditor extends UrlDetectResponseEditor {

    /**
     * Cycle position, always 0 to 4; it persists across responses, so each instance advances on
     * its own.
     */
    private int step = 0;

    @Override
    protected String pathToDetect() {
        return "offlineOrder";
    }

    @Override
    protected JSONObject convert(JSONObject jsonObject) throws JSONException {
        int code = jsonObject.getInt("code");
        if (1000 == code) {
            JSONObject data = jsonObject.getJSONObject("data");
            double discount = genDiscount();
            data.put("derate", discount + "");
        }
        return jsonObject;
    }

    /**
     * Returns the current step's value and then advances step modulo 5, so successive calls give
     * 0, 0.01, 0, 0.001, 0.1 and then start over.
     */
    private double genDiscount() {
        double result = 0;
        switch (step) {
            case 0:
                result = 0d;
                break;
            case 1:
                result = 0.01d;
                break;
            case 2:
                result = 0d;
                break;
            case 3:
                result = 0.001d;
                break;
            case 4:
                result = 0.1d;
                break;
            default:
                break;
        }
        step = (step + 1) % 5;
        return result;
    }
}
