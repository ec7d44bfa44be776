// Stand-in for the WeChat open SDK (wechat-sdk-android) WXAPIFactory, written for this project: the served SDK fails under Robolectric (VerifyError in its Log class).
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Payment is billing: WeChat here takes a pay request and nothing is paid. sendReq answers true for
 * a PayReq and hands WeChat's answer to the app's {@code <package>.wxapi.WXPayEntryActivity} as
 * WeChat would, by starting it with the answer in its extras: {@link #payAnswer}, -2 (the user left
 * the payment), with the request's extData. Other requests are not sent (false). registerApp
 * answers true.
 */
public final class WXAPIFactory {
    /** The errCode of every pay answer. Only tests may set it to 0 (paid). */
    public static volatile int payAnswer = -2;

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
                if (!(req instanceof PayReq)) return false;
                PayResp resp = new PayResp();
                resp.errCode = payAnswer;
                resp.prepayId = ((PayReq) req).prepayId;
                resp.extData = ((PayReq) req).extData;
                Bundle extras = new Bundle();
                resp.toBundle(extras);
                String pkg = context.getPackageName();
                context.startActivity(new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras));
                return true;
            }
        };
    }
}
