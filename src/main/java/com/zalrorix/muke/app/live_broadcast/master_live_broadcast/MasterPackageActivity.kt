/*
 * Shows a master live-course package identified by a course code, loads its details, and lets the
 * user pay for it or join it. initIntent fetches the detail, stores it in detailBean and rebuilds
 * the poster, title, master cards, lesson rows, prices and join button. The join button works from
 * detailBean, so it does nothing until a load has succeeded. For a paid course it creates a
 * backend order, runs WeChat or Alipay payment, then asks the server for the order result and
 * reloads the page. WeChat results arrive through EventBus into wxPayResult, matched by
 * wxPayExtTag, and the payment coroutine polls that field.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import com.alipay.sdk.app.PayTask
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterCourseInfo
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views.MasterInfoView
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views.MasterLiveItemView
import com.zalrorix.muke.app.pay.biz.OrderPayBiz
import com.zalrorix.muke.app.pay.biz.WXPayResult
import com.zalrorix.muke.app.pay.biz.WXPayResultEnum
import com.zalrorix.muke.app.pay.biz.WeChatPay
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.asString
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.ActivityMasterLivePackageBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.dialog.MXDialog
import com.mx.starter.MXStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MasterPackageActivity : BaseActivity<ActivityMasterLivePackageBinding>() {
    /**
     * open starts the screen, passing the course code under the "BIZ_CODE" extra that courseCode
     * reads back.
     */
    companion object {
        /*
        * @param context 上下文对象*/
        fun open(context: Context, courseCode: String) {
            val intent = Intent(context, MasterPackageActivity::class.java).apply {
                putExtra("BIZ_CODE", courseCode)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read once on first access; a missing extra becomes an empty string, which is passed
     * unchanged to the detail, order and join calls.
     */
    internal val courseCode by lazy { intent.getStringExtra("BIZ_CODE") ?: "" }

    override val binding: ActivityMasterLivePackageBinding by lazy {
        ActivityMasterLivePackageBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE, true)
        initView()
        initIntent()
        // Registration lets onWXPayResult receive WeChat results; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        // The two tabs switch between the introduction panel and the lesson list, so only one of
        // them is visible at a time.
        binding.kcjsRB.setOnClickListener {
            binding.infoLay.setVisible()
            binding.liveListLay.setGone()
        }
        binding.kcapRB.setOnClickListener {
            binding.infoLay.setGone()
            binding.liveListLay.setVisible()
        }
        // Selects the introduction tab before details arrive; initIntent later picks the tab that
        // matches joinStatus.
        binding.kcjsRB.performClick()

        binding.joinLiveBtn.setOnClickListener {
            // Taps do nothing until initIntent has stored a detail.
            detailBean?.run {
                if (!InfoBiz.isLogin) {
                    MXStarter.start(this@MasterPackageActivity, LoginActivity::class.java)
                    showToast("请先登录！")
                    return@setOnClickListener
                }
                // Clears any earlier WeChat result so the wait below reacts only to this attempt.
                wxPayResult = null
                // A positive totalPrice requires payment; zero or less goes through the free join
                // path.
                if (totalPrice > 0) {
                    // The callback receives the chosen index: 0 for WeChat, 1 for Alipay.
                    MXDialog.select(
                        this@MasterPackageActivity,
                        listOf("微信支付", "支付宝支付")
                    ) {
                        scope.launch {
                            showProgress("正在创建支付订单...")
                            // Both payment ways first create the backend order; its code builds
                            // the provider order and is later used to query the final result.
                            val orderCode = OrderPayBiz.createMasterLiveOrder(courseCode)
                            if (orderCode == null) {
                                MXDialog.tip(this@MasterPackageActivity, "创建支付订单失败！")
                                dismissProgress()
                                return@launch
                            }

                            if (it == 0) {
                                val wxOrderInfo =
                                    OrderPayBiz.createWXIOrder(orderCode)
                                if (wxOrderInfo == null) {
                                    MXDialog.tip(this@MasterPackageActivity, "创建微信支付订单失败！")
                                    dismissProgress()
                                    return@launch
                                }
                                showProgress("正在发起支付...")
                                // A new timestamp tag goes with this payment, and onWXPayResult
                                // only accepts an event carrying the same tag.
                                wxPayExtTag = System.currentTimeMillis().toString()
                                if (WeChatPay(this@MasterPackageActivity).startPay(
                                        wxOrderInfo,
                                        wxPayExtTag
                                    )
                                ) {
                                    // Waits on the IO dispatcher, checking every 100 ms, until
                                    // onWXPayResult sets wxPayResult or the coroutine is
                                    // cancelled. If startPay returns false, the wait is skipped,
                                    // wxPayResult stays null and the next check ends the flow.
                                    withContext(Dispatchers.IO) {
                                        while (isActive) {
                                            if (wxPayResult != null) break
                                            Thread.sleep(100)
                                        }
                                    }
                                }
                                // Any WeChat outcome other than PaySuccess ends here without a
                                // server query.
                                if (wxPayResult != WXPayResultEnum.PaySuccess) {
                                    dismissProgress()
                                    return@launch
                                }
                            } else if (it == 1) {
                                val data = OrderPayBiz.createALIOrder(orderCode)
                                if (data == null) {
                                    MXDialog.tip(
                                        this@MasterPackageActivity,
                                        "创建支付宝支付订单失败！"
                                    )
                                    dismissProgress()
                                    return@launch
                                }

                                showProgress("正在发起支付...")
                                // payV2 blocks until the Alipay flow returns, so it runs on the IO
                                // dispatcher; its return value is unused and the server query
                                // below decides the outcome.
                                withContext(Dispatchers.IO) {
                                    PayTask(this@MasterPackageActivity).payV2(data, true)
                                }
                            }
                            // Stops if the scope was cancelled while payment was in progress.
                            if (!isActive) return@launch //退出的协程

                            showProgress("正在查询支付结果...")
                            // Only an explicit true counts as paid; null or false both give the
                            // failure tip.
                            val payResult =
                                OrderPayBiz.queryMasterLiveOrderResult(orderCode) == true
                            dismissProgress()
                            if (payResult) {
                                MXDialog.tip(this@MasterPackageActivity, "支付成功！")
                                // Reloads so the page shows the new join status: the button is
                                // hidden and the lesson tab is selected.
                                initIntent()
                            } else {
                                MXDialog.tip(this@MasterPackageActivity, "支付失败！")
                            }
                        }
                    }
                } else {
                    // Free course: joins directly, with no order.
                    scope.launch {
                        showProgress("正在加入...")
                        val ret =
                            withContext(Dispatchers.IO) {
                                //加入
                                MasterLiveBiz.studentJoinMasterLive(this@MasterPackageActivity.courseCode)
                            }
                        if (ret?.success() == true) {
                            binding.joinLiveBtn.setGone()
                            MXDialog.tip(this@MasterPackageActivity, "加入成功！")
                        } else {
                            binding.joinLiveBtn.setVisible()
                            MXDialog.tip(this@MasterPackageActivity, ret?.returnMsg ?: "加入失败！")
                        }
                        dismissProgress()
                        // Reloads only after success; on failure the button stays visible so the
                        // user can retry.
                        if (ret?.success() == true) initIntent()
                    }
                }
            }
        }
        // Offers one phone-consultation choice that opens the dialer with the number filled in;
        // any exception from startActivity is caught and printed.
        binding.infoAskLay.setOnClickListener {
            MXDialog.select(this, listOf("电话咨询"), gravity = Gravity.CENTER) {
                /*
                 * 拨打电话
                 */
                try {
                        Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:400-555-0100")
                        }.let { startActivity(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Latest detail stored by initIntent; it is null until the first successful load.
     */
    private var detailBean: MasterCourseInfo? = null
    /**
     * Written by onWXPayResult on an EventBus background thread and read by the polling loop on
     * the IO dispatcher.
     */
    internal var wxPayResult: WXPayResultEnum? = null
    /**
     * Tag of the current WeChat payment attempt.
     */
    var wxPayExtTag = ""

    /**
     * Loads the course detail and refills the page; it is called from onCreate and again after a
     * successful payment or join.
     */
    internal fun initIntent() {
        showProgress("获取详情信息中...")
        createObservable { MasterLiveBiz.getMasterLiveDetail(courseCode) }
            .bind(scope, {
                detailBean = it
                BitmapHelp.displayImage(
                    it.coursePoster,
                    binding.posterImg,
                    R.drawable.bg_place_holder
                )
                binding.titleTxv.text = it.courseName
                binding.liveTimeTxv.text = "${it.courseStartTime} ~ ${it.courseEndTime}"
                binding.stuJoinNumTxv.text = "已有${it.stuJoinNum}人报名"

                // Both lists are cleared first so a reload does not duplicate entries.
                binding.masterListLay.removeAllViews()
                binding.liveListLay.removeAllViews()
                // Each open live adds one master card and one lesson row at the same index. The
                // lesson row also gets the course's joinStatus and the whole detail. The values -1
                // and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                it.bizMasterOpenLives?.forEachIndexed { i, item ->
                    binding.masterListLay.addView(
                        MasterInfoView(this).apply {
                            setInfo(i, item)
                        }, -1, -2
                    )
                    binding.liveListLay.addView(
                        MasterLiveItemView(this).apply {
                            setInfo(
                                this@MasterPackageActivity,
                                i,
                                it.joinStatus,
                                it,
                                item
                            )
                        }, -1, -2
                    )
                }

                binding.priceTxv.text = "￥${it.totalPrice.asString(2)}"
                binding.price2Txv.text = "￥${it.totalPrice.asString(2)}"

                binding.liveInfoTxv.text = Html.fromHtml(it.introduction ?: "")
                // With joinStatus "0", the button is shown, labelled for payment when totalPrice
                // is positive, and the introduction tab is selected. Any other status hides the
                // button and the second price and selects the lesson tab.
                if (it.joinStatus == "0") {
                    binding.joinLiveBtn.setVisible()
                    if (it.totalPrice > 0) {
                        binding.joinLiveBtn.text = "立即支付"
                    } else {
                        binding.joinLiveBtn.text = "立即报名"
                    }
                    binding.kcjsRB.performClick()
                } else {
                    binding.kcapRB.performClick()
                    binding.joinLiveBtn.setGone()
                    binding.price2Txv.setGone()
                }
                dismissProgress()
            }, {
                // On failure, confirming the dialog closes the screen.
                dismissProgress()
                MXDialog.confirm(this, "获取详情信息失败！") { finish() }
            })
    }

    /**
     * Runs on an EventBus background thread and only sets the flag that the payment coroutine
     * polls.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onWXPayResult(bean: WXPayResult) {
        if (bean.extData == wxPayExtTag) {
            wxPayResult = bean.result
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no events are delivered to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
