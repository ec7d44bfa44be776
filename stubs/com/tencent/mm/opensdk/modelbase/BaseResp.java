// Stand-in for the WeChat open SDK (wechat-sdk-android) BaseResp, written for this project: the served SDK fails under Robolectric (VerifyError in its Log class).
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/** WeChat's answer, read from the extras WeChat starts the app's callback screen with (the SDK's own keys). */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
        transaction = bundle.getString("_wxapi_baseresp_transaction");
        openId = bundle.getString("_wxapi_baseresp_openId");
    }
}
