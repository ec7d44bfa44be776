/*
 * Option row for exams whose checked flag drives both its icon and its text color; setChecked is
 * the one place the row is redrawn, and setCheckedImg, switchChecked and the isChecked property
 * all go through it.
 */
package com.zalrorix.muke.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zalrorix.muke.R
import com.zalrorix.muke.databinding.LayoutExamOptionItemBinding

/**
 * 考试选项
 */
class ExamOptionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var checked: Boolean = false

    /** Property form of isChecked()/setChecked(). */
    var isChecked: Boolean
        /**
         * JvmName keeps these accessors from clashing on the JVM with the isChecked() and
         * setChecked() methods.
         */
        @JvmName("isCheckedValue") get() = checked
        @JvmName("setCheckedValue") set(value) = setChecked(value)
    private var checkedImg = R.drawable.icon_exam_round_checked
    private var unCheckedImg = R.drawable.icon_exam_round_unchecked

    /**
     * Declared above the init block so it is inflated before setChecked(false) touches it.
     */
    val binding = LayoutExamOptionItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setChecked(false)
    }

    fun setCheckedImg(checkedImage: Int, unCheckedImage: Int) {
        checkedImg = checkedImage
        unCheckedImg = unCheckedImage
        // Reapplies the current state so the new images show at once.
        setChecked(checked)
    }

    fun switchChecked() {
        setChecked(!checked)
    }

    fun isChecked(): Boolean {
        return checked
    }

    fun setChecked(cked: Boolean) {
        checked = cked
        if (cked) {
            binding.optionImgCB.setImageResource(checkedImg)
            binding.optionNameTxv.setTextColor(resources.getColor(R.color.blue))
        } else {
            binding.optionImgCB.setImageResource(unCheckedImg)
            binding.optionNameTxv.setTextColor(resources.getColor(R.color.black))
        }
    }


}
