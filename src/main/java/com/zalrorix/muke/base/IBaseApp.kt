/*
 * Host hooks the list bases use: context, coroutine scope, active flag, progress show and dismiss,
 * and toast.
 */
package com.zalrorix.muke.base

import android.content.Context
import kotlinx.coroutines.CoroutineScope

interface IBaseApp {
    val currentContext: Context?
    val scope: CoroutineScope
    val isActive: Boolean

    fun showProgress(msg: String? = null)
    fun dismissProgress()


    fun showToast(msg: String)
}
