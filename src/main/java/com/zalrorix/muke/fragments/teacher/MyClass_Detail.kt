/*
 * Shows the details of one training class. It reads a serialized ClassInfo from the fragment
 * arguments and writes its fields into a single labelled multi-line text block. It then loads the
 * class poster into the image view, with a placeholder image. If the argument is absent, the views
 * stay unfilled.
 */
package com.zalrorix.muke.fragments.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.beans.ClassInfo
import com.zalrorix.muke.databinding.FragmentTeacherMyClassDetailBinding
import com.zalrorix.muke.utils.BitmapHelp

class MyClass_Detail : BaseFragment<FragmentTeacherMyClassDetailBinding>() {

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentTeacherMyClassDetailBinding {
        return FragmentTeacherMyClassDetailBinding.inflate(
            LayoutInflater.from(container?.context), container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast returns early when the "ClassInfo" argument is missing or holds another
        // type, so neither the text nor the image is set.
        val info = arguments?.getSerializable("ClassInfo") as? ClassInfo
            ?: return

        // trimMargin removes everything up to and including each line's leading '|', so the bare
        // '|' lines become blank spacer lines between fields. Missing text fields print as empty
        // and missing numeric fields print as 0.
        binding.infoTxv.text = """培训名称：${info.className ?: ""}
            |
            | 培训地点：${info.classAddress ?: ""}
            | 
            | 培训机构：${info.orgName ?: ""}
            | 
            | 所在省份：${info.province ?: ""}
            | 
            | 师资人数：${info.actualNumber ?: 0}
            | 
            | 场地面积：${info.sitArea ?: 0}
            | 
            | 培训课时：${info.classHour ?: 0}
            | 
            | 开课时间：${info.classStartDay ?: 0}
            | 
            | 班级人数：${info.studyNum}人 """.trimMargin()

        BitmapHelp.displayImage(
            info.classPoster,
            binding.img,
            R.drawable.bg_place_holder
        )
    }
}
