/*
 * Login screen that switches between a student login fragment and a teacher login fragment in one
 * container. It also holds the agreement checkbox, which outside code reads through hasAgreeCB.
 * The two radio buttons call gotoFragment, which keeps both fragments alive and hides or shows
 * them while tracking the visible one in mCurrentFragment. initView clicks the student button
 * once, so the student fragment appears first.
 */
package com.elritia.jnds.app.user

import android.os.Bundle
import android.text.Html
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.fragment.app.FragmentTransaction
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.getTAG
import com.elritia.jnds.fragments.LoginStudentFragment
import com.elritia.jnds.fragments.LoginTeacherFragment
import com.elritia.jnds.utils.Global
import com.mx.dialog.tip.MXTipDialog

class LoginActivity : BaseActivity(Global.mainColor) {

    /**
     * The fragment now visible. It is null only until the first gotoFragment call.
     */
    private var mCurrentFragment: BaseFragment? = null
    /**
     * Being lazy, each login fragment is created only when its tab is first selected.
     */
    private val mStudentFragment by lazy { LoginStudentFragment() }
    private val mTeacherFragment by lazy { LoginTeacherFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initView()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.tv_about).setOnClickListener {
            MXTipDialog.confirm(
                this,
                Html.fromHtml("请你务必审慎阅读、充分理解“用户注册协议与隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读<a href=\"${Global.h5Host}about\">《用户注册协议与隐私政策》</a>了解详细信息。如你同意，请点击“同意”开始接受我们的服务"),
                "用户注册协议与隐私政策",
                "同意",
                "拒绝",
            ) {
                // The checkbox takes whatever Boolean the dialog passes back.
                findViewById<CheckBox>(R.id.tv_about_cb).isChecked = it
            }
        }

        findViewById<RadioButton>(R.id.loginByStudent).setOnClickListener {
            gotoFragment(mStudentFragment)
        }
        findViewById<RadioButton>(R.id.loginByTeacher).setOnClickListener {
            gotoFragment(mTeacherFragment)
        }

        findViewById<RadioButton>(R.id.loginByStudent).performClick()
    }


    private fun gotoFragment(cFragment: BaseFragment) {
        val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Selecting the fragment already shown skips the transaction and calls clickPage on it
        // instead.
        if (mCurrentFragment === cFragment) {
            cFragment.clickPage()
            return
        }
        if (mCurrentFragment != null) {
            beginTransaction.hide(mCurrentFragment!!)
        }
        // The first selection adds the fragment under its tag. Later selections show the hidden
        // instance, so its view state is kept.
        if (!cFragment.isAdded) {
            beginTransaction.add(
                R.id.fragment_container,
                cFragment,
                cFragment.getTAG()
            )
        } else {
            beginTransaction.show(cFragment)
        }
        // Unlike commit, this does not throw after the activity state has been saved, but that
        // change may then be lost on restore.
        beginTransaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }

    /**
     * Reads the checkbox view directly, so the result is only valid after setContentView.
     */
    fun hasAgreeCB():Boolean{
        return findViewById<CheckBox>(R.id.tv_about_cb).isChecked
    }
}
