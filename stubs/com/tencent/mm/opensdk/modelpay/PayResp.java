// Stand-in for the WeChat open SDK (wechat-sdk-android) PayResp, written for this project: the served SDK fails under Robolectric (VerifyError in its Log class).
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** WeChat's answer to a payment request: type 5; errCode 0 paid, -2 cancelled by the user, other an error. */
public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;

    public PayResp() {
    }

    /** Reads the answer from the extras WeChat sent; a null bundle leaves it empty. */
    public PayResp(Bundle bundle) {
        if (bundle != null) fromBundle(bundle);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        prepayId = bundle.getString("_wxapi_payresp_prepayid");
        extData = bundle.getString("_wxapi_payresp_extdata");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        bundle.putString("_wxapi_baseresp_errstr", errStr);
        bundle.putString("_wxapi_payresp_prepayid", prepayId);
        bundle.putString("_wxapi_payresp_extdata", extData);
    }
}
