/*
 * Builds the home screen. It inflates a layout, sets fixed titles, and wires click listeners that
 * either open H5 pages (Global.h5Host plus a path) or switch MainActivity to another tab or course
 * category. loadData then starts several independent HomeDataBiz requests through
 * createObservable/bind, and each result fills only its own section. The only state held across
 * calls is bannerAdapt, whose list is cleared and refilled on every load. onViewCreated must
 * finish wiring listeners before its closing loadData call, and pull-to-refresh runs loadData
 * again.
 */
package com.elritia.jnds.app.home.fragment_home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.elritia.jnds.R
import com.elritia.jnds.app.ClassLiveStudentActivity
import com.elritia.jnds.app.SYLiveDetailActivity
import com.elritia.jnds.app.WebActivity
import com.elritia.jnds.app.course_center_detail.CourseCenterDetailActivity
import com.elritia.jnds.app.home.MainActivity
import com.elritia.jnds.app.user.InfoUploadActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.dp2px
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.Global
import com.elritia.jnds.views.RatioImageView
import com.mx.recycleview.recycleview.MXBannerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 首页
 */
class FragmentHome : BaseFragment() {
    /**
     * A single adapter instance lives as long as the fragment; loadData swaps the contents of its
     * list instead of creating a new adapter, so the banner view keeps the same adapter across
     * refreshes.
     */
    private val bannerAdapt = BannerAdapt()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_sy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search bar is not an input field; tapping it opens the H5 search page.
        requireView().findViewById<LinearLayout>(R.id.searchLay).setOnClickListener {
            WebActivity.open(requireContext(), Global.h5Host + "search")
        }

