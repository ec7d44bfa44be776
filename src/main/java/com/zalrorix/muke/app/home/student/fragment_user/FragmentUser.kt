/*
 * Shows the student's profile tab. Each menu row opens either a native screen or an H5 page under
 * Global.h5Host, and logged-out users are sent to LoginActivity instead. Profile data reloads
 * whenever the fragment starts or becomes visible again. It shows the cached InfoBiz.userInfo
 * first, then replaces it with the result of UserBiz.getStudentInfo, which runs on the IO
 * dispatcher. InfoBiz.isLogin is read fresh on every click and every reload rather than being
 * stored in the fragment.
 */
package com.zalrorix.muke.app.home.student.fragment_user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalrorix.muke.R
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.app.home.student.setting.SettingActivity
import com.zalrorix.muke.app.pay.order_pay_list.OrderPayListActivity
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.beans.StudentInfoBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.FragmentHomeUserBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.Global
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentUser : BaseFragment<FragmentHomeUserBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bjxxLay.setOnClickListener {
            loadUrlNeedLogin("${Global.h5Host}classLearning")
        }
        binding.grxxLay.setOnClickListener {
            loadUrlNeedLogin("${Global.h5Host}personalLearning")
        }
        binding.wdcjLay.setOnClickListener {
            loadUrlNeedLogin("${Global.h5Host}examination-record")
        }

        binding.zhszLay.setOnClickListener {
            if (!InfoBiz.isLogin) {
                showToast("请先登录！")
                startActivity(Intent(requireContext(), LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
        binding.zlszLay.setOnClickListener {
            loadUrlNeedLogin("${Global.h5Host}user-material-setting")
        }
        binding.yszcLay.setOnClickListener {
            // The about page opens without a login check, unlike the other H5 rows.
            WebActivity.open(requireContext(), "${Global.h5Host}about")
        }


        binding.tcdlLay.setOnClickListener {
            // The server logout runs on IO before InfoBiz.logout clears local state. The progress
            // dialog is dismissed only after LoginActivity has been started.
            scope.launch {
                showProgress("正在退出登录...")
                withContext(Dispatchers.IO) {
                    UserBiz.userLogout()
                }
                InfoBiz.logout()
                startActivity(Intent(requireContext(), LoginActivity::class.java))
                dismissProgress()
            }
        }


        // When the user is already logged in, tapping the header does nothing.
        binding.infoLay.setOnClickListener {
            if (!InfoBiz.isLogin) {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }

        binding.orderLay.setOnClickListener {
            if (!InfoBiz.isLogin) {
                showToast("请先登录！")
                startActivity(Intent(requireContext(), LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(requireContext(), OrderPayListActivity::class.java))
        }
        binding.xxcjLay.setOnClickListener {
            loadUrlNeedLogin("${Global.h5Host}user-learning-achievement")
        }
    }

    /**
     * Shared gate for the H5 rows: a logged-out user gets a toast and the login screen, and the
     * URL is not opened.
     */
    private fun loadUrlNeedLogin(url: String) {
        if (!InfoBiz.isLogin) {
            showToast("请先登录！")
            startActivity(Intent(requireContext(), LoginActivity::class.java))
            return
        }
        WebActivity.open(requireContext(), url)
    }

    override fun onStart() {
        super.onStart()

        loadStudentInfo()
    }

    /**
     * onStart does not fire when a fragment is switched by hide/show, so the data is also reloaded
     * here each time the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadStudentInfo()
        }
    }

    private fun loadStudentInfo() {
        // In the logged-out state the header is reset to placeholder values and the logout row is
        // hidden; it is made visible again only on the logged-in path.
        if (!InfoBiz.isLogin) {
            binding.countSignTxv.text = "0"
            binding.nameTxv.text = "请登录"
            binding.validateStatusLay.setGone()
            binding.userHeadImg.setImageResource(R.drawable.default_head_img)
            binding.tcdlLay.setGone()
            return
        }
        binding.tcdlLay.setVisible()
        scope.launch {
            // Show the cached info first, then refresh it from the server
            InfoBiz.userInfo?.let {
                showInfo(it)
            }

            // If the server returns null, the coroutine stops: the cached info stays on screen and
            // InfoBiz.userInfo is left unchanged.
            val studentInfo = withContext(Dispatchers.IO) {
                UserBiz.getStudentInfo(InfoBiz.userBizCode)
            } ?: return@launch
            InfoBiz.userInfo = studentInfo

            showInfo(studentInfo)
        }
    }

    private fun showInfo(studentInfo: StudentInfoBean) {
        binding.validateStatusLay.setVisible()
        binding.countSignTxv.text = studentInfo.countSign
        binding.nameTxv.text = studentInfo.nickName
        // Status mapping: "1" gives the unreviewed label and "2" gives the verified label. Any
        // other value, including null, gives the unverified label.
        binding.validateStatusTxv.text = when (studentInfo.auditRealnameStatus) {
            "1" -> "未审核"
            "2" -> "已认证"
            else -> "未认证"
        }
        // The avatar uses userIconUrl when it is non-null and falls back to ercunPhotosUrl
        // otherwise. In both cases default_head_img is passed as the fallback image.
        if (studentInfo.userIconUrl != null) {
            BitmapHelp.displayImage(
                studentInfo.userIconUrl,
                binding.userHeadImg,
                R.drawable.default_head_img
            )
        } else {
            BitmapHelp.displayImage(
                studentInfo.ercunPhotosUrl,
                binding.userHeadImg,
                R.drawable.default_head_img
            )
        }
    }

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentHomeUserBinding {
        // attachToRoot is false because the fragment's view is attached to the container by the
        // fragment manager, not by the inflater.
        return FragmentHomeUserBinding.inflate(LayoutInflater.from(container?.context), container, false)
    }

}
