/*
 * Hosts two child pages, class info and class live, behind two radio buttons and swaps them inside
 * R.id.fragment_content. Each child is created once with this fragment and kept. gotoFragment adds
 * a child on its first visit and afterwards only hides and shows, with mCurrentFragment recording
 * the visible one. On view creation, a simulated click selects the class page.
 */
package com.elritia.jnds.fragments.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.TAG

/**
 * 我的班级主页
 */
class HomeWdbj : BaseFragment() {
    private val bjFragment = HomeWdbj_Class()
    private val zbFragment = HomeWdbj_Live()

    private var mCurrentFragment: BaseFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_teacher_wdbj,
            container, false
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a state restore, the child manager re-creates old children that these new
        // instances do not track, so removing them all keeps them from stacking in the container.
        if (savedInstanceState != null) {
            val restored = childFragmentManager.beginTransaction()
            childFragmentManager.fragments.forEach { restored.remove(it) }
            restored.commit()
        }
        //班级信息
        requireView().findViewById<RadioButton>(R.id.bjRB).setOnClickListener {
            gotoFragment(bjFragment)
        }
        //班级直播
        requireView().findViewById<RadioButton>(R.id.zbRB).setOnClickListener {
            gotoFragment(zbFragment)
        }
        requireView().findViewById<RadioButton>(R.id.bjRB).performClick()

    }

    private fun gotoFragment(cFragment: BaseFragment) {
        val transaction = childFragmentManager.beginTransaction() ?: return

        // Reselecting the visible page does nothing, and the transaction begun above is left
        // uncommitted.
        if (mCurrentFragment === cFragment) {
            return
        }

        if (mCurrentFragment != null)
            transaction.hide(mCurrentFragment!!)

        if (!cFragment.isAdded) {
            // The child's TAG becomes its fragment tag on first add.
            transaction.add(R.id.fragment_content, cFragment, cFragment.TAG)
        } else {
            transaction.show(cFragment)
        }


        transaction.commit()
        mCurrentFragment = cFragment
    }
}
