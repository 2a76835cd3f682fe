/*
 * Receives WeChat SDK callbacks and turns sign-in results into app events. Both onCreate and
 * onNewIntent hand the launching Intent to the IWXAPI, which calls back onReq or onResp on this
 * activity. onResp reads the auth state string to pick WeixinAuthHairdresser or WeixinAuth, and
 * posts it through SignalCenter with the authorization code or with null. It then closes the
 * activity at the end of every onResp call, so each delivery is a short pass through this screen.
 */
package com.cyritro.mihuatouplus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.event.WeixinAuth;
import com.cyritro.mihuatouplus.event.WeixinAuthHairdresser;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it without a check, relying on onCreate having run
     * first.
     */
    private IWXAPI api;

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent keeps getIntent() pointing at the latest delivery when the
        // activity is reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Only an exact two-part state routes by its second part: "login#auth_hairdresser"
            // gives the hairdresser event, while "a#b#c" or a value without '#' falls back to
            // WeixinAuth.
            String[] states = authResp.state.split("#");
            switch (resp.errCode) {
                // Denial and cancellation send the same event choice as success, but with a null
                // code, so listeners receive no code to exchange.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (2 == states.length) {
                        String channel = states[1];
                        if ("auth_hairdresser".equals(channel)) {
                            SignalCenter.send(new WeixinAuthHairdresser(null));
                        }
                        else {
                            SignalCenter.send(new WeixinAuth(null));
                        }
                    }
                    else {
                        SignalCenter.send(new WeixinAuth(null));
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (2 == states.length) {
                        String channel = states[1];
                        if ("auth_hairdresser".equals(channel)) {
                            SignalCenter.send(new WeixinAuthHairdresser(null));
                        }
                        else {
                            SignalCenter.send(new WeixinAuth(null));
                        }
                    }
                    else {
                        SignalCenter.send(new WeixinAuth(null));
                    }
                    break;
                // Only success carries the authorization code; an errCode matching none of these
                // cases sends no event at all.
                case BaseResp.ErrCode.ERR_OK:
                    String code = authResp.code;
                    if (2 == states.length) {
                        String channel = states[1];
                        if ("auth_hairdresser".equals(channel)) {
                            SignalCenter.send(new WeixinAuthHairdresser(code));
                        }
                        else {
                            SignalCenter.send(new WeixinAuth(code));
                        }
                    }
                    else {
                        SignalCenter.send(new WeixinAuth(code));
                    }
                    break;
            }
        }
        else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Share responses fall into the default case and produce no event.
            switch (resp.errCode) {
                default:
                    break;
            }
        }

        // Runs for every response type, handled or not, so the entry screen never stays open after
        // a callback.
        finish();
    }
}
