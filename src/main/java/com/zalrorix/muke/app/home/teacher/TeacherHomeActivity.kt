/*
 * Hosts the teacher home page as a bottom tab bar whose tabs swap fragments in one container. The
 * tab list and the fragment list are both built lazily from InfoBiz.isMasterUser and must match in
 * length and order, because a tab's index in btnList picks the fragment at the same index.
 * onCreate wires the tabs and selects one from the INDEX extra, and onNewIntent repeats that
 * selection. Switching hides the current fragment and adds or shows the new one, so fragments are
 * kept rather than rebuilt.
 */
package com.zalrorix.muke.app.home.teacher

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.home.teacher.fragment.MasterHomeLiveFragment
import com.zalrorix.muke.app.home.teacher.fragment.TeacherHomeClassFragment
import com.zalrorix.muke.app.home.teacher.fragment.TeacherHomeWdFragment
import com.zalrorix.muke.app.home.teacher.fragment.TeacherLiveListFragment
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.TAG
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.ActivityTeacherMainBinding
import com.zalrorix.muke.views.TabView

/**
 * 描述：教师首页
 */
class TeacherHomeActivity : BaseActivity<ActivityTeacherMainBinding>() {
    override val binding: ActivityTeacherMainBinding by lazy {
        ActivityTeacherMainBinding.inflate(layoutInflater)
    }

    /*底部tab*/
    private val btnList by lazy {
        // Master users get two tabs and others get three. The class tab is left out for masters,
        // and onCreate also hides its view.
        if (InfoBiz.isMasterUser){
            arrayOf(
                binding.wdzbTab, /*我的直播*/
                binding.grzxTab, /*个人中心*/
            )
        }else{
            arrayOf(
                binding.wdbjTab, /*我的班级*/
                binding.wdzbTab, /*我的直播*/
                binding.grzxTab, /*个人中心*/
            )
        }
    }
    /**
     * Null until the first tab click, so gotoFragment skips the hide step on that first switch.
     */
    private var mCurrentFragment: BaseFragment<*>? = null
    private val fragments: Array<BaseFragment<out ViewBinding>> by lazy {
        if (InfoBiz.isMasterUser){
            arrayOf(
                MasterHomeLiveFragment(),
                TeacherHomeWdFragment(),
            )
        }else {
            arrayOf(
                TeacherHomeClassFragment(),
                TeacherLiveListFragment(),
                TeacherHomeWdFragment(),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar(true)
        dropRestoredFragments(savedInstanceState, R.id.fragment_container)
        /*初始化界面*/
        initView()
        /*初始化intent*/
        initIntent()

        /*退出所有Activity*/
        MyApp.exitAllActivity(this)

        if (InfoBiz.isMasterUser){
            /*重新梳理界面*/
            binding.wdbjTab.setGone()
        }else{
            /*重新梳理界面*/
            binding.wdbjTab.setVisible()
            // This runs after initIntent, so for non-master users the live tab is selected only
            // when no INDEX was given.
            if (!intent.hasExtra("INDEX")) binding.wdzbTab.performClick()
        }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        /*初始化intent*/
        initIntent()
    }

    /*初始化界面*/
    private fun initView() {
        /*初始化底部*/
        btnList.forEach {
            it.setVisible()
            it.setOnClickListener { _ ->
                btnList.forEach { btn ->
                    btn.isSelected = false
                }
                it.isSelected = true
                // getOrNull stops a click on a tab with no fragment at its index, though that tab
                // has already been marked selected.
                val fragment = fragments.getOrNull(btnList.indexOf(it)) ?: return@setOnClickListener
                gotoFragment(fragment)
            }
        }
    }
    /*初始化intent*/
    private fun initIntent() {
        /*默认第一个tab*/
        val defaultInt = intent.getIntExtra("INDEX", 0)
        (btnList.getOrNull(defaultInt)?: btnList.firstOrNull())?.performClick()
    }
    private fun gotoFragment(cFragment: BaseFragment<*>) {
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        val tempFragment = mCurrentFragment
        // A click on the tab already shown calls clickPage on its fragment and returns without
        // committing the transaction.
        if (tempFragment == cFragment) {
            /*一样的*/
            cFragment.clickPage()
            return
        }

        if (tempFragment != null) {
            /*隐藏当前的fragment*/
            mFragmentTransaction.hide(tempFragment)
        }

        // Each fragment is added once under its TAG and afterwards only hidden or shown, so
        // switching tabs never recreates it.
        if (!cFragment.isAdded) {
            /*添加fragment*/
            mFragmentTransaction.add(R.id.fragment_container, cFragment, cFragment.TAG)
        } else {
            /*显示fragment*/
            mFragmentTransaction.show(cFragment)
        }

        // commitAllowingStateLoss lets the switch go through even after state has been saved, such
        // as when it is reached from onNewIntent. The change may then be missing after a restore.
        mFragmentTransaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }
}
