package com.zalrorix.muke.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zalrorix.muke.R
import kotlinx.android.synthetic.main.layout_exam_option_item.view.*

/**
 * 考试选项
 */
class ExamOptionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    // The icon and text colour are always redrawn from this flag by setChecked.
    private var isChecked: Boolean = false
    private var checkedImg = R.drawable.icon_exam_round_checked
    private var unCheckedImg = R.drawable.icon_exam_round_unchecked

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_exam_option_item, this, true)
        // Runs after the drawable fields above are initialised, since setChecked reads them.
        setChecked(false)
    }

    fun setCheckedImg(checkedImage: Int, unCheckedImage: Int) {
        checkedImg = checkedImage
        unCheckedImg = unCheckedImage
        // Reapplies the current state so the new icons show at once.
        setChecked(isChecked)
    }

    fun switchChecked() {
        setChecked(!isChecked)
    }

    fun isChecked(): Boolean {
        return isChecked
    }

    // Checked shows blue text, unchecked black.
    fun setChecked(cked: Boolean) {
        isChecked = cked
        if (cked) {
            optionImgCB.setImageResource(checkedImg)
            optionNameTxv.setTextColor(resources.getColor(R.color.blue))
        } else {
            optionImgCB.setImageResource(unCheckedImg)
            optionNameTxv.setTextColor(resources.getColor(R.color.black))
        }
    }


}
