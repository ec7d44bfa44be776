/*
 * Sizes an image view to a fixed width-to-height ratio. It takes one side from the parent's
 * measure spec and computes the other. The ratio and the side to fill by come from layout
 * attributes or from setRatio, which requests a new layout. If either ratio part is not positive,
 * normal image measuring applies.
 */
package com.zalrorix.muke.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zalrorix.muke.R
import kotlin.math.roundToInt

class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    companion object {
        const val WIDTH = "width"
        const val HEIGHT = "height"
    }

    private var fillBy: String = WIDTH
    private var ratio_width = 0.0f
    private var ratio_height = 0.0f

    init {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        try {
            ratio_width = a.getFloat(R.styleable.RatioImageView_ratio_w, 0.0f)
            ratio_height = a.getFloat(R.styleable.RatioImageView_ratio_h, 0.0f)
            // A fillBy attribute value of 0 means fill by width, and any other value means fill by
            // height.
            fillBy = if (a.getInt(R.styleable.RatioImageView_fillBy, 0) == 0) {
                WIDTH
            } else {
                HEIGHT
            }
        } catch (e: Exception) {
        }
        a.recycle()
    }

    @Throws(Exception::class)
    fun setRatio(w: Number, h: Number, fill: String = WIDTH) {
        // The ratios are stored before fill is checked, so an invalid fill throws with the new
        // ratios kept and no relayout requested.
        ratio_width = w.toFloat()
        ratio_height = h.toFloat()
        if (fill != WIDTH && fill != HEIGHT) {
            throw Exception("fill 设置失败！")
        }
        fillBy = fill
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio_width > 0 && ratio_height > 0) {
            if (fillBy == WIDTH) {
                val width = MeasureSpec.getSize(widthMeasureSpec)
                // With width 1080 and ratio 16:9, height = 1080 * 9 / 16 = 607.5, which rounds to
                // 608 and is fixed as EXACTLY.
                val height = width * ratio_height / ratio_width
                val heightMapping = MeasureSpec.makeMeasureSpec(
                    height.roundToInt(),
                    MeasureSpec.EXACTLY
                )
                setMeasuredDimension(widthMeasureSpec, heightMapping)
            } else {
                val height = MeasureSpec.getSize(heightMeasureSpec)
                // With height 400 and ratio 4:3, width = 400 * 4 / 3 ≈ 533.3, which rounds to 533.
                val width = height * ratio_width / ratio_height
                val widthMapping = MeasureSpec.makeMeasureSpec(
                    width.roundToInt(),
                    MeasureSpec.EXACTLY
                )
                setMeasuredDimension(widthMapping, height)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
    
}
