package com.zalrorix.muke.views.view_model

import androidx.lifecycle.ViewModel
import com.zalrorix.muke.app.exam.adapts.ExamItemAdapt

/**
 * Keeps one ExamItemAdapt per question group in a ViewModel, so they survive configuration
 * changes. All five are switched between showing and hiding results together.
 */
class ExamViewModel:ViewModel() {

    val danxuanAdapt = ExamItemAdapt();
    val duoxuanAdapt = ExamItemAdapt();
    val panduanAdapt = ExamItemAdapt();
    val tiankongAdapt = ExamItemAdapt();
    val wendaAdapt = ExamItemAdapt();

    /**
     * Defaults to true; passing false hides results in all five adapters.
     */
    fun setShowAnswerStatus(showAnswer:Boolean = true) {
        danxuanAdapt.showResultStatus(showAnswer)
        duoxuanAdapt.showResultStatus(showAnswer)
        panduanAdapt.showResultStatus(showAnswer)
        tiankongAdapt.showResultStatus(showAnswer)
        wendaAdapt.showResultStatus(showAnswer)
    }
}
