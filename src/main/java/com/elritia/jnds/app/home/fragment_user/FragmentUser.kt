/*
 * Shows the user's profile screen, with a header filled from student info and rows that open web
 * pages or activities. Every web row goes through loadUrlNeedLogin, which sends a logged-out user
 * to LoginActivity instead of WebActivity. loadStudentInfo refreshes the header on onStart and
 * whenever the fragment is shown again after being hidden, so the header follows login changes.
 * With no login it resets the header to placeholders. Otherwise it fetches the info for
 * InfoBiz.userBizCode.
 */
package com.elritia.jnds.app.home.fragment_user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.elritia.jnds.R
import com.elritia.jnds.app.WebActivity
import com.elritia.jnds.app.user.LoginActivity
import com.elritia.jnds.app.user.StudentMyClassActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.Global
import com.elritia.jnds.views.RatioImageView

/**
 * ================================================
 * 描    述：我的
 * ================================================
 */
class FragmentUser : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_home_user, container, false)

    /**
     * Listeners are attached here, not in onCreateView, because each lookup uses requireView(),
     * which throws until onCreateView has returned the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.bjxxLay).setOnClickListener {
            // The page path is joined straight onto Global.h5Host with no separator added, e.g.
            // host + "classLearning".
            loadUrlNeedLogin(Global.h5Host + "classLearning")
        }
        requireView().findViewById<LinearLayout>(R.id.grxxLay).setOnClickListener {
            loadUrlNeedLogin(Global.h5Host + "personalLearning")
        }
        requireView().findViewById<LinearLayout>(R.id.gzdsLay).setOnClickListener {
            loadUrlNeedLogin(Global.h5Host + "my-focus")
        }
        requireView().findViewById<LinearLayout>(R.id.xxsjLay).setOnClickListener {
            loadUrlNeedLogin(Global.h5Host + "learn-date")
        }
        requireView().findViewById<LinearLayout>(R.id.xxcjLay).setOnClickListener {
            loadUrlNeedLogin(Global.h5Host + "user-learning-achievement")
        }
        requireView().findViewById<LinearLayout>(R.id.xxjlLay).setOnClickListener {
            loadUrlNeedLogin(Global.h5Host + "study-rate")
        }
        requireView().findViewById<LinearLayout>(R.id.wdcjLay).setOnClickListener {
            loadUrlNeedLogin(Global.h5Host + "examination-record")
        }
        requireView().findViewById<LinearLayout>(R.id.grszLay).setOnClickListener {
            loadUrlNeedLogin(Global.h5Host + "user-material-setting")
        }
        requireView().findViewById<LinearLayout>(R.id.xgmmLay).setOnClickListener {
            loadUrlNeedLogin(Global.h5Host + "editPassword")
        }
        // 登录切换
        requireView().findViewById<LinearLayout>(R.id.tcdlLay).setOnClickListener {
            // Logging out before opening LoginActivity means that when this screen starts again,
            // onStart sees no login and resets the header.
            InfoBiz.logout()
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }

        // 学生信息，未登录时去登录
        requireView().findViewById<CardView>(R.id.infoLay).setOnClickListener {
            // Only a logged-out tap does anything; when logged in, the card ignores taps.
            if (!InfoBiz.isLogin()) {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }

        // 我的直播
        requireView().findViewById<LinearLayout>(R.id.wdzbLay).setOnClickListener {
            // Uses the same login gate as loadUrlNeedLogin, but a logged-in tap opens a native
            // activity instead of a web page.
            if (!InfoBiz.isLogin()) {
                showToast("请先登录！")
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            } else {
                startActivity(Intent(requireContext(), StudentMyClassActivity::class.java))
            }
        }
    }

    /**
     * 打开H5，需要登录
     * @param url String
     */
    private fun loadUrlNeedLogin(url: String) {
        // The login check runs on each tap, so a session that ends while this screen is open is
        // still caught.
        if (!InfoBiz.isLogin()) {
            showToast("请先登录！")
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        } else {
            WebActivity.open(requireContext(), url)
        }
    }

    override fun onStart() {
        super.onStart()
        loadStudentInfo()
    }

    /**
     * A show or hide transaction doesn't call onStart, so the header is also refreshed here, but
     * only when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadStudentInfo()
    }

    /**
     * 获取学生信息
     */
    private fun loadStudentInfo() {
        // Placeholders are written explicitly because the views may still show the previous user's
        // data after a logout.
        if (!InfoBiz.isLogin()) {
            requireView().findViewById<TextView>(R.id.countSignTxv).text = "0"
            requireView().findViewById<TextView>(R.id.nameTxv).text = "请登录"
            requireView().findViewById<LinearLayout>(R.id.validateStatusLay).setGone()
            requireView().findViewById<RatioImageView>(R.id.userHeadImg).setImageResource(R.drawable.icon_user_head_default)
            return
        }
        // The result r of UserBiz.getStudentInfo reaches the lambda through bind, which is given
        // this fragment.
        createObservable { UserBiz.getStudentInfo(InfoBiz.userBizCode) }.bind(this, { r ->
            requireView().findViewById<LinearLayout>(R.id.validateStatusLay).setVisible()
            requireView().findViewById<TextView>(R.id.countSignTxv).text = r.countSign
            requireView().findViewById<TextView>(R.id.nameTxv).text = r.nickName
            // For example, "2" shows the verified text and "1" shows the not-yet-reviewed text;
            // any other value, null included, falls to the unverified text.
            requireView().findViewById<TextView>(R.id.validateStatusTxv).text = when (r.auditRealnameStatus) {
                "1" -> "未审核"
                "2" -> "已认证"
                else -> "未认证"
            }
            // userIconUrl is used when it is non-null, otherwise ercunPhotosUrl; the default head
            // drawable is passed as the third argument.
            BitmapHelp.displayImage(r.userIconUrl ?: r.ercunPhotosUrl, requireView().findViewById<RatioImageView>(R.id.userHeadImg), R.drawable.icon_user_head_default)
        })
    }
}
