// Stand-in for the WeChat open SDK (wechat-sdk-android) SendAuth, written for this project: the served SDK fails under Robolectric (VerifyError in its Log class).
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** The WeChat login (auth) exchange; only its response is used. */
public final class SendAuth {
    private SendAuth() {
    }

    /** WeChat's answer to a login request: type 1, with the auth code on success (errCode 0). */
    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp() {
        }

        /** Reads the answer from the extras WeChat sent; a null bundle leaves it empty. */
        public Resp(Bundle bundle) {
            if (bundle != null) fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("_wxapi_sendauth_resp_token");
            state = bundle.getString("_wxapi_sendauth_resp_state");
        }
    }
}
