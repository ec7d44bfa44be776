/*
 * Loads images with Glide either into a view or into a callback. displayImage shows a placeholder
 * at once, optionally circular or with rounded corners, then loads the URL resolved by
 * Global.getPicUrl into the view. loadingImage fetches a bitmap on a background thread and posts
 * the outcome to the main thread through the shared mHandler. getBitmap blocks its caller until
 * Glide returns a file, and cancel clears any pending load for a view.
 */
package com.elritia.jnds.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import java.io.File
import kotlin.concurrent.thread

object BitmapHelp {
    internal val mHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun displayImage(
        url: String?,
        imageView: ImageView?, placeholder: Int? = null,
        round: Boolean = false,
        cornerRadius: Int = 0
    ) {
        // A null view makes the whole call a no-op, and no placeholder is set.
        imageView ?: return
        var options = RequestOptions()
        val res = imageView.resources
        placeholder?.let {
            // The placeholder is decoded and rounded here because it goes on the view before Glide
            // runs; when round is true it wins over cornerRadius.
            if (round || cornerRadius > 0) {
                val roundedDrawable = RoundedBitmapDrawableFactory.create(res, BitmapFactory.decodeResource(res,
                    placeholder))
                if (round) {
                    roundedDrawable.isCircular = true
                } else
                    roundedDrawable.cornerRadius = cornerRadius.toFloat()
                imageView.setImageDrawable(roundedDrawable)
            } else {
                imageView.setImageResource(placeholder)
            }
            // The same resource serves as Glide's placeholder and its error image, so a failed
            // load leaves it showing.
            options = options.placeholder(it).error(it)
        }
        // When the resolved URL is null, the placeholder stays and no load starts.
        val url = Global.getPicUrl(url) ?: return
        try {
            if (round || cornerRadius > 0) {
                // Rounded requests load as a Bitmap so this target can wrap it in a rounded
                // drawable, while plain requests let Glide set the drawable itself.
                Glide.with(imageView).asBitmap().apply(options).load(url)
                    .into(object : BitmapImageViewTarget(imageView) {
                        override fun setResource(resource: Bitmap?) {
                            // A null resource leaves the current drawable as it is.
                            resource ?: return
                            val roundedDrawable = RoundedBitmapDrawableFactory.create(res, resource)
                            if (round) {
                                roundedDrawable.isCircular = true
                            } else
                                roundedDrawable.cornerRadius = cornerRadius.toFloat()
                            view.setImageDrawable(roundedDrawable)
                        }
                    })
            } else {
                Glide.with(imageView).load(url).apply(options).into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The URL given to the listener is the one returned by Global.getPicUrl, not the argument.
     * onError runs when the load fails or returns null.
     */
    fun loadingImage(context: Context, url: String, loadingListener: BitmapListener?) {
        val url = Global.getPicUrl(url) ?: return
        // A new thread is used because submit().get() blocks until Glide finishes.
        thread {
            try {
                val submit = Glide.with(context).asBitmap().load(url).submit()
                val get = submit.get()
                mHandler.post {
                    if (get != null) {
                        try {
                            loadingListener?.onSuccess(url, get)
                        } catch (e: java.lang.Exception) {
                        }
                    } else {
                        try {
                            loadingListener?.onError(url)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any exception from the blocking get, a failed load included, reaches the
                // listener as onError on the main thread.
                mHandler.post {
                    try {
                        loadingListener?.onError(url)
                    } catch (ex: java.lang.Exception) {
                    }
                }
            }
        }
    }

    /**
     * Blocks the calling thread until Glide returns the downloaded file, and throws if it fails;
     * the URL is used as given, without Global.getPicUrl.
     */
    fun getBitmap(context: Context,url:String):File{
        val submit=Glide.with(context).asFile().load(url).submit()
        return submit.get()
    }

    fun cancel(imageView: ImageView) = Glide.with(imageView).clear(imageView)
}
