/*
 * Teacher profile page: it shows login state, name and avatar, leads to login, about and logout,
 * and lets a logged-in user replace the avatar. refreshInfos runs on view creation, resume,
 * un-hiding and clickPage, first painting the locally stored user and then overwriting it with the
 * teacher record fetched in the background. An avatar change goes from the head icon through a
 * permission request and a picker dialog to a camera or gallery activity. onActivityResult then
 * compresses the image, uploads it, saves the returned path on the user and refreshes. picPath
 * carries the camera's target file from launch to result.
 */
package com.elritia.jnds.fragments.teacher

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.elritia.jnds.R
import com.elritia.jnds.app.WebActivity
import com.elritia.jnds.app.user.LoginActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.base.toJson
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.dialog.PicSelectDialog
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.FileUploadBiz
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.UriHelp
import com.elritia.jnds.views.RatioImageView
import com.mx.starter.MXPermission
import java.io.File
import top.zibin.luban.Luban

class HomeWd : BaseFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_teacher_home_wd, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //关于我们
        requireView().findViewById<LinearLayout>(R.id.ll_about).setOnClickListener {
            // The about page is a web page under the shared h5Host.
            WebActivity.open(requireContext(), "${Global.h5Host}about")
        }

        //个人信息
        requireView().findViewById<LinearLayout>(R.id.tv_change_info).setOnClickListener {
            // When already logged in, tapping this row does nothing.
            if (!InfoBiz.isLogin()) {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        //退出登录
        requireView().findViewById<LinearLayout>(R.id.ll_login_out).setOnClickListener {
            //登出 清除资料
            //取消所有任务
            cancelAllTask()

            // Running tasks are cancelled first, then the stored login is cleared.
            InfoBiz.logout()

            startActivity(Intent(activity, LoginActivity::class.java))
            // The host activity is finished so back navigation from the login screen does not
            // return to this page.
            activity?.finish()
        }
        requireView().findViewById<LinearLayout>(R.id.infoLay).setOnClickListener {
            if (!InfoBiz.isLogin()) {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        requireView().findViewById<RatioImageView>(R.id.icon_head).setOnClickListener {
            if (!InfoBiz.isLogin()) {
                showToast("请先登录！")
                startActivity(Intent(activity, LoginActivity::class.java))
                return@setOnClickListener
            }
            // Reset on each attempt so picPath only names a file created for the current camera
            // launch.
            picPath = null
            MXPermission.requestPermission(
                this,
                arrayOf(
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) { result, _ ->
                if (result) {
                    PicSelectDialog(requireActivity()) { it ->
                        if (it) {
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                            // The file lives in the app cache dir and is named by the current
                            // milliseconds, so repeated captures do not overwrite each other.
                            val file = File(
                                activity?.cacheDir,
                                "cache_${System.currentTimeMillis()}.jpg"
                            )
                            // The camera writes through a content URI from FileProvider, whose
                            // authority is the package name plus ".fileProvider" and must match
                            // the provider declared for the app.
                            intent.putExtra(
                                MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                                    requireActivity(),
                                    activity?.packageName + ".fileProvider", file
                                )
                            )
                            // Request code 77 marks a camera result and 88 a gallery result;
                            // onActivityResult branches on these values.
                            startActivityForResult(intent, 77)
                            // Set right after launching, before the result can arrive, so
                            // onActivityResult can find the capture.
                            picPath = file
                        } else {
                            startActivityForResult(
                                Intent(Intent.ACTION_PICK).setType("image/*"),
                                88
                            )
                        }
                    }.show()
                } else {
                    showToast("获取权限失败")
                }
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
        // Pages switched with hide and show get no onResume, so becoming visible again is the
        // point where the data is refreshed.
        if (!hidden)
            refreshInfos()
    }

    override fun clickPage() {
        refreshInfos()
    }

    /**
     * When logged out, it hides the logout row, restores the default avatar and "登录/注册" label, and
     * stops. Otherwise it fills the label and avatar from the stored user, using the mobile number
     * when there is no nickname. It then asks UserBiz for the teacher record, and bind writes that
     * record over the same views.
     */
    private fun refreshInfos() {
        //是否登录
        if (!InfoBiz.isLogin()) {
            requireView().findViewById<LinearLayout>(R.id.ll_login_out).setGone()
            requireView().findViewById<RatioImageView>(R.id.icon_head)
                .setImageResource(R.drawable.icon_wd_user_head)
            requireView().findViewById<TextView>(R.id.tv_login).text = "登录/注册"
            return
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_login_out).setVisible()
        }
        //用户信息
        InfoBiz.getUser()?.let { user ->
            requireView().findViewById<TextView>(R.id.tv_login).text =
                (user.nickName ?: user.userMobile).toString()
            BitmapHelp.displayImage(
                user.userPicUrl,
                requireView().findViewById<RatioImageView>(R.id.icon_head),
                R.drawable.icon_wd_user_head,
                true
            )
        }
        createObservable {
            UserBiz.getTeacherInfo()
        }.bind(this, {
            // Prefers the account nickname and falls back to the real name.
            requireView().findViewById<TextView>(R.id.tv_login).text =
                it.sysUser?.nickName ?: it.realName ?: it.sysUser?.nickName
            BitmapHelp.displayImage(
                it.sysUser?.userPicUrl,
                requireView().findViewById<RatioImageView>(R.id.icon_head),
                R.drawable.icon_wd_user_head,
                true
            )
        })
    }

    /**
     * Output file handed to the camera, read back only for request code 77.
     */
    private var picPath: File? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log("onActivityResult  " + data.toJson())
        // Resolves a local path. For the camera, the prepared file is used if it exists, otherwise
        // the path carried by the returned intent. For the gallery, the path behind the picked
        // item is used. Any other request code or an unresolved path returns before any progress
        // is shown.
        val path: String = when (requestCode) {
            77 -> {
                if (picPath?.exists() == true)
                    picPath?.absolutePath
                else
                    UriHelp.getPathFromIntent(requireActivity(), data)
            }
            88 -> {
                UriHelp.getPathFromIntent(requireActivity(), data)
            }
            else -> null
        } ?: return
        // Both the success and error callbacks below dismiss this progress.
        showProgress("图片上传中...")
        createObservable {
            // Luban produces a compressed copy, and only the copy is uploaded.
            val compressedImageFile = Luban.with(requireActivity()).get(path)
            Log("文件大小:" + (compressedImageFile.length() / 1024f) + " Kb")
            //上传图片
            val uploadResult = FileUploadBiz.upload(compressedImageFile) {
                Log("进度：" + it + " %")
            }
            // With no path from the upload, result stays null and the profile is not updated.
            val filePath = uploadResult?.filePath
            var result: AnyResult? = null
            if (filePath != null) {
                // The new avatar path is saved through updateStudentInfo together with the stored
                // user's bizCode and mobile number.
                val user = InfoBiz.getUser()
                //更新用户
                result = UserBiz.updateStudentInfo(
                    user?.bizCode, user?.userMobile,
                    filePath
                )
            }
            result
        }.bind(this, {
            // The page is refreshed after either outcome so the avatar shown matches the server.
            if (it.success()) {
                showToast("上传成功！")
            } else {
                showToast("上传失败！")
            }
            //刷新用户信息
            refreshInfos()
            dismissProgress()
        }, {
            // Reached when compression, upload or the profile update throws.
            showToast("上传失败！")
            dismissProgress()
        })
    }

}
