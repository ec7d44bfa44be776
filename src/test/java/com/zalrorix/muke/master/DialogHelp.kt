package com.zalrorix.muke.master

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

/** The texts shown in a view tree. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun Dialog.texts(): List<String> = window!!.decorView.texts()

/** Clicks the view of this tree whose text is [text]. */
fun View.clickText(text: String) {
    fun find(v: View): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    checkNotNull(find(this)) { "no \"$text\" in ${texts()}" }.performClick()
}

fun Dialog.clickText(text: String) = window!!.decorView.clickText(text)

/** The dialog shown last among those still showing, or null. */
fun shownDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

/** True when a showing dialog holds [text] in one of its texts. */
fun dialogSays(text: String): Boolean = ShadowDialog.getShownDialogs().any { it.isShowing && it.texts().any { t -> t.contains(text) } }

/** Row [index] of a list, bound by its adapter as the list would bind it. */
fun androidx.recyclerview.widget.RecyclerView.row(index: Int): View {
    @Suppress("UNCHECKED_CAST")
    val adapter = adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
    return adapter.createViewHolder(this, adapter.getItemViewType(index)).also { adapter.bindViewHolder(it, index) }.itemView
}

/** Row [index] as the list shows it (laid out first when needed), so that row clicks reach the list. */
fun androidx.recyclerview.widget.RecyclerView.shownRow(index: Int): View {
    scrollToPosition(index)
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return checkNotNull(findViewHolderForAdapterPosition(index)) { "row $index not shown" }.itemView
}
