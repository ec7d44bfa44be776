/*
 * Runs the teacher's "my" tab. It shows whether the user is logged in, with their name and avatar,
 * and it opens the about page, logs out and lets a logged-in user replace their avatar.
 * refreshInfos is the single path that updates the display. It runs when the view is created, on
 * resume, when the tab is shown again and from clickPage. It first shows the cached InfoBiz.user
 * data, then overwrites it with a freshly fetched teacher profile. An avatar change runs a login
 * check, a camera and storage permission request, a one-image picker, the upload and a profile
 * update, then calls refreshInfos.
 */
package com.zalrorix.muke.app.home.teacher.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalrorix.muke.R
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.FragmentTeacherHomeWdBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.FileUploadBiz
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.PermissionUtils
import com.mx.imgpicker.builder.MXPickerBuilder
import com.mx.imgpicker.models.MXPickerType
import com.mx.starter.MXStarter
import java.io.File

/**
 * 首页-我的
 *
 */
class TeacherHomeWdFragment : BaseFragment<FragmentTeacherHomeWdBinding>() {

    /**
     * Reset to null on each avatar tap.
     */
    private var picPath: File? = null

    override fun generalViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentTeacherHomeWdBinding {
        return FragmentTeacherHomeWdBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.llAbout.setOnClickListener {
            WebActivity.open(requireContext(), Global.h5Host + "about")
        }
        binding.tvChangeInfo.setOnClickListener {
            // Acts only when logged out, so a tap while logged in does nothing.
            if (!InfoBiz.isLogin) startActivity(Intent(activity, LoginActivity::class.java))
        }
        binding.llLoginOut.setOnClickListener {
            // The session is cleared before the login screen opens, and the host activity is
            // finished so it leaves the back stack.
            InfoBiz.logout()
            startActivity(Intent(activity, LoginActivity::class.java))
            activity?.finish()
        }
        binding.infoLay.setOnClickListener {
            if (!InfoBiz.isLogin) startActivity(Intent(activity, LoginActivity::class.java))
        }

        binding.iconHead.setOnClickListener {
            // Logged-out users are sent to login, and no permission request or picker is started.
            if (!InfoBiz.isLogin) {
                showToast("请先登录！")
                startActivity(Intent(activity, LoginActivity::class.java))
                return@setOnClickListener
            }
            picPath = null

            PermissionUtils.request(
                requireActivity(),
                PermissionUtils.CAMERA + PermissionUtils.STORAGE
            ) { success ->
                if (success) {
                    // The single-image limit matches the firstOrNull below, which uses only the
                    // first picked path.
                    val builder = MXPickerBuilder()
                        .setType(MXPickerType.Image)
                        .setMaxSize(1)
                        .setCameraEnable(true)
                    // An empty picker result returns before the progress dialog is shown or any
                    // upload starts.
                    MXStarter.start(this, builder.createIntent(requireContext())) { resultCode, data ->
                        val path = MXPickerBuilder.getPickerResult(data).firstOrNull() ?: return@start
                        showProgress("图片上传中...")
                        createObservable {
                            // A null upload result or path throws here, so the profile update is
                            // never sent with a null avatar URL.
                            val url = FileUploadBiz.upload(File(path))?.filePath!!
                            val user = InfoBiz.user
                            UserBiz.updateStudentInfo(user?.bizCode, user?.userMobile, url)
                        }.bind(scope, {
                            // A reply that is not a success still calls refreshInfos. Only the
                            // error callback below skips refreshInfos and just closes the dialog.
                            if (it.success()) {
                                showToast("上传成功！")
                            } else {
                                showToast("上传失败！")
                            }
                            refreshInfos()
                            dismissProgress()
                        }, {
                            showToast("上传失败！")
                            dismissProgress()
                        })
                    }

                } else showToast("获取权限失败")
            }
        }
        refreshInfos()
    }

    override fun onResume() {
        super.onResume()
        refreshInfos()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            refreshInfos()
        }
    }

    override fun clickPage() {
        refreshInfos()
    }

    fun refreshInfos() {
        // When logged out, the logout row is hidden and the default avatar and login label are
        // restored. The method then returns without making any network request.
        if (!InfoBiz.isLogin) {
            binding.llLoginOut.setGone()
            binding.iconHead.setImageResource(R.drawable.default_head_img)
            binding.tvLogin.setText("登录/注册")
            return
        }else{
            binding.llLoginOut.setVisible()
            val user = InfoBiz.user
            if (user!=null) {
                // Falls back to the mobile number when the cached user has no nickname.
                binding.tvLogin.text = "${user.nickName?:user.userMobile}"
                BitmapHelp.displayImage(user.userPicUrl, binding.iconHead, R.drawable.default_head_img)
            }
        }


        // The server reply replaces the cached name and avatar shown above, so cached values stay
        // on screen only until it arrives.
        createObservable { UserBiz.getTeacherInfo() }
            .bind(scope, {
                // Prefers the account nickname and falls back to the real name.
                binding.tvLogin.text = it.sysUser?.nickName?:it.realName?:it.sysUser?.nickName
                BitmapHelp.displayImage(it.sysUser?.userPicUrl, binding.iconHead, R.drawable.default_head_img)
            })
    }
}
