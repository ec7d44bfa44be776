/*
 * Public facade: each method forwards to the single shared NLBpsImpl, so every facade instance
 * shares one state. init, called directly or through the two-argument constructor, must run before
 * trackEvent.
 */
package com.quavevex.bps.sdk;

import android.app.Activity;

import com.quavevex.bps.entity.NLBpsConfig;
import com.quavevex.bps.service.impl.NLBpsImpl;

import java.util.Map;

public class NLBpsNativeSdk {
    private static NLBpsImpl nativeService=NLBpsImpl.getInstance();

    public NLBpsNativeSdk() {

    }

    public NLBpsNativeSdk(Activity activity, NLBpsConfig config) {
        init(activity, config);
    }

    public void init(Activity activity, NLBpsConfig config){
        nativeService.init(activity,config);
    }

    public void trackEvent(Object object, String eventId, Map<String,Object> params){
        nativeService.trackEvent(object,eventId,params);
    }

    public String sdkVersion(){
        return nativeService.sdkVersion();
    }



}
