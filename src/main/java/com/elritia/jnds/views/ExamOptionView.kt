/*
 * Shows one exam answer option whose checked state swaps both the icon and the label colour. The
 * drawable fields are declared before init, so when init inflates the layout and sets isChecked,
 * the setter already has its default icons and paints the unchecked look. Callers can replace the
 * icon pair with setCheckedImg or flip the state with switchChecked.
 */
package com.elritia.jnds.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elritia.jnds.R
import kotlinx.android.synthetic.main.layout_exam_option_item.view.*

class ExamOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var isChecked: Boolean = false
        set(value) {
            field = value
            if (value) {
                optionImgCB.setImageResource(checkedImg)
                optionNameTxv.setTextColor(resources.getColor(R.color.colorPrimary))
            } else {
                optionImgCB.setImageResource(unCheckedImg)
                optionNameTxv.setTextColor(resources.getColor(R.color.black))
            }
        }

    private var checkedImg = R.drawable.icon_exam_round_checked
    private var unCheckedImg = R.drawable.icon_exam_round_unchecked

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_exam_option_item, this, true)
        isChecked = false
    }

    fun setCheckedImg(c: Int,uc: Int) {
        checkedImg = c
        unCheckedImg = uc
        // Assigning isChecked to itself reruns the setter, so the new icons show at once in the
        // current state.
        this.isChecked = this.isChecked
    }

    fun switchChecked() {
        isChecked = !isChecked
    }
}
