/*
 * Runs the student home screen, where four bottom tabs switch fragments in one container by hiding
 * and showing them. Tabs and fragments are paired by array index. A tab click marks only that tab
 * as selected and calls gotoFragment, which instead calls clickPage when the fragment is already
 * current. Startup selects the first tab, loads alert items off the main thread to show the first
 * one as a dialog, and opens the welcome screen while its flag is unset. Other code can switch
 * tabs through gotoTab and gotoKCZX.
 */
package com.zalrorix.muke.app.home.student

import android.content.Intent
import android.os.Bundle
import com.zalrorix.muke.R
import com.zalrorix.muke.app.WelcomeActivity
import com.zalrorix.muke.app.home.student.fragment_course.FragmentCourse
import com.zalrorix.muke.app.home.student.fragment_home.FragmentHome
import com.zalrorix.muke.app.home.student.fragment_home.HomeDataBiz
import com.zalrorix.muke.app.home.student.fragment_jnds.FragmentJnds
import com.zalrorix.muke.app.home.student.fragment_user.FragmentUser
import com.zalrorix.muke.base.TAG
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.biz.UpdateBiz
import com.zalrorix.muke.databinding.ActivityMainBinding
import com.zalrorix.muke.utils.SPUtils
import com.zalrorix.muke.views.TabView
import com.mx.keyvalue.delegate.KVBoolDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * Holds the fragment now visible. It is null until the first tab click, so that click always
     * takes the switch branch in gotoFragment.
     */
    private var mCurrentFragment: BaseFragment<*>? = null
    /**
     * The order must match fragments, because tab i shows fragments[i].
     */
    private val tabs: Array<TabView> by lazy {
        arrayOf<TabView>(
            binding.syTab,
            binding.kczxTab,
            binding.jndsTab,
            binding.wdTab
        )
    }

    /**
     * Each fragment is created once per activity and reused across switches. Because they are
     * hidden rather than replaced, their state survives tab changes. gotoKCZX depends on index 1
     * being FragmentCourse.
     */
    private val fragments: Array<BaseFragment<*>> by lazy {
        arrayOf<BaseFragment<*>>(
            restored(FragmentHome()),
            restored(FragmentCourse()),
            restored(FragmentJnds()),
            restored(FragmentUser())
        )
    }

    /** Written by WelcomeActivity once its pages have shown. */
    private val hasShowWelcome by KVBoolDelegate(SPUtils.KV, "WELCOME_PAGE")

    override val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar(true)
        initView()
        MyApp.exitAllActivity(this)

        // The flag is false until it has been stored under "WELCOME_PAGE"; in that case the
        // welcome screen is started on top of this one.
        if (!hasShowWelcome) {
            startActivity(Intent(this, WelcomeActivity::class.java))
        }
    }

    private fun initView() {
        tabs.forEachIndexed { index, view ->
            view.setOnClickListener {
                tabs.forEach { item ->
                    item.isSelected = item == view
                }
                gotoFragment(fragments[index])
            }
        }
        // performClick runs the same listener as a user tap, so at startup the first tab is
        // selected and FragmentHome is added.
        tabs.first().performClick()

        scope.launch {
            // Only the first alert is used. A null or empty result shows no dialog.
            val alert = withContext(Dispatchers.IO){
                HomeDataBiz.getAlertItem()?.firstOrNull()
            }
            if (alert != null) {//弹窗
                HomeAlertDialog(this@MainActivity,alert).show()
            }
        }
    }

    private fun gotoFragment(cFragment: BaseFragment<*>) {
        val transaction = supportFragmentManager.beginTransaction()
        val current = mCurrentFragment
        if (current == cFragment) {//再次点击之前的fragment
            cFragment.clickPage()
        } else {
            // Every other fragment that has been added is hidden, not just the previous one, so at
            // most one is visible.
            fragments.filter { it != cFragment && it.isAdded }.forEach {
                transaction.hide(it)
            }
            if (!cFragment.isAdded) {
                transaction.add(R.id.fragment_container, cFragment, cFragment.TAG)
            } else {
                transaction.show(cFragment)
            }
            // Unlike commit, commitAllowingStateLoss does not throw if state was already saved,
            // but such a transaction can be lost when the activity is restored.
            transaction.commitAllowingStateLoss()
            mCurrentFragment = cFragment
        }
    }

    fun gotoTab(index: Int) {
        // getOrNull makes an out-of-range index a silent no-op.
        tabs.getOrNull(index)?.performClick()
    }

    /**
     * Built lazily, on the first onStart.
     */
    private val updateBiz:UpdateBiz by lazy {
        UpdateBiz(this)
    }

    /**
     * Runs on every onStart, so returning to the app from the background checks for an update
     * again.
     */
    override fun onStart() {
        super.onStart()
        //检测更新
        updateBiz.checkUpdate()
    }

    fun gotoKCZX(resType: String) {
        // The cast relies on the fixed order of fragments. The type is then passed to the same
        // instance that gotoTab shows.
        val fragmentCourse = fragments[1] as FragmentCourse
        gotoTab(1)
        fragmentCourse.setResType(resType)
    }
}
