/*
 * Shows one class's details under two tabs. It first loads the class by the ID extra, then wires
 * the tab buttons and selects the first. Each tab hosts a fragment that gets the loaded class and
 * the ID as arguments. gotoFragment hides the current fragment and adds or shows the chosen one,
 * so both fragments stay alive while switching.
 */
package com.zalrorix.muke.app

import android.os.Bundle
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.TAG
import com.zalrorix.muke.beans.ClassInfo
import com.zalrorix.muke.biz.ClassBiz
import com.zalrorix.muke.databinding.ActivityTeacherMyClassDetailBinding
import com.zalrorix.muke.fragments.teacher.MyClass_Detail
import com.zalrorix.muke.fragments.teacher.MyClass_LiveList
import com.zalrorix.muke.utils.Global

class MyClassDetailActivity : BaseActivity<ActivityTeacherMyClassDetailBinding>() {
    private var detailBean:ClassInfo?=null
    /**
     * initIntent asserts this non-null with !!, so the activity must be started with an ID extra.
     */
    private val classId:String? by lazy {
        intent.getStringExtra("ID")
    }
    private var mCurrentFragment: BaseFragment<*>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Global.mainColor)
        initIntent()
    }
    private fun initView(){
        binding.bjRB.setOnClickListener {
            gotoFragment(bjFragment)
        }
        binding.zbRB.setOnClickListener {
            gotoFragment(zbFragment)
        }
        binding.bjRB.performClick()
    }

    /**
     * The tabs are wired only after the class has loaded, so the fragments' arguments carry the
     * result of a successful load; on failure a toast shows and the screen closes.
     */
    private fun initIntent() {
        showProgress()
        createObservable {
            ClassBiz.classInfo(classId!!)
        }.bind(scope,{
            detailBean = it
            this.initView()
            dismissProgress()
        }){
            showToast("加载失败！")
            finish()
        }
    }

    private val bjFragment by lazy { restored(MyClass_Detail()) }
    private val zbFragment by lazy { restored(MyClass_LiveList()) }

    override val binding: ActivityTeacherMyClassDetailBinding by lazy {
        ActivityTeacherMyClassDetailBinding.inflate(layoutInflater)
    }

    private fun gotoFragment(cFragment: BaseFragment<*>) {
        val transaction = supportFragmentManager.beginTransaction()
        // Tapping the tab that is already selected forwards the click to that fragment instead of
        // running a transaction.
        if (mCurrentFragment === cFragment) {
            cFragment.clickPage()
            return
        }
        val bundle = Bundle()
        bundle.putSerializable("ClassInfo", detailBean)
        bundle.putString("ID",classId)
        cFragment.arguments = bundle

        mCurrentFragment?.let {
            transaction.hide(it)
        }
        // When there is no current fragment yet, any tab fragment that is already added but is not
        // the target is hidden, so two pages are not visible at once.
        if (mCurrentFragment == null) {
            listOf(bjFragment, zbFragment).filter { it !== cFragment && it.isAdded }.forEach { transaction.hide(it) }
        }
        if (!cFragment.isAdded) {
            transaction.add(R.id.fragment_content, cFragment, cFragment.TAG)
        } else {
            transaction.show(cFragment)
        }
        transaction.commitAllowingStateLoss()

        mCurrentFragment = cFragment

    }


}
