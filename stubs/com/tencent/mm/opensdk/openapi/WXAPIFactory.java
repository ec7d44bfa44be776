// Stand-in for the WeChat open SDK (wechat-sdk-android) WXAPIFactory, written for this project: the served SDK fails under Robolectric (VerifyError in its Log class).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Payment is billing: this device has no WeChat, so nothing is ever paid here. registerApp answers
 * true; sendReq hands nothing on and answers false (not sent), as the SDK
 * does when WeChat is not installed. No answer ever comes back.
 */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
