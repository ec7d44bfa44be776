package com.zalrorix.muke.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import kotlin.random.Random

/**
 * Makes a local picture code: four random letters or digits drawn on a bitmap; [code] keeps the
 * last one made.
 */
object CodeUtils {

    private const val CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"

    var code: String = ""
        private set

    fun getInstance(): CodeUtils = this

    fun createBitmap(): Bitmap {
        code = (1..4).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")
        val bitmap = Bitmap.createBitmap(240, 80, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(230, 230, 230))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 48f; color = Color.rgb(33, 33, 33) }
        code.forEachIndexed { i, c -> canvas.drawText(c.toString(), 30f + i * 50, 58f + Random.nextInt(-8, 8), paint) }
        return bitmap
    }
}