        //刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
        // Only pull-to-refresh is enabled; the page has no paging, so load-more stays off.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        // Every pull re-runs all the section requests in loadData, not only the banner request.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            loadData()
        }

        //轮播
        //设置是否循环显示
        requireView().findViewById<MXBannerView>(R.id.bannerView).setLoop(true)
        //设置适配器
        requireView().findViewById<MXBannerView>(R.id.bannerView).setAdapt(bannerAdapt)
        // The first lambda styles each indicator child as a 6×3 dp bar with a 5 dp left margin.
        // Reassigning layoutParams after changing them makes the new size apply.
        requireView().findViewById<MXBannerView>(R.id.bannerView).setIndicateGravity(
            {
                // The drawable is set before sizing, so every indicator dot gets the same
                // background.
                it.setBackgroundResource(R.drawable.bg_home_banner_indicate)
                val lp = it.layoutParams as RadioGroup.LayoutParams
                lp.height = dp2px(3)
                lp.width = dp2px(6)
                lp.leftMargin = dp2px(5)
                it.layoutParams = lp
            },
            //指示器位于右下角
            Gravity.BOTTOM or Gravity.END, dp2px(6)
        )

        //推荐
        requireView().findViewById<HomeGroupHeadLay>(R.id.recommendHeadLay)
            .findViewById<TextView>(R.id.headTxv)
            .setText("推荐")
        // The recommend header has no list page to open, so its "more" link is hidden and has no
        // listener.
        setGone(requireView().findViewById<HomeGroupHeadLay>(R.id.recommendHeadLay).findViewById<LinearLayout>(R.id.headMoreLay))

        //直播
        requireView().findViewById<HomeGroupHeadLay>(R.id.liveHeadLay)
            .findViewById<TextView>(R.id.headTxv)
            .setText("直播课堂")
        requireView().findViewById<HomeGroupHeadLay>(R.id.liveHeadLay)
            .findViewById<LinearLayout>(R.id.headMoreLay)
            .setOnClickListener {
                // The live "more" link leads to the H5 live activity list, not to the live card
                // shown below it.
                WebActivity.open(requireContext(), Global.h5Host + "live-active")
            }

        //技能大师
        requireView().findViewById<HomeGroupHeadLay>(R.id.jndsHeadLay)
            .findViewById<TextView>(R.id.headTxv)
            .setText("技能大师")
        // The cast means this fragment works only when hosted by MainActivity; tab index 2 is the
        // tab the skills-master section links to.
        requireView().findViewById<HomeGroupHeadLay>(R.id.jndsHeadLay)
            .findViewById<LinearLayout>(R.id.headMoreLay)
            .setOnClickListener {
                (requireActivity() as MainActivity).gotoTab(2)
            }

        //热门课程TOP
        requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay).layoutParams.width =
            MyApp.screenWidth * 310 / 375
        // Both top-10 cards are sized to 310/375 of the screen width. The multiplication runs
        // before the integer division to keep precision: on a 1080 px screen, 1080*310 = 334800,
        // and 334800/375 = 892 px.
        requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay).layoutParams.width =
            MyApp.screenWidth * 310 / 375

        // The two cards share one layout class; only the title and the "more" target differ
        // between them.
        requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
            .findViewById<TextView>(R.id.recommendTitleTxv)
            .setText("热门课程TOP10")
        requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
            .findViewById<TextView>(R.id.recommendTitleTxv)
            .setText("精品课程TOP10")

        // Each "more" link opens the same H5 page, and the type query parameter selects hot or
        // boutique courses.
        requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
            .findViewById<LinearLayout>(R.id.recommendMoreLay)
            .setOnClickListener {
                WebActivity.open(requireContext(), Global.h5Host + "hotCourse?type=hot")
            }
        requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
            .findViewById<LinearLayout>(R.id.recommendMoreLay)
            .setOnClickListener {
                WebActivity.open(requireContext(), Global.h5Host + "hotCourse?type=boutique")
            }

        // Only banners whose resType is "links" react to taps. A link banner with a null
        // appOuterChainUrl returns early, and banners of other types do nothing.
        bannerAdapt.setItemClick { _, item ->
            if (item.resType == "links") {
                val url = item.appOuterChainUrl ?: return@setItemClick
                WebActivity.open(requireContext(), url)
            }
        }

        // The voucher button shows a progress dialog, asks findStuInfo whether the student record
        // needs uploading, and routes on the boolean. Both lambdas given to bind dismiss the
        // dialog, so it cannot stay on screen whichever one runs.
        requireView().findViewById<RatioImageView>(R.id.pxjImg).setOnClickListener {
            showProgress()
            createObservable {
                HomeDataBiz.findStuInfo()
            }.bind(this, {
                // true opens the native info upload screen; false opens the H5 electronic training
                // voucher page.
                if (it) startActivity(Intent(requireContext(), InfoUploadActivity::class.java))
                else WebActivity.open(
                    requireContext(),
                    Global.h5Host + "ElectronicTrainingVoucher"
                )
                dismissProgress()
            }, { dismissProgress() })
        }

        //职业技能
        requireView().findViewById<LinearLayout>(R.id.zyjnBtn).setOnClickListener {
            (activity as MainActivity).gotoKCZX("TYPE_WORK")
        }
        //分类课程
        requireView().findViewById<LinearLayout>(R.id.qysgBtn).setOnClickListener {
            (activity as MainActivity).gotoKCZX("TYPE_CATEGORY_COURSE")
        }
        //稳定就业
        requireView().findViewById<LinearLayout>(R.id.kykcBtn).setOnClickListener {
            (activity as MainActivity).gotoKCZX("KEEP_JOB_STABLE")
        }
        //专项能力培训
        requireView().findViewById<LinearLayout>(R.id.zxnlBtn).setOnClickListener {
            (activity as MainActivity).gotoKCZX("SPECIAL_ABILITY_TRAINE")
        }
        //课程名录
        requireView().findViewById<LinearLayout>(R.id.kcmlBtn).setOnClickListener {
            // Course catalog is the one category button that opens a web page instead of switching
            // MainActivity to the course center.
            WebActivity.open(requireContext(), Global.h5Host + "courseCatalog")
        }
        //创业培训
        requireView().findViewById<LinearLayout>(R.id.cypxBtn).setOnClickListener {
            (activity as MainActivity).gotoKCZX("BUSINESS_AND_TRAINING")
        }
        //青年培训
        requireView().findViewById<LinearLayout>(R.id.qgdpxBtn).setOnClickListener {
            (activity as MainActivity).gotoKCZX("YOUTH_HIGH_TRAINING")
        }
        //新职业培训
        requireView().findViewById<LinearLayout>(R.id.xzypxBtn).setOnClickListener {
            (activity as MainActivity).gotoKCZX("NEW_VOCATIONAL_TRAINING")
        }

        // The first load runs after all listeners are attached, so results that arrive early still
        // land on fully wired views.
        loadData()
    }

    /**
     * Starts the refresh indicator and then fires six requests with no ordering between them.
     * Among these requests, only the banner callbacks call finishRefresh and dismissProgress, so
     * the banner request alone decides when the refresh animation stops.
     */
    private fun loadData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        //轮播
        createObservable {
            HomeDataBiz.getBannerList()
        }.bind(this, {
            // The banner is made visible again here because an earlier failed load may have hidden
            // it.
            setVisible(requireView().findViewById<MXBannerView>(R.id.bannerView))
            // Clearing before addAll replaces the old list rather than appending, so repeated
            // refreshes don't duplicate banners.
            bannerAdapt.list.clear()
            bannerAdapt.list.addAll(it)
            bannerAdapt.notifyDataSetChanged()
            // Auto-play restarts after each successful load, once the adapter has the new data.
            requireView().findViewById<MXBannerView>(R.id.bannerView).startAutoPlay(5)
            dismissProgress()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        }, {
            // When the banner request fails, the whole banner is hidden and the refresh indicator
            // still ends.
            setGone(requireView().findViewById<MXBannerView>(R.id.bannerView))
            dismissProgress()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        })

        //直播
        createObservable {
            HomeDataBiz.getLiveList()
        }.bind(this, {
            // Only the first live item is shown. An empty list takes the run branch below and
            // hides both the header and the card.
            it.firstOrNull()?.let { item ->
                setVisible(requireView().findViewById<HomeGroupHeadLay>(R.id.liveHeadLay))
                setVisible(requireView().findViewById<CardView>(R.id.liveLay))
                BitmapHelp.displayImage(
                    item.livePoster,
                    requireView().findViewById<RatioImageView>(R.id.livePosterImg),
                    R.drawable.bg_place_holder
                )
                requireView().findViewById<TextView>(R.id.liveTitleTxv)
                    .setText(item.liveTitle)
                // A null or non-numeric roomNo becomes 0, for example "12a" → 0, which forces a
                // tap to open the detail page instead of the live room.
                val roomId = item.roomNo?.toIntOrNull() ?: 0
                requireView().findViewById<TextView>(R.id.liveStatusTxv)
                    .setText(item.statusIcon)
                requireView().findViewById<CardView>(R.id.liveLay).setOnClickListener {
                    // A tap joins the live classroom only when liveStatus is 1 and the room number
                    // is positive; otherwise it opens SYLiveDetailActivity with bizCode.
                    if (item.liveStatus == 1 && roomId > 0)
                        startActivity(
                            Intent(
                                requireContext(),
                                ClassLiveStudentActivity::class.java
                            ).putExtra("ROOM_ID", roomId).putExtra("CLASS_ID", item.classCode)
                        )
                    else
                        startActivity(
                            Intent(
                                requireContext(),
                                SYLiveDetailActivity::class.java
                            ).putExtra("ID", item.bizCode)
                        )
                }
            } ?: run {
                setGone(requireView().findViewById<HomeGroupHeadLay>(R.id.liveHeadLay))
                setGone(requireView().findViewById<CardView>(R.id.liveLay))
            }
        })

        //推荐Top
        createObservable {
            HomeDataBiz.getRecommendTopList()
        }.bind(this, {
            // These four arrays hold the three slots of the first top-10 card, in parallel.
            // Position i in each array belongs to the same course slot.
            val infoLays = arrayOf(
                requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<RelativeLayout>(R.id.recommend1Lay), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<RelativeLayout>(R.id.recommend2Lay), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<RelativeLayout>(R.id.recommend3Lay)
            )
            val imgLays = arrayOf(
                requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<RatioImageView>(R.id.recommend1Img), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<RatioImageView>(R.id.recommend2Img), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<RatioImageView>(R.id.recommend3Img)
            )
            val titleLays = arrayOf(
                requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<TextView>(R.id.recommend1TitleTxv), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<TextView>(R.id.recommend2TitleTxv), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<TextView>(R.id.recommend3TitleTxv)
            )
            val descLays = arrayOf(
                requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<TextView>(R.id.recommend1InfoTxv), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<TextView>(R.id.recommend2InfoTxv), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend1Lay)
                    .findViewById<TextView>(R.id.recommend3InfoTxv)
            )

            // take(3) caps the items at the slot count so index stays in 0..2. With fewer than
            // three items, the remaining slots keep whatever they showed before.
            it.take(3).forEachIndexed { index, item ->
                BitmapHelp.displayImage(
                    item.poster_img_url,
                    imgLays[index],
                    R.drawable.bg_place_holder
                )
                titleLays[index].text = item.courseName
                // This card shows no description text, so each filled slot's info line is emptied.
                descLays[index].text = ""
                infoLays[index].setOnClickListener {
                    // When courseCode is null, the return exits the listener before start is
                    // called, so the tap does nothing.
                    CourseCenterDetailActivity.start(
                        requireContext(),
                        item.courseCode ?: return@setOnClickListener
                    )
                }
            }
        })

        //推荐精品
        createObservable {
            HomeDataBiz.getRecommendWorkList()
        }.bind(this, {
            // Same slot layout as above, but looked up inside the second card, homeRecommend2Lay.
            val infoLays = arrayOf(
                requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<RelativeLayout>(R.id.recommend1Lay), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<RelativeLayout>(R.id.recommend2Lay), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<RelativeLayout>(R.id.recommend3Lay)
            )
            val imgLays = arrayOf(
                requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<RatioImageView>(R.id.recommend1Img), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<RatioImageView>(R.id.recommend2Img), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<RatioImageView>(R.id.recommend3Img)
            )
            val titleLays = arrayOf(
                requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<TextView>(R.id.recommend1TitleTxv), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<TextView>(R.id.recommend2TitleTxv), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<TextView>(R.id.recommend3TitleTxv)
            )
            val descLays = arrayOf(
                requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<TextView>(R.id.recommend1InfoTxv), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<TextView>(R.id.recommend2InfoTxv), requireView().findViewById<HomeGroupRecommendLay>(R.id.homeRecommend2Lay)
                    .findViewById<TextView>(R.id.recommend3InfoTxv)
            )

            // Same three-slot cap as the first card; items beyond the third are ignored.
            it.take(3).forEachIndexed { index, item ->
                BitmapHelp.displayImage(
                    item.posterImgUrl,
                    imgLays[index],
                    R.drawable.bg_place_holder
                )
                titleLays[index].text = item.workName
                // Kotlin string concatenation turns a null categoryName into the text "null" after
                // the prefix.
                descLays[index].text = "行业：" + item.categoryName
                infoLays[index].setOnClickListener {
                    // workName is URL-encoded because it may hold Chinese text or reserved
                    // characters; bizCode is inserted as is.
                    WebActivity.open(
                        requireContext(),
                        Global.h5Host + "profession?workCode=${item.bizCode}&workName=${Uri.encode(item.workName)}"
                    )
                }
            }
        })

        //技能大师
        createObservable {
            HomeDataBiz.getJndsRecommendList()
        }.bind(this, {
            // Old master items are removed first so a refresh rebuilds the list instead of
            // appending three more rows.
            requireView().findViewById<LinearLayout>(R.id.jndsGroupLay).removeAllViews()
            // At most three master rows are created, one HomeJndsItemLay per item.
            it.take(3).forEachIndexed { index, item ->
                val lay = HomeJndsItemLay(requireContext())
                // The row is added before it is filled, so the findViewById lookups below search
                // the inflated row itself.
                requireView().findViewById<LinearLayout>(R.id.jndsGroupLay).addView(lay)
                BitmapHelp.displayImage(
                    item.posterImgUrl,
                    lay.findViewById<RatioImageView>(R.id.jndsImg),
                    R.drawable.bg_place_holder
                )
                lay.findViewById<TextView>(R.id.jndsNameTxv).text = item.recommendTitle
                // The safe-call chain gives null when commendMap or master is missing, and a
                // TextView shows null text as empty.
                lay.findViewById<TextView>(R.id.jndsInfoTxv).text =
                    item.commendMap?.master?.position
                // Same null handling as the position line above.
                lay.findViewById<TextView>(R.id.jndsDescTxv).text =
                    item.commendMap?.master?.userIntro
                lay.setOnClickListener {
                    // The detail URL needs both baseResId and circleId; when either is null the
                    // tap does nothing.
                    val baseResId = item.baseResId ?: return@setOnClickListener
                    val circleId = item.commendMap?.circleId ?: return@setOnClickListener
                    WebActivity.open(
                        requireContext(),
                        Global.getMasterDetailUrl(baseResId, circleId)
                    )
                }
            }
        })

        //使用就业培训券按钮
        createObservable {
            // The voucher count is read inside the observable, and its value alone decides the
            // button's visibility.
            HomeDataBiz.selTrainVoucherNum
        }.bind(this, {
            // A count above 0 shows the voucher button; 0, a negative count or the second lambda
            // given to bind hides it.
            if (it > 0)
                setVisible(requireView().findViewById<RatioImageView>(R.id.pxjImg))
            else
                setGone(requireView().findViewById<RatioImageView>(R.id.pxjImg))
        }, { setGone(requireView().findViewById<RatioImageView>(R.id.pxjImg)) })
    }
}
