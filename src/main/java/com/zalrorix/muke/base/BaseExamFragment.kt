/*
 * Adds no members, so subclasses inherit BaseFragment's behavior unchanged.
 */
package com.zalrorix.muke.base

import androidx.viewbinding.ViewBinding

abstract class BaseExamFragment<T : ViewBinding> : BaseFragment<T>() {

}
