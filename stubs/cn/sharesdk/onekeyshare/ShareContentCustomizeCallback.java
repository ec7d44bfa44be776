// Stand-in for the outside library ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Lets the app change the share params for the chosen platform just before sending. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
