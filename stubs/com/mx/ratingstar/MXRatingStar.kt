// Stand-in for the outside library com.mx.ratingstar (MXRatingStar), written for this project.
package com.mx.ratingstar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A row of [STAR_COUNT] stars showing [rating] (0..5, fractions filled partly). Touching or
 * dragging sets the rating to whole stars while the view is enabled.
 */
class MXRatingStar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, STAR_COUNT.toFloat())
            invalidate()
        }

    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFDDDDDD.toInt() }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFB300.toInt() }
    private val starPath = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (24 * resources.displayMetrics.density).toInt()
        val width = resolveSize(size * STAR_COUNT + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(size + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = (height - paddingTop - paddingBottom).toFloat()
        val cell = min(h, (width - paddingLeft - paddingRight) / STAR_COUNT.toFloat())
        if (cell <= 0f) return
        for (i in 0 until STAR_COUNT) {
            val left = paddingLeft + i * cell
            buildStar(left + cell / 2, paddingTop + h / 2, cell / 2 * 0.9f)
            canvas.drawPath(starPath, emptyPaint)
            val fill = (rating - i).coerceIn(0f, 1f)
            if (fill > 0f) {
                canvas.save()
                canvas.clipRect(left, paddingTop.toFloat(), left + cell * fill, paddingTop + h)
                canvas.drawPath(starPath, fillPaint)
                canvas.restore()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val cell = (width - paddingLeft - paddingRight) / STAR_COUNT.toFloat()
        if (cell <= 0f) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                rating = ((event.x - paddingLeft) / cell + 1).toInt().toFloat()
            }
        }
        return true
    }

    private fun buildStar(cx: Float, cy: Float, radius: Float) {
        starPath.reset()
        val inner = radius * 0.4f
        for (k in 0 until 10) {
            val r = if (k % 2 == 0) radius else inner
            val angle = Math.PI / 5 * k - Math.PI / 2
            val x = cx + (r * cos(angle)).toFloat()
            val y = cy + (r * sin(angle)).toFloat()
            if (k == 0) starPath.moveTo(x, y) else starPath.lineTo(x, y)
        }
        starPath.close()
    }

    companion object {
        const val STAR_COUNT = 5
    }
}
