/*
 * Hosts two student class tabs, a class list and a live list, in one container. Switching hides
 * the current fragment and adds or shows the chosen one. Both fragments are created once with the
 * activity and kept, so switching tabs keeps their state instead of rebuilding them.
 */
package com.zalrorix.muke.app.user

import android.os.Bundle
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.TAG
import com.zalrorix.muke.databinding.ActivityStudentMyClassBinding
import com.zalrorix.muke.fragments.student.MyClassFragment_Class
import com.zalrorix.muke.fragments.student.MyClassFragment_Live

class StudentMyClassActivity : BaseActivity<ActivityStudentMyClassBinding>() {

    /**
     * Null until the first switch; gotoFragment hides it before showing another fragment.
     */
    private var mCurrentFragment: BaseFragment<*>? = null
    private val bjFragment = MyClassFragment_Class()
    private val zbFragment = MyClassFragment_Live()
    override val binding: ActivityStudentMyClassBinding by lazy {
        ActivityStudentMyClassBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dropRestoredFragments(savedInstanceState, R.id.fragment_content)

        initView()
    }

    private fun initView() {

        binding.run {
            bjRB.setOnClickListener { gotoFragment(bjFragment) }
            zbRB.setOnClickListener { gotoFragment(zbFragment) }
            // Selecting the first tab in code runs gotoFragment, so the class list appears without
            // a tap.
            bjRB.performClick()
        }
    }

    private fun gotoFragment(cFragment: BaseFragment<*>) {
        val transaction = supportFragmentManager.beginTransaction() ?: return
        if (mCurrentFragment == cFragment) {
            return
        }
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment!!)
        }
        // A fragment is added once, under its TAG; later switches only show it, so repeated taps
        // never add a duplicate.
        if (!cFragment.isAdded) {
            transaction.add(
                R.id.fragment_content, cFragment, cFragment.TAG
            )
        } else {
            transaction.show(cFragment)
        }

        transaction.commit()
        mCurrentFragment = cFragment
    }
}
