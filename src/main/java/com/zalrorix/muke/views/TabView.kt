/*
 * A tab item that stacks an image over a label, centered vertically, and fills both from the
 * view's XML attributes. Its selection state drives how both children look.
 */
package com.zalrorix.muke.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zalrorix.muke.R
import com.zalrorix.muke.databinding.TabViewBinding

class TabView @JvmOverloads constructor(context: Context,
                                        attrs: AttributeSet? = null,
                                        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Initialized before the init block runs, so init can fill the inflated image and text views.
     */
    val binding = TabViewBinding.inflate(LayoutInflater.from(context), this);
    private var tabDrawable: Drawable? = null
    private var tabText: String? = null
    private var tabTextColor: ColorStateList? = null

    init {
        // Reads indices 0, 1 and 2 as a drawable, a string and a color state list. An exception
        // from any read leaves that field and all later fields null, so those children keep their
        // layout defaults.
        val typearry = context.obtainStyledAttributes(attrs, R.styleable.TabView)
        try {
            tabDrawable = typearry.getDrawable(0);
            tabText = typearry.getString(1);
            tabTextColor = typearry.getColorStateList(2);
        } catch (e:Exception){
        }
        // Runs whether or not the reads threw, because the catch swallows every exception.
        typearry.recycle();

        tabDrawable?.let {
            binding.img?.setImageDrawable(it);
        }
        tabText?.let {
            binding.txv?.text = it
        }
        tabTextColor?.let {
            binding.txv.setTextColor(it)
        }
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        clipChildren = false
    }

    /**
     * Selection sets the image's selected state and the label's enabled state, so a state-based
     * text color follows the tab's selection.
     */
    override fun setSelected(selected: Boolean) {
        binding.img?.isSelected = selected
        binding.txv?.isEnabled = selected
    }

}
