package com.cyritro.api.model.response;

import java.util.List;

public class BookingDateOccupationResponse extends BaseResponse {
    /**
     * Bare integer list under "data". It is null when the key is absent, so check it before
     * iterating.
     */
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
