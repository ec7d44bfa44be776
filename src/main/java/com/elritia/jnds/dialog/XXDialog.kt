/*
 * Shows a bottom-anchored dialog with one tappable row per entry in btnNames, separated by thin
 * grey dividers, plus a cancel button that only dismisses. Each row stores its array index as its
 * tag, and onClick reads that index back, hands it to the optional callback, then dismisses.
 */
package com.elritia.jnds.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseDialog

class XXDialog(context: Context,private val btnNames: Array<String>,private val iListSelect: ((Int) -> Unit)? = null):
    BaseDialog(context,R.style.MyDialogStyle, Gravity.BOTTOM), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xx_dialog_layout)
        findViewById<Button>(R.id.cancelBtn).setOnClickListener {
            dismiss()
        }

        // Clears any children declared in the layout so the container holds only the rows
        // generated below.
        findViewById<LinearLayout>(R.id.btnLay).removeAllViews()
        var i = 0
        btnNames.forEach {
            // Inflated against the container without attaching, so the row can be added with
            // explicit width and height on the next lines.
            val tv = LayoutInflater.from(context).inflate(R.layout.dialog_btn, findViewById<LinearLayout>(R.id.btnLay), false) as TextView
            tv.text = it
            tv.tag = i
            tv.setOnClickListener(this)
            findViewById<LinearLayout>(R.id.btnLay).addView(tv,LinearLayout.LayoutParams.MATCH_PARENT,context.resources.getDimensionPixelOffset(R.dimen.dp_55))
            // Dividers go only between rows: with three names they follow indexes 0 and 1, never
            // the last row.
            if(i<btnNames.size-1){
                val v = View(context)
                v.setBackgroundColor(Color.parseColor("#D9D9D9"))
                findViewById<LinearLayout>(R.id.btnLay).addView(v,LinearLayout.LayoutParams.MATCH_PARENT,1)
            }
            i++
        }
    }

    override fun onClick(v: View) {
        try{
            // A view without a tag returns here, skipping both the callback and the dismiss.
            val n = v.tag as Int? ?: return
            iListSelect?.invoke(n)
        }catch (e: Exception){}
        dismiss()
    }
}
