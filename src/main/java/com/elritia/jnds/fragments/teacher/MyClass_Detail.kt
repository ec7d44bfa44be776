/*
 * Shows the details of one training class that is passed in through the fragment arguments. After
 * the view is created, it reads the ClassInfo stored under the "ClassInfo" key, writes a
 * multi-line text summary into infoTxv and loads the class poster into img. If no ClassInfo is
 * present, the layout stays unfilled.
 */
package com.elritia.jnds.fragments.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.elritia.jnds.R
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.beans.ClassInfo
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.Global
import com.elritia.jnds.views.RatioImageView

class MyClass_Detail:BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_teacher_my_class_detail,container,false)
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument yields null, but a value of another type under this key would throw
        // on the cast.
        val ci = arguments?.getSerializable("ClassInfo") as ClassInfo?
         if(ci==null){
             return
         }
        // trimMargin cuts each line up to and including its '|' margin, so the bare '|' lines
        // become blank spacer lines between entries. Missing text fields print as empty and
        // missing numeric fields print as 0.
        val info= """
            |培训名称：${ci.className?:""}
            |
            | 培训地点：${ci.classAddress?:""}
            | 
            | 培训机构：${ci.orgName?:""}
            | 
            | 所在省份：${ci.province?:""}
            | 
            | 师资人数：${ci.actualNumber?:0}
            | 
            | 场地面积：${ci.sitArea?:0}
            | 
            | 培训课时：${ci.classHour?:0}
            | 
            | 开课时间：${ci.classStartDay?:0}
            | 
            | 班级人数：${ci.studyNum}人 
        """.trimMargin()
        requireView().findViewById<TextView>(R.id.infoTxv).text=info

         BitmapHelp.displayImage(
             ci.classPoster,
             requireView().findViewById<RatioImageView>(R.id.img),
             R.drawable.bg_place_holder,
             radius = Global.radius
         )
    }
}
