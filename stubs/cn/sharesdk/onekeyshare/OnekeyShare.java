// Stand-in for the outside library ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Keeps the share content; {@link #show(Context)} hands title, text and url to Android's own share
 * sheet (ACTION_SEND chooser, text/plain) and then reports onComplete (onError if no app can take
 * it). The image is kept but not sent. The customize callback is called once with the share-sheet
 * platform, whose name is {@link #SHARE_SHEET}.
 */
public class OnekeyShare {
    public static final String SHARE_SHEET = "AndroidShareSheet";
    private static final int ACTION_SHARE = 9;

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private Bitmap imageData;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** Single sign-on is not used by the share sheet; nothing to do. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = new Platform(SHARE_SHEET);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setUrl(url != null ? url : titleUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }

        StringBuilder body = new StringBuilder();
        if (params.getText() != null) body.append(params.getText());
        String link = params.getUrl();
        if (link != null && !link.isEmpty() && body.indexOf(link) < 0) {
            if (body.length() > 0) body.append('\n');
            body.append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onError(platform, ACTION_SHARE, e);
            return;
        }
        if (callback != null) callback.onComplete(platform, ACTION_SHARE, new HashMap<>());
    }
}
