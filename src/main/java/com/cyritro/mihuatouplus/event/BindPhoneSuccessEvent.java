/*
 * Holds one LoginData reference, set only by the constructor and exposed through a getter.
 */
package com.cyritro.mihuatouplus.event;

import com.cyritro.api.model.response.V1LoginResponse;

public class BindPhoneSuccessEvent {

    private V1LoginResponse.LoginData data;

    public BindPhoneSuccessEvent(V1LoginResponse.LoginData data) {
        this.data = data;
    }

    public V1LoginResponse.LoginData getData() {
        return data;
    }
}
