/*
 * Builds and shows a one-key share panel from a title, text, link and picture. share fills an
 * OnekeyShare and falls back to defaults for missing values: a fixed link when url is null, a
 * default text when content is null, and the launcher icon when there is neither an image URL nor
 * a bitmap. A per-platform hook then rewrites the message for Sina Weibo only.
 */
package com.elritia.jnds.utils

import android.content.Context
import android.graphics.Bitmap

import androidx.core.graphics.drawable.toBitmap

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo

import com.elritia.jnds.R
import com.elritia.jnds.base.Log

/**
 * 分享Biz
 */
object ShareBiz {

    /**
     * 分享
     */
    fun share(
        context: Context,
        title: String,
        content: String?,
        url: String? = null,//跳转Url
        imgUrl: String? = null,
        bitmap: Bitmap? = null) {
        Log(this, "分享 title = $title  content = $content   url = $url   img = $imgUrl")
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle(title)
        // The same fallback link is used again for setUrl below, so both fields match.
        oks.setTitleUrl(url ?: "http://share.example/")
        var con = content
        con = if (content == null) {
            "技得APP分享"
        } else {
            // Long text is cut: a 60-character content becomes its first 50 characters plus " ...
            // ".
            if (content.length > 50) {
                content.substring(0, 50) + " ... "
            } else {
                content
            }
        }
        oks.setText(con)
        // An image URL wins over the bitmap, and a blank or whitespace-only URL counts as missing.
        if (imgUrl != null && imgUrl.trim().isNotBlank()) {
            oks.setImageUrl(imgUrl)
        } else if (bitmap != null) {
            oks.setImageData(bitmap)
        } else {
            val img = context.resources.getDrawable(R.drawable.ic_launcher)
            oks.setImageData(img.toBitmap())
        }
        oks.setUrl(url ?: "http://share.example/")
        // For Sina Weibo the link field is cleared and the link goes into the text instead, with
        // an empty tail when url is null.
        oks.setShareContentCustomizeCallback { platform, paramsToShare ->
            when (platform.name) {
                SinaWeibo.NAME -> {
                    paramsToShare.url = null
                    paramsToShare.text = "$title (分享自@示例账号)   ${url ?: ""}"
                }
            }
        }
        oks.callback = object : PlatformActionListener {
            override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
            }

            override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
            }

            override fun onCancel(platform: Platform?, action: Int) {
            }
        }
        oks.show(context)
    }

}
