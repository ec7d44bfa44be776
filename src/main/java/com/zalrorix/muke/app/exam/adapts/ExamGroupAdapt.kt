/*
 * Renders a single-line group header in a multi-type list by putting the title given at
 * construction into the inflated binding's titleTxv.
 */
package com.zalrorix.muke.app.exam.adapts

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.zalrorix.muke.databinding.AdaptExamTestGroupBinding
import com.mx.adapt.anytype.MXSingleLineAdapt

class ExamGroupAdapt(val title: String) : MXSingleLineAdapt() {
    override fun bindView(binding: ViewBinding) {
        (binding as AdaptExamTestGroupBinding).titleTxv.text = title
    }

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup): AdaptExamTestGroupBinding {
        // The inflater is rebuilt from the parent's context, and the inflater passed in is not
        // used.
        val layoutInflater = LayoutInflater.from(parent.context)
        return AdaptExamTestGroupBinding.inflate(layoutInflater, parent, false)
    }
}
