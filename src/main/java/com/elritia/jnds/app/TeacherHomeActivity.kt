/*
 * Hosts a two-tab teacher home screen in which each tab button swaps one of two fragments into a
 * shared container. initView labels the tabs and makes each click deselect every tab, select the
 * clicked one and pass the fragment at the same index to gotoFragment. initIntent runs on creation
 * and on each new intent, and picks the starting tab from the "INDEX" extra by simulating a click.
 * gotoFragment keeps the fragments alive by hiding the current one and adding or showing the
 * target, and mCurrentFragment tracks which one is visible.
 */
package com.elritia.jnds.app

import android.content.Intent
import android.os.Bundle
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.base.TAG
import com.elritia.jnds.fragments.teacher.HomeWd
import com.elritia.jnds.fragments.teacher.HomeWdbj
import com.elritia.jnds.views.TabView

class TeacherHomeActivity : BaseActivity(0, true) {

    /**
     * This is lazy so findViewById runs only after setContentView. Its order must match fragments,
     * so index 0 pairs wdbjTab with HomeWdbj and index 1 pairs grzxTab with HomeWd.
     */
    private val btnList by lazy {
        arrayOf<TabView>(
            findViewById(R.id.wdbjTab),
            findViewById(R.id.grzxTab)
        )
    }

    private val fragments = arrayOf<BaseFragment>(
        HomeWdbj(),
        HomeWd()
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_main)
        dropRestoredFragments(savedInstanceState, R.id.fragment_container)
        initView()
        initIntent()
        MyApp.exitAllActivity(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The intent is replaced before initIntent so that it reads the new "INDEX" extra rather
        // than the one the activity was launched with.
        setIntent(intent)
        initIntent()
    }

    private fun initView() {
        findViewById<TabView>(R.id.wdbjTab).setText("我的班级")
        findViewById<TabView>(R.id.grzxTab).setText("个人中心")

        findViewById<TabView>(R.id.wdbjTab).setImage(R.drawable.sel_teacher_wdbj)
        findViewById<TabView>(R.id.grzxTab).setImage(R.drawable.sel_teacher_grzx)

        btnList.forEachIndexed { index, tabView ->
            tabView.setOnClickListener {
                btnList.forEach {
                    it.isSelected = false
                }
                tabView.isSelected = true
                fragments.getOrNull(index)?.let { gotoFragment(it) }
            }
        }
    }

    private fun initIntent() {
        val index = intent.getIntExtra("INDEX", 0)
        // A missing extra gives 0. An out-of-range value such as 5 or -1 makes getOrNull return
        // null, so the first tab is clicked instead.
        btnList.getOrNull(index)?.performClick() ?: btnList.firstOrNull()?.performClick()
    }


    private var mCurrentFragment: BaseFragment? = null
    private fun gotoFragment(cFragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Tapping the tab that is already shown calls clickPage and runs no transaction. The
        // transaction begun above is then left uncommitted.
        if (mCurrentFragment === cFragment) {
            cFragment.clickPage()
            return
        }
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment!!)
        }
        if (!cFragment.isAdded) {
            transaction.add(
                R.id.fragment_container,
                cFragment,
                cFragment.TAG
            )
        } else {
            transaction.show(cFragment)
        }
        // commitAllowingStateLoss lets the switch go ahead even after the activity state has been
        // saved.
        transaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }

}
