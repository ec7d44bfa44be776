/*
 * Holds five ExamItemAdapt instances in a ViewModel so they outlive configuration changes.
 * setShowAnswerStatus pushes the same flag, true by default, to all five in one call.
 */
package com.elritia.jnds.views.view_model

import androidx.lifecycle.ViewModel
import com.elritia.jnds.adapts.exam.ExamItemAdapt

class ExamViewModel :ViewModel(){
    val danxuanAdapt= ExamItemAdapt()
    val duoxuanAdapt= ExamItemAdapt()
    val panduanAdapt= ExamItemAdapt()
    val tiankongAdapt= ExamItemAdapt()
    val wendaAdapt= ExamItemAdapt()


    fun setShowAnswerStatus(b:Boolean=true){
        danxuanAdapt.showResultStatus(b)
        duoxuanAdapt.showResultStatus(b)
        panduanAdapt.showResultStatus(b)
        tiankongAdapt.showResultStatus(b)
        wendaAdapt.showResultStatus(b)
    }

}
