/*
 * Declares an empty abstract subtype of BaseFragment.
 */
package com.elritia.jnds.base

abstract class BaseExamFragment: BaseFragment(){
}
