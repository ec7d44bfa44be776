/*
 * Loads images into ImageViews with Glide after passing the url through Global.getPicUrl. An
 * optional drawable is shown while loading and on error; cancel clears a pending load for a view.
 */
package com.zalrorix.muke.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object BitmapHelp {

    @JvmStatic
    fun displayImage(url: String?, imageView: ImageView?, @DrawableRes placeholder: Int? = null) {
        if (imageView == null) return

        var options: RequestOptions = RequestOptions()
        if (placeholder != null) {
            // Set right away so the placeholder shows even when url is null and no load starts.
            imageView.setImageResource(placeholder)
            options = options.placeholder(placeholder).error(placeholder)
        }

        if (url == null) return

        val u = Global.getPicUrl(url)
        if (u != null)
            Glide.with(imageView).load(u).apply(options).into(imageView)
    }

    fun cancel(imageView: ImageView){
        Glide.with(imageView).clear(imageView)
    }
}
