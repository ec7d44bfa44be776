/*
 * Tracking operations: setup from an activity and config, events with parameters for a page
 * object, leaving a page, and logging.
 */
package com.quavevex.bps.service;

import android.app.Activity;

import com.quavevex.bps.entity.NLBpsConfig;

import java.util.Map;

/**
 * The tracking SDK's operations.
 */
public interface NLBpsService {
    void init(Activity activity, NLBpsConfig bpsConfig);

    void trackEvent(Object object, String eventId, Map<String, Object> params);

    void leavePage(Object object);

    void logUtil(String log);
}
