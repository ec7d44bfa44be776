/*
 * Hosts the login screen. Three tab buttons swap the student, teacher and master login fragments
 * in one container, showing the chosen one and hiding the others. A checkbox, set by the answer to
 * the agreement dialog, can be read through hasAgreeCB before a login goes ahead. error reopens
 * this activity with a message, which onCreate shows in a tip dialog after calling
 * MyApp.exitAllActivity.
 */
package com.zalrorix.muke.app.user.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.TAG
import com.zalrorix.muke.databinding.ActivityLoginBinding
import com.zalrorix.muke.utils.Global
import com.mx.dialog.MXDialog

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    companion object {
        private const val KEY_MSG = "Err_message"
        /**
         * Starts this activity with the message in an extra; onCreate reads it back under the same
         * key.
         */
        fun error(context: Context,message: String){
            val intent = Intent(context,LoginActivity::class.java)
            intent.putExtra(KEY_MSG,message)
            context.startActivity(intent)
        }
    }

    override val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    private var mCurrentFragment: BaseFragment<*>? = null
    /**
     * The fragments are created lazily on first access, so each tab creates its fragment only when
     * first selected.
     */
    private val studentFragment by lazy { restored(LoginStudentFragment()) }
    private val teacherFragment by lazy { restored(LoginTeacherFragment()) }
    private val masterFragment by lazy { restored(LoginMasterFragment()) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()

        initView()

        // Only a launch from error carries this extra, so a normal start skips the dialog.
        intent.getStringExtra(KEY_MSG)?.let {
            MyApp.exitAllActivity(this)
            MXDialog.tip(this,it)
        }
    }

    private fun initView() {
        val activity = this
        binding.tvAbout.setOnClickListener {
            // The callback gets true for the confirm button and false for cancel, and that value
            // becomes the checkbox state.
            MXDialog.confirm(
                activity,
                content = Html.fromHtml("请你务必审慎阅读、充分理解“用户注册协议与隐私政策”各条款，" +
                        "包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、" +
                        "操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。" +
                        "你可阅读<a href=\"${Global.h5Host}about\">《用户注册协议与隐私政策》</a>了解详细信息。" +
                        "如你同意，请点击“同意”开始接受我们的服务"),
                title = "用户注册协议与隐私政策",
                confirmTxt = "同意",
                cancelTxt = "拒绝",
                mDialogCallback = {
                    activity.binding.tvAboutCb.isChecked = it
                }
            )
        }

        binding.loginByStudent.setOnClickListener {
            gotoFragment(studentFragment)
        }

        binding.loginByTeacher.setOnClickListener {
            gotoFragment(teacherFragment)
        }

        binding.loginByMaster.setOnClickListener {
            gotoFragment(masterFragment)
        }

        // Selects the student tab at startup; mCurrentFragment is still null, so this first
        // gotoFragment call adds the student fragment.
        binding.loginByStudent.performClick()
    }

    private fun gotoFragment(cFragment: BaseFragment<*>) {
        val transaction = supportFragmentManager.beginTransaction()
        // Tapping the tab that is already shown does not change the layout; it calls clickPage on
        // that fragment and returns.
        if (mCurrentFragment == cFragment) {
            cFragment.clickPage()
            return
        }
        mCurrentFragment?.also {
            transaction.hide(it)
        }
        // With no current fragment recorded, any of the three fragments already in the manager is
        // hidden too, so only the target stays visible.
        if (mCurrentFragment == null) {
            listOf(studentFragment, teacherFragment, masterFragment).filter { it !== cFragment && it.isAdded }.forEach { transaction.hide(it) }
        }
        if (!cFragment.isAdded) {
            transaction.add(R.id.fragment_container, cFragment, cFragment.TAG)
        } else {
            transaction.show(cFragment)
        }
        // Unlike commit, this does not throw after the state is saved, but the change can then be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }

    fun hasAgreeCB():Boolean{
        return binding.tvAboutCb.isChecked
    }
}
