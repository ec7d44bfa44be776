/*
 * Inflates a tab layout with an image and a text into a centered RelativeLayout and lets callers
 * set the icon, the label and the label color. Selection is passed on to the two children, so
 * their state-based drawables and colors change with it.
 */
package com.elritia.jnds.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elritia.jnds.R

/**
 * @Description: Tab Item View
 */
class TabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.tab_view, this, true)

        gravity = Gravity.CENTER
        // Children may draw outside their own bounds instead of being clipped to them.
        clipChildren = false

    }

    fun setImage(res: Int) {
        findViewById<ImageView>(R.id.img)?.setImageResource(res)
    }

    fun setText(text: String, textColorRes: Int? = null) {
        findViewById<TextView>(R.id.txv)?.setText(text)
        // The color is loaded as a ColorStateList, so it can follow the text's enabled state,
        // which setSelected drives.
        textColorRes?.let { findViewById<TextView>(R.id.txv).setTextColor(resources.getColorStateList(textColorRes)) }
    }

    fun setText(res: Int, textColorRes: Int? = null) {
        findViewById<TextView>(R.id.txv)?.setText(res)
        textColorRes?.let { findViewById<TextView>(R.id.txv).setTextColor(resources.getColorStateList(textColorRes)) }
    }

    /**
     * Selected maps to the image's selected state but to the text's enabled state, so a text color
     * list must key on enabled rather than selected.
     */
    override fun setSelected(selected: Boolean) {
        findViewById<ImageView>(R.id.img)?.isSelected = selected
        findViewById<TextView>(R.id.txv)?.isEnabled = selected
    }
}
