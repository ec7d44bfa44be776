/*
 * Singleton tracking service. init stores the activity and config, reads the device id, registers
 * activity and fragment lifecycle callbacks, and posts an init request on a background thread.
 * trackEvent and leavePage build maps tagged with the base class's page id and post them to the
 * trigger endpoint on new threads. Trigger posts are skipped when debug is on, which is also the
 * only case in which logUtil writes to Logcat.
 */
package com.quavevex.bps.service.impl;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quavevex.bps.entity.BaseNLBps;
import com.quavevex.bps.entity.NLBpsConfig;
import com.quavevex.bps.listener.BpsActivityLifeCycle;
import com.quavevex.bps.listener.BpsFragmentLifeCycle;
import com.quavevex.bps.service.NLBpsService;
import com.quavevex.bps.utils.NLBpsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * bps服务实现
 **/
public class NLBpsImpl extends BaseNLBps implements NLBpsService {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    protected static volatile NLBpsImpl nlBpsImpl=null;

    protected NLBpsImpl(){

    }


    /**
     * 功能描述: 获取单例
     **/
    public static NLBpsImpl getInstance(){
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if(NLBpsImpl.nlBpsImpl==null){
            synchronized (NLBpsImpl.class){
                if(NLBpsImpl.nlBpsImpl==null){
                    NLBpsImpl.nlBpsImpl=new NLBpsImpl();
                }
            }
        }
        return NLBpsImpl.nlBpsImpl;
    }

    /**
     * 功能描述: 初始化注册
     **/
    @Override
    public void init(Activity activity, NLBpsConfig bpsConfig) {
        if(activity==null || bpsConfig==null){
            throw new NullPointerException("Activity、NLBpsConfig不能为null!");
        }

        // Must be set before getDeviceId, which reads the content resolver from app.
        app=activity;

        appId=bpsConfig.getAppId();
        debug=bpsConfig.isDebug();
        deviceId=getDeviceId();

        initActivityLifeCycle(activity);
        initFragmentLifeCycle(activity);

        // The appId is sent as a Cookie header on the init request only.
        final Map<String, String> header=new HashMap<>();
        header.put("Cookie","appId="+appId);

        final Map<String, Object> params=new HashMap<>();
        params.put("deviceId",deviceId);
        params.put("frontType",frontType);

        try {
            // The request runs off the calling thread, and failures are only printed, so init logs
            // success whatever the server answers.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 发送http请求
                        NLBpsUtil.sendHttpRequest(serverUrl + "init", "POST", header, params);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }

        this.logUtil("NLBpsAndroidSdk初始化成功！");
    }

    /**
     * 功能描述: 触发事件
     **/
    @Override
    public void trackEvent(Object object, String eventId, Map<String,Object> params) {
        // appId stays empty until init has run with a config that gives a non-empty id, so
        // tracking before init throws.
        if(!verifyAppId()){
            throw new IllegalArgumentException("NLBpsAndroidSdk未初始化！");
        }

        // The first event from an object's class fixes its page id, and later events from that
        // class reuse it.
        if(!existPage(object)){
            addPage(object);
        }
        String pageId=getPageId(object);

        // Writes into the caller's map, which the background thread then sends. A null params
        // throws a NullPointerException here.
        params.put("eventId",eventId);

        params.put("pageId",pageId);
        // 0 marks an ordinary event; leavePage sends 1 for the same pageId.
        params.put("leaveFlag",0);

        // 记录页面停留
        if(!debug){
           try {
               new Thread(new Runnable() {
                   @Override
                   public void run() {
                       try {
                           // 发送http请求
                           NLBpsUtil.sendHttpRequest(serverUrl + "trigger", "POST", null, params);
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                   }
               }).start();
           }catch (Exception e){
               e.printStackTrace();
           }
        }
        // Serialized only for the debug log line.
        String data=NLBpsUtil.toJsonStr(params);
        logUtil("触发事件："+data);
    }

    @Override
    public void leavePage(Object object){
        // Null for a class that never had an event tracked; such data is logged but not sent,
        // because of the pageId check below.
        String pageId=getPageId(object);
        final Map<String, Object> data=new HashMap<>();

        // 调整参数为停留参数
        data.put("eventId","learn_page");
        data.put("pageId",pageId);
        data.put("leaveFlag",1);

        String jsonStr=NLBpsUtil.toJsonStr(data);
        logUtil("离开页面："+jsonStr);

        if(!debug && pageId!=null){
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 发送http请求
                            NLBpsUtil.sendHttpRequest(serverUrl + "trigger", "POST", null, data);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能描述: 打印日志
     **/
    @Override
    public void logUtil(String log) {
        if(debug){
            Log.d("【NLBpsAndroidSdk】：",log);
        }
    }


    /**
     * 功能描述: 监听activity生命周期
     **/
    protected void initActivityLifeCycle(Activity activity) {
        logUtil("initActivityLifeCycle："+activity.getClass().getSimpleName());
        // Registered on the Application, so callbacks fire for every activity, not only the one
        // passed in.
        activity.getApplication().registerActivityLifecycleCallbacks(new BpsActivityLifeCycle());
    }

    /**
     * 功能描述: 监听Fragment生命周期
     **/
    protected void initFragmentLifeCycle(Activity activity) {
        // Only a FragmentActivity has a support FragmentManager; other activities skip fragment
        // tracking.
        if (!(activity instanceof FragmentActivity)){
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;

        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        logUtil("initFragmentLifeCycle："+fragmentActivity.getClass().getSimpleName());
        // true makes the callbacks recursive, so fragments nested inside this activity's fragments
        // are reported too.
        supportFragmentManager.registerFragmentLifecycleCallbacks(new BpsFragmentLifeCycle(),true);
    }
}
