/*
 * Collects a logged-in user's highest education level and identity category and saves them. Each
 * choice comes from a list dialog built from one of the two fixed SFItemBean lists. The chosen
 * bean is stored as the tag of its TextView, so the views themselves hold the selection state. The
 * submit button reads both tags back and stops until both are set. It then sends them through
 * UserBiz.updateStuInfo and closes with RESULT_OK on success.
 */
package com.elritia.jnds.app.user

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.beans.SFItemBean
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.utils.Global

/**
 * 学习基本信息录入
 */
class InfoUploadActivity:BaseActivity(Global.mainColor) {

    /**
     * Education options. The dialog lists them in this order, so a tapped row index maps straight
     * back to the entry at the same position. The numeric codes do not follow the index: row 0
     * holds code 10 and row 3 holds code 20.
     */
    private val xlMap = listOf(
        SFItemBean(10,"研究生及以上","TYPE_GRADUATE_STUDENT"),
        SFItemBean(11,"博士研究生","TYPE_DOCTOR"),
        SFItemBean(14,"硕士研究生","TYPE_MASTER"),
        SFItemBean(20,"大学本科","TYPE_UNDERGRADUATE"),
        SFItemBean(30,"大学专科","TYPE_JUNIOR_COLLEGE"),
        SFItemBean(41,"中等专科","TYPE_SECONDARY_SPECIALIZED_SCHOOL"),
        SFItemBean(44,"职业高中","TYPE_PROFESSION_SENIOR_HIGH_SCHOOL"),
        SFItemBean(47,"技工学校","TYPE_TECHNICAL_SCHOOL"),
        SFItemBean(60,"普通高中","TYPE_SENIOR_SCHOOL"),
        SFItemBean(71,"初中","TYPE_JUNIOR_MIDDLE_SCHOOL"),
        SFItemBean(80,"小学","TYPE_PRIMARY_SCHOOL"),
        SFItemBean(90,"其他","TYPE_OTHER")
    )

    /**
     * Identity options, used the same way as xlMap: the row index in the dialog equals the
     * position in this list.
     */
    private val sfMap = listOf(
        SFItemBean(1,"贫困劳动力和贫困家庭子女","TYPE_POOR_LABOR_FORCE"),
        SFItemBean(2,"毕业年度高校毕业生和离校未就业的高校毕业生（含技工院校预备技师班，高级工班和特殊教育院校职业教育类毕业生）","TYPE_GREDUATE"),
        SFItemBean(3,"新生代农民工","TYPE_NEW_GENERATION"),
        SFItemBean(4,"城乡未继续升学的初高中毕业生（两后生）","TYPE_COLLEGE_GRADUATES"),
        SFItemBean(5,"城镇登记失业人员","TYPE_DISABLED"),
        SFItemBean(6,"转岗职工","TYPE_JOB_TRANSFER"),
        SFItemBean(7,"退役军人","TYPE_RETIREMENT"),
        SFItemBean(8,"就业困难人员（含残疾人）","TYPE_JOB_HARD"),
        SFItemBean(9,"山西省户籍和有就业能力及培训需求且未按月领取基本养老金的劳动力","TYPE_SX"),
        SFItemBean(10,"其他符合享受职业技能培训补贴规定的人员","TYPE_OTHER_SUBSIDY")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idcard_upload)
        // Without a login the screen shows a toast and closes before initView runs, so none of its
        // listeners are set.
        if(!InfoBiz.isLogin()){
            showToast("请先登录！")
            finish()
            return
        }

        initView()
    }

    private fun initView(){
        findViewById<TextView>(R.id.nameTxv).text = "您好，${InfoBiz.userName}"
        findViewById<LinearLayout>(R.id.xlLay).setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("请选择最高学历")
            // which is the tapped row index. getOrNull skips an out-of-range index instead of
            // throwing.
            builder.setItems(xlMap.map{ it.name }.toTypedArray()) { dialog, which ->
                xlMap.getOrNull(which)?.let {
                    findViewById<TextView>(R.id.xlTxv).text = it.name
                    // Submit reads the tag, not the text, so the label and the stored bean must be
                    // set together.
                    findViewById<TextView>(R.id.xlTxv).tag = it
                }
            }
            builder.create().show()
        }

        findViewById<LinearLayout>(R.id.sfLay).setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("请选择身份信息")
            builder.setItems(sfMap.map{ it.name }.toTypedArray()) { dialog, which ->
                sfMap.getOrNull(which)?.let {
                    findViewById<TextView>(R.id.sfTxv).text = it.name
                    findViewById<TextView>(R.id.sfTxv).tag = it
                }
            }

            builder.create().show()

        }

        findViewById<TextView>(R.id.submit2Btn).setOnClickListener {
            // The tag stays null until a choice is made, and the nullable cast then yields null
            // instead of failing. A tag of any other type would throw ClassCastException.
            val xlItem = findViewById<TextView>(R.id.xlTxv).tag as SFItemBean?
            val sfItem = findViewById<TextView>(R.id.sfTxv).tag as SFItemBean?

            if(xlItem == null){
                showToast("请选择学历信息！")
                return@setOnClickListener
            }
            if(sfItem==null){
                showToast("请选择身份信息！")
                return@setOnClickListener
            }

            // Both the result callback and the error callback call dismissProgress, so each path
            // that shows the indicator also hides it.
            showProgress()
            createObservable {
                UserBiz.updateStuInfo(xlItem,sfItem)
            }.bind(this,{
                // A failed result keeps the screen open and shows returnMsg, falling back to a
                // default text when returnMsg is null.
                if(it.success()){
                    showToast("保存成功！")
                    // The result code is set before finish so the calling screen receives it.
                    setResult(Activity.RESULT_OK)
                    finish()
                }else{
                    showToast(it.returnMsg?:"保存失败！")
                }
                dismissProgress()
            },{
                showToast("保存失败！")
                dismissProgress()
            })


        }
    }
}
