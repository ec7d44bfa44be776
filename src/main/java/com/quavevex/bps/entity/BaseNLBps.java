/*
 * Holds the shared tracking state (app id, device id, debug flag, host activity, endpoint base
 * URL) and a map from page class to page id. A page id is the current time in milliseconds, as a
 * string, stored when addPage runs for an object's class.
 */
package com.quavevex.bps.entity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础属性类
 **/
public class BaseNLBps {
    public final String sdkVersion="NLBpsNativeSDK:1.0.3";
    protected final String serverUrl="https://bps.tracking.example/api/event/";

    public String appId="";

    protected int frontType=5;
    protected String deviceId="";
    public boolean debug=false;
    /**
     * Keyed by the object's Class, not the instance, so all instances of one screen class share a
     * single page id.
     */
    protected Map<Object,String> pageIdMap=new HashMap<>(16);
    public Activity app=null;

    /**
     * 校验appId是否配置
     */
    protected boolean verifyAppId(){
        // True only for a non-null, non-empty appId; calling equals on the literal means a null
        // appId does not throw here.
        return !"".equals(appId) && appId!=null;
    }

    /**
     * 添加页面id
     */
    protected void addPage(Object object){
        synchronized (BaseNLBps.class){
            pageIdMap.put(object.getClass(),String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 获取页面id
     */
    protected String getPageId(Object object){
        return pageIdMap.get(object.getClass());
    }

    /**
     * 判断当前页面是否存在
     */
    public boolean existPage(Object object){
        return pageIdMap.containsKey(object.getClass());
    }

    /**
     * 功能描述: sdk版本
     **/
    public String sdkVersion(){
        return sdkVersion;
    }

    /**
     * 功能描述: 获取设备id
     **/
    @SuppressLint("HardwareIds")
    protected String getDeviceId(){
        String id="";
        try {
            // If app is still null, because init has not run, this throws a NullPointerException
            // that is caught, so the method returns the empty string.
            id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            e.printStackTrace();
        }

        return id;
    }
}
