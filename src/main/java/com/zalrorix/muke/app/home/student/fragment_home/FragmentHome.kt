/*
 * Builds the student home screen: it wires each entry point to a web page, a native screen or a
 * tab of the hosting MainActivity, then fills the content sections from HomeDataBiz. loadData
 * starts nine independent loaders, and none of them waits for another. Each loader fetches off the
 * main thread, through createObservable/bind or a coroutine on Dispatchers.IO, and then fills,
 * shows or hides its own section. Pull-to-refresh runs loadData again, and only the banner loader
 * ends the refresh indicator and the progress dialog.
 */
package com.zalrorix.muke.app.home.student.fragment_home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalrorix.muke.R
import com.zalrorix.muke.app.ClassLiveStudentActivity
import com.zalrorix.muke.app.SYLiveDetailActivity
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.app.course_center_detail.CourseCenterDetailActivity
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterPackageActivity
import com.zalrorix.muke.app.user.InfoUploadActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.databinding.FragmentHomeSyBinding
import com.zalrorix.muke.databinding.LayoutHomeDividerViewBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.Global
import com.mx.adapt.pager.transformer.MXScaleTransForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentHome : BaseFragment<FragmentHomeSyBinding>() {

    /**
     * Kept as a field so that loadBannerData can swap its list on every refresh while the item
     * click handler set once in onViewCreated stays attached.
     */
    private val bannerAdapt = BannerAdapt()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchLay.setOnClickListener {
            WebActivity.open(requireContext(), Global.h5Host + "search")
        }
        // Refresh is enabled and load-more is disabled, so the only gesture is a full reload
        // through loadData.
        binding.smartRefreshLayout.setEnableRefresh(true)
        binding.smartRefreshLayout.setEnableLoadMore(false)
        binding.smartRefreshLayout.setOnRefreshListener {
            loadData()
        }

        binding.bannerView.setAdapt(bannerAdapt)
        binding.bannerView.setPageTransformer(MXScaleTransForm())

        binding.recommendHeadLay.setInfo("推荐")
        binding.zqHeadLay.setInfo("专区")
        binding.zqImg.setOnClickListener {
            WebActivity.open(requireContext(), Global.h5Host + "enrolling")
        }

        binding.newsHeadLay.setInfo("新闻资讯") {
            WebActivity.open(requireContext(), Global.h5Host + "IndustryInformation-new")
        }
        binding.liveHeadLay.setInfo("直播课堂") {
            WebActivity.open(requireContext(), Global.h5Host + "live-active")
        }
        binding.jndsHeadLay.setInfo("技能大师") {
            (requireActivity() as MainActivity).gotoTab(2)
        }
        // Widths are scaled from a 375-unit-wide design, and the multiply happens before the
        // integer divide to keep precision. For example, a 1080 px screen gives 1080*245/375 = 705
        // here and 1080*310/375 = 892 (892.8 truncated) below.
        binding.homeMasterLiveLay.layoutParams.width = MyApp.screenWidth * 245 / 375
        binding.homeRecommend1Lay.layoutParams.width = MyApp.screenWidth * 310 / 375
        binding.homeRecommend2Lay.layoutParams.width = MyApp.screenWidth * 310 / 375
        binding.homeRecommend1Lay.binding.recommendTitleTxv.text = "热门课程TOP10"
        binding.homeRecommend2Lay.binding.recommendTitleTxv.text = "精品课程TOP10"
        binding.homeRecommend1Lay.binding.recommendMoreLay.setOnClickListener {
            WebActivity.open(requireContext(), Global.h5Host + "hotCourse?type=hot")
        }
        binding.homeRecommend2Lay.binding.recommendMoreLay.setOnClickListener {
            WebActivity.open(requireContext(), Global.h5Host + "hotCourse?type=boutique")
        }
        // Only banners whose resource type is "links" react to taps, and a null outer URL makes
        // the tap do nothing.
        bannerAdapt.setItemClick { _, item ->
            if (item.getResType() == "links") {
                val url = item.getAppOuterChainUrl() ?: return@setItemClick
                WebActivity.open(requireContext(), url)
            }
        }
        // The progress dialog is shown before the lookup and dismissed in both the result and
        // error lambdas, so it does not stay up either way. A true result opens the upload form
        // and false opens the voucher web page.
        binding.pxjImg.setOnClickListener {
            showProgress()
            createObservable { HomeDataBiz.findStuInfo() }
                .bind(scope, {
                    if (it) {
                        startActivity(Intent(requireContext(), InfoUploadActivity::class.java))
                    } else {
                        WebActivity.open(
                            requireContext(),
                            Global.h5Host + "ElectronicTrainingVoucher"
                        )
                    }
                    dismissProgress()
                }, {
                    dismissProgress()
                })
        }
        // These buttons assume the host is MainActivity; the `as` cast throws ClassCastException
        // under any other activity.
        binding.zyjnBtn.setOnClickListener {
            (activity as MainActivity).gotoKCZX("TYPE_WORK")
        }
        binding.qysgBtn.setOnClickListener {
            (activity as MainActivity).gotoKCZX("TYPE_CATEGORY_COURSE")
        }
        binding.kykcBtn.setOnClickListener {
            (activity as MainActivity).gotoKCZX("KEEP_JOB_STABLE")
        }
        binding.zxnlBtn.setOnClickListener {
            (activity as MainActivity).gotoKCZX("SPECIAL_ABILITY_TRAINE")
        }
        binding.kcmlBtn.setOnClickListener {
            WebActivity.open(requireContext(), Global.h5Host + "courseCatalog")
        }
        binding.cypxBtn.setOnClickListener {
            (activity as MainActivity).gotoKCZX("BUSINESS_AND_TRAINING")
        }
        binding.qgdpxBtn.setOnClickListener {
            (activity as MainActivity).gotoKCZX("YOUTH_HIGH_TRAINING")
        }
        binding.xzypxBtn.setOnClickListener {
            (activity as MainActivity).gotoKCZX("NEW_VOCATIONAL_TRAINING")
        }
        // This is the first load; later loads come only from pull-to-refresh.
        loadData()
    }

    /**
     * Call order here only sets launch order, because results arrive independently and each loader
     * touches only its own views.
     */
    private fun loadData() {
        loadBannerData()
        loadLiveData()
        loadNewsData()
        loadRecommendData()
        loadMasterLiveRecommendData()
        loadRecommendWorkData()
        loadJndsRecommendData()
        loadSelTrainData()
        loadZqDisplay()
    }

    private fun loadZqDisplay() {
        scope.launch {
            val show = withContext(Dispatchers.IO) {
                HomeDataBiz.indexShow()
            }
            // Comparing with true treats a null result the same as false, so the zone section is
            // hidden unless the call returns exactly true.
            if (show==true){
                binding.zqLay.visibility = View.VISIBLE
            }else{
                binding.zqLay.visibility = View.GONE
            }
        }
    }

    private fun loadSelTrainData() {
        createObservable { HomeDataBiz.getSelTrainVoucherNum() }
            .bind(scope, {
                // A voucher count of zero or less hides the entry image, and so does a failed call
                // through the error lambda.
                if (it > 0) {
                    binding.pxjImg.setVisible()
                } else {
                    binding.pxjImg.setGone()
                }
            }, {
                binding.pxjImg.setGone()
            })
    }

    private fun loadJndsRecommendData() {
        createObservable { HomeDataBiz.getJndsRecommendList() }.bind(scope, {
            // Old items are removed first so a refresh does not stack duplicates, and at most
            // three masters are shown. Each view is added to the group before setInfo fills it.
            binding.jndsGroupLay.removeAllViews()
            it.take(3).forEach { item ->
                HomeJndsItemLay(requireContext()).run {
                    binding.jndsGroupLay.addView(this)
                    setInfo(item)
                }
            }
        })
    }

    private fun loadRecommendWorkData() {
        createObservable { HomeDataBiz.getRecommendWorkList() }.bind(scope, {
            // init resets the card before its slots, indexed 0 to 2, are filled from at most three
            // results.
            binding.homeRecommend2Lay.init()
            it.take(3).forEachIndexed { index, item ->
                binding.homeRecommend2Lay.setInfo(
                    index,
                    item.posterImgUrl,
                    item.workName,
                    "行业：" + item.categoryName
                ) {
                    // workName is URL-encoded because it goes into a query string, while bizCode
                    // is inserted as is.
                    WebActivity.open(
                        requireContext(),
                        Global.h5Host + "profession?workCode=${item.bizCode}&workName=${Uri.encode(item.workName)}"
                    )
                }
            }
        })
    }

    private fun loadMasterLiveRecommendData() {
        // An empty list hides the whole block, and otherwise only the first two entries are shown.
        createObservable { HomeDataBiz.getMasterLiveRecommendList() }.bind(scope, { list ->
            if (list.isEmpty()) {
                binding.homeMasterLiveLay.setGone()
            } else {
                binding.homeMasterLiveLay.setVisible()
                binding.homeMasterLiveLay.init()
                list.take(2).forEachIndexed { index, item ->
                    binding.homeMasterLiveLay.setInfo(
                        index,
                        item.posterAPPImgUrl,
                        item.courseName,
                        "",
                        item.liveMasterName
                    ) {
                        // Tapping an entry with a null bizCode does nothing.
                        item.bizCode?.let {
                            MasterPackageActivity.open(requireContext(), it)
                        }
                    }
                }
            }
        })
    }

    /**
     * Like the other card loaders, this one has no error lambda, so a failed fetch leaves the
     * card's content unchanged.
     */
    private fun loadRecommendData() {
        createObservable { HomeDataBiz.getRecommendTopList() }.bind(scope, {
            binding.homeRecommend1Lay.init()
            it.take(3).forEachIndexed { index, item ->
                binding.homeRecommend1Lay.setInfo(
                    index,
                    item.poster_img_url,
                    item.courseName,
                    ""
                ) {
                    // A null courseCode makes the tapped slot inert.
                    item.courseCode?.let {
                        CourseCenterDetailActivity.start(requireContext(), it)
                    }
                }
            }
        })
    }

    private fun loadNewsData() {
        scope.launch {
            val list = withContext(Dispatchers.IO) {
                HomeDataBiz.listInformation()
            }
            // A null or empty list hides the news section. Otherwise up to four items are shown
            // with dividers only between them: for four items, dividers follow indexes 0, 1 and 2,
            // giving three in total.
            if (!list.isNullOrEmpty()) {
                binding.newsGroupLay.removeAllViews()
                list.take(4).apply {
                    forEachIndexed { i, it ->
                        HomeNewsItemLay(requireContext()).run {
                            binding.newsGroupLay.addView(this)
                            setInfo(it)
                        }
                        if (i != size - 1) {
                            binding.newsGroupLay.addView(createDivider())
                        }
                    }
                }
                binding.newsLay.visibility = View.VISIBLE
            } else {
                binding.newsLay.visibility = View.GONE
            }
        }
    }

    private fun loadLiveData() {
        createObservable { HomeDataBiz.getLiveList() }.bind(scope, {
            // Only the first live entry is displayed, and a missing entry hides both the header
            // and the card.
            val item = it.firstOrNull()
            if (item != null) {
                binding.liveHeadLay.setVisible()
                binding.masterLiveLay.setVisible()
                BitmapHelp.displayImage(
                    item.livePoster,
                    binding.livePosterImg,
                    R.drawable.bg_place_holder
                )
                binding.liveTitleTxv.text = item.liveTitle
                // A null or non-numeric room number becomes 0, which forces the detail page. For
                // example, "1024" with liveStatus 1 opens the live classroom with ROOM_ID "1024",
                // while "abc" opens SYLiveDetailActivity with the entry's bizCode.
                val roomNo = item.roomNo?.toIntOrNull() ?: 0
                binding.liveStatusTxv.text = item.statusIcon
                binding.masterLiveLay.setOnClickListener {
                    if (item.liveStatus == 1 && roomNo > 0) {
                        startActivity(
                            Intent(
                                requireContext(),
                                ClassLiveStudentActivity::class.java
                            ).putExtra("ROOM_ID", roomNo.toString())
                                .putExtra("CLASS_ID", item.classCode)
                        )
                    } else {
                        startActivity(
                            Intent(
                                requireContext(),
                                SYLiveDetailActivity::class.java
                            ).putExtra("ID", item.bizCode)
                        )
                    }
                }
            } else {
                binding.liveHeadLay.setGone()
                binding.masterLiveLay.setGone()
            }
        })
    }

    /**
     * This is the one loader that ends the pull-to-refresh animation and dismisses progress. It
     * does both on success and on failure, so a refresh cannot stay stuck once this call ends.
     */
    private fun loadBannerData() {
        createObservable { HomeDataBiz.getBannerList() }.bind(scope, {
            binding.bannerView.setVisible()
            // Clearing and then adding replaces the old banners instead of appending, and
            // notifyDataSetChanged then redraws the pager with looping turned on.
            bannerAdapt.list.clear()
            bannerAdapt.list.addAll(it)
            bannerAdapt.setLoopMode(true)
            bannerAdapt.notifyDataSetChanged()
            binding.bannerView.setIndicatorShow(true)
            binding.bannerView.startAutoScroll()
            dismissProgress()
            binding.smartRefreshLayout.finishRefresh()
        }, {
            // A failed banner fetch hides the banner view completely rather than leaving stale
            // pages.
            binding.bannerView.setGone()
            dismissProgress()
            binding.smartRefreshLayout.finishRefresh()
        })
    }

    /**
     * A new divider is inflated on every call because a single View instance can belong to only
     * one parent.
     */
    private fun createDivider(): View =
        LayoutHomeDividerViewBinding.inflate(layoutInflater).root

    /**
     * The view is inflated with the container's context, and attachToRoot is false because the
     * fragment framework attaches the returned root itself.
     */
    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentHomeSyBinding.inflate(LayoutInflater.from(container?.context), container, false)

}
