/*
 * Builds and shows a OnekeyShare dialog from a title, text, link and image. The text is cut to 50
 * characters. The image comes from a URL, else a bitmap, else the launcher icon. For Sina Weibo, a
 * callback drops the link field and moves title and url into the text. The share result callbacks
 * do nothing.
 */
package com.zalrorix.muke.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo
import com.zalrorix.muke.R
import com.mob.MobSDK

object ShareBiz {

    fun share(context: Context,title:String, content:String?,
              url:String? = null, imgUrl:String?=null,bitmap: Bitmap? = null) {
        // Passes true to MobSDK's policy grant call before any OnekeyShare setup.
        MobSDK.submitPolicyGrantResult(true)
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        // title标题
        oks.setTitle(title)
        oks.setTitleUrl(url ?: "http://share.example/")

        // Content longer than 50 characters keeps its first 50 and gets " ... " appended, so 80
        // characters become 55. Null content uses the built-in default text.
        val text = (content?:"技得APP分享").let {
            if (it.length <= 50 ) it
            else it.substring(0,50) + " ... "
        }

        // text是分享文本
        oks.setText(text)

        // A non-blank image URL wins over the bitmap, and a blank string falls through.
        if (!imgUrl.isNullOrBlank()) {
            oks.setImageUrl(imgUrl)
        } else if (bitmap != null) {
            oks.setImageData(bitmap)
        } else {
            oks.setImageData(
                context.resources
                    .getDrawable(R.drawable.ic_launcher)
                    .toBitmap()
            )
        }

        // Uses the same fallback link as setTitleUrl when url is null.
        oks.setUrl(url ?: "http://share.example/")

        oks.setShareContentCustomizeCallback { platform, paramsToShare ->
            if (platform.name == SinaWeibo.NAME) {
                paramsToShare.url = null
                // Uses the full title and the raw url, not the shortened content; a null url adds
                // nothing.
                paramsToShare.text = title + " (分享自@示例官方)   " + (url?:"")
            }
        }
        oks.setCallback(object : PlatformActionListener {
            override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
            }

            override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
            }

            override fun onCancel(p0: Platform?, p1: Int) {
            }

        })
        oks.show(context)
    }

}
