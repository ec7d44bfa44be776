/*
 * Hosts a four-tab home screen where each tab shows one of four eagerly created fragments, and
 * tabs, tabNames, tabIcons and fragments are matched by index. A tab click marks only that tab as
 * selected and calls gotoFragment, which hides the fragment on screen and then adds or shows the
 * target, so every visited fragment stays alive in one container. gotoTab and gotoKCZX follow the
 * same path from outside by simulating a tab click. An update check runs on every onStart.
 */
package com.elritia.jnds.app.home

import android.os.Bundle
import com.elritia.jnds.R
import com.elritia.jnds.app.home.fragment_course.FragmentCourse
import com.elritia.jnds.app.home.fragment_home.FragmentHome
import com.elritia.jnds.app.home.fragment_jnds.FragmentJnds
import com.elritia.jnds.app.home.fragment_user.FragmentUser
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.getTAG
import com.elritia.jnds.biz.UpdateBiz
import com.elritia.jnds.utils.PermissionUtils
import com.elritia.jnds.views.TabView

class MainActivity : BaseActivity(fullScreen = true) {
    private val tabs by lazy {
        arrayOf<TabView>(
                findViewById(R.id.syTab),
                findViewById(R.id.kczxTab),
                findViewById(R.id.jndsTab),
                findViewById(R.id.wdTab)
        )
    }
    private val tabNames by lazy { arrayOf("首页", "课程中心", "技能大师", "我的") }
    private val tabIcons by lazy { arrayOf(R.drawable.sel_home_sy, R.drawable.sel_home_kczx, R.drawable.sel_home_jnds, R.drawable.sel_home_user) }

    /**
     * The order must match tabs, because gotoKCZX casts index 1 to FragmentCourse.
     */
    private val fragments = arrayOf(FragmentHome(), FragmentCourse(), FragmentJnds(), FragmentUser())

    private val updateBiz by lazy { UpdateBiz(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        dropRestoredFragments(savedInstanceState, R.id.fragment_container)

        initView()

        PermissionUtils.request(this, PermissionUtils.STORAGE + PermissionUtils.CAMERA + PermissionUtils.AUDIO, "班级学习打卡、课程直播功能需要语音录制权限、摄像权限、存储权限权限才能运行") {}
    }

    private fun initView() {
        tabs.forEachIndexed { i, view ->
            view.setText(tabNames[i], R.color.home_tab_color)
            view.setImage(tabIcons[i])
            view.setOnClickListener {
                // Only the clicked tab stays selected
                tabs.forEach { it.isSelected = it == view }
                gotoFragment(fragments[i])
            }
        }
        // Clicking the first tab at startup runs its listener, which adds FragmentHome as the
        // first fragment shown.
        tabs.first().performClick()
    }

    private var mCurrentFragment: BaseFragment? = null
    private fun gotoFragment(cFragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Clicking the tab that is already shown commits nothing and lets that fragment react
        // through clickPage.
        if (mCurrentFragment === cFragment) {
            cFragment.clickPage()
        } else {
            mCurrentFragment?.let { transaction.hide(it) }
            // A fragment is added with its tag only on its first visit, and later visits just show
            // the hidden instance.
            if (!cFragment.isAdded) {
                transaction.add(R.id.fragment_container, cFragment, getTAG(cFragment))
            } else {
                transaction.show(cFragment)
            }
            transaction.commitAllowingStateLoss()
            mCurrentFragment = cFragment
        }
    }

    fun gotoTab(index: Int) {
        // An index out of range is ignored instead of throwing.
        tabs.getOrNull(index)?.performClick()
    }

    override fun onStart() {
        super.onStart()
        updateBiz.checkUpdate()
    }

    fun gotoKCZX(resType: String) {
        val course = fragments[1] as FragmentCourse
        gotoTab(1)
        course.setResType(resType)
    }
}
