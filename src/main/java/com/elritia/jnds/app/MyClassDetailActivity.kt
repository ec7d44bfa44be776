/*
 * Shows a class with two tabs, class detail and live list. onCreate loads the ClassInfo for the ID
 * extra through ClassBiz while a progress dialog is shown. Only on success are the tab buttons
 * wired and the first tab opened; on failure a toast is shown and the activity finishes.
 * gotoFragment hides the current fragment and adds or shows the chosen one, passing the loaded
 * info and the ID as arguments.
 */
package com.elritia.jnds.app

import android.os.Bundle
import android.widget.RadioButton
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.getTAG
import com.elritia.jnds.beans.ClassInfo
import com.elritia.jnds.biz.ClassBiz
import com.elritia.jnds.fragments.teacher.MyClass_Detail
import com.elritia.jnds.fragments.teacher.MyClass_LiveList
import com.elritia.jnds.utils.Global

class MyClassDetailActivity : BaseActivity(Global.mainColor) {
    private var detailBean: ClassInfo? = null
    private val classId by lazy {
        intent.getStringExtra("ID")
    }

    private var mCurrentFragment: BaseFragment? = null

    private val bjFragment = MyClass_Detail()
    private val zbFragment = MyClass_LiveList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the restored fragments in fragment_content are removed, because
        // bjFragment and zbFragment are new instances and the old ones would otherwise stay in the
        // container.
        if (savedInstanceState != null) {
            val ft = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.filter { it.id == R.id.fragment_content }.forEach { ft.remove(it) }
            ft.commit()
        }
        setContentView(R.layout.activity_teacher_my_class_detail)
        initIntent()
    }

    private fun initView() {
        findViewById<RadioButton>(R.id.bjRB).setOnClickListener { gotoFragment(bjFragment) }
        findViewById<RadioButton>(R.id.zbRB).setOnClickListener { gotoFragment(zbFragment) }
        findViewById<RadioButton>(R.id.bjRB).performClick()
    }

    private fun initIntent() {
        showProgress()
        createObservable {
            ClassBiz.classInfo(classId!!)
        }.bind(this, {
            detailBean = it
            initView()
            dismissProgress()
        }, {
            showToast("加载失败！")
            finish()
        })
    }

    private fun gotoFragment(cFragment: BaseFragment) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Tapping the tab that is already shown calls clickPage instead of switching.
        if (mCurrentFragment == cFragment) {
            cFragment.clickPage()
            return
        }
        cFragment.arguments = Bundle().apply {
            putSerializable("ClassInfo", detailBean)
            putString("ID", classId)
        }
        mCurrentFragment?.let { ft.hide(it) }
        // Hide and show are used instead of replace, so each fragment keeps its views once it has
        // been added.
        if (!cFragment.isAdded) {
            ft.add(R.id.fragment_content, cFragment, getTAG(cFragment))
        } else {
            ft.show(cFragment)
        }
        ft.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }
}
