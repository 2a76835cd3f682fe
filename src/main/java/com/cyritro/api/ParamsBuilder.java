package com.cyritro.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects request parameters as strings, in the order added. A null value is left out, so an
 * unset filter is not sent at all.
 */
public class ParamsBuilder {
    private Map<String, String> params = new LinkedHashMap<>();

    public static ParamsBuilder newBuilder() {
        return new ParamsBuilder();
    }

    public ParamsBuilder add(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public Map<String, String> build() {
        return params;
    }
}
