/*
 * Collects a logged-in user's highest education level and identity category through two pick-one
 * dialogs, then submits both. onCreate checks InfoBiz.isLogin before initView sets up the
 * listeners. Each dialog choice is stored as an SFItemBean in the matching TextView's tag. The
 * submit button reads those tags back, checks them, and passes them to UserBiz.updateStuInfo
 * through createObservable. On success it returns RESULT_OK and closes; otherwise it shows the
 * returned message or a fallback.
 */
package com.zalrorix.muke.app.user

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.beans.SFItemBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.ActivityIdcardUploadBinding
import com.zalrorix.muke.utils.Global

class InfoUploadActivity : BaseActivity<ActivityIdcardUploadBinding>() {
    /**
     * Education options in dialog order; the dialog's index maps straight back into this list, so
     * the shown label and the stored item always match.
     */
    private val xlMap =listOf(
        SFItemBean(10, "研究生及以上", "TYPE_GRADUATE_STUDENT"),
        SFItemBean(11, "博士研究生", "TYPE_DOCTOR"),
        SFItemBean(14, "硕士研究生", "TYPE_MASTER"),
        SFItemBean(20, "大学本科", "TYPE_UNDERGRADUATE"),
        SFItemBean(30, "大学专科", "TYPE_JUNIOR_COLLEGE"),
        SFItemBean(41, "中等专科", "TYPE_SECONDARY_SPECIALIZED_SCHOOL"),
        SFItemBean(44, "职业高中", "TYPE_PROFESSION_SENIOR_HIGH_SCHOOL"),
        SFItemBean(47, "技工学校", "TYPE_TECHNICAL_SCHOOL"),
        SFItemBean(60, "普通高中", "TYPE_SENIOR_SCHOOL"),
        SFItemBean(71, "初中", "TYPE_JUNIOR_MIDDLE_SCHOOL"),
        SFItemBean(80, "小学", "TYPE_PRIMARY_SCHOOL"),
        SFItemBean(90, "其他", "TYPE_OTHER"),
    )

    /**
     * Identity options, looked up by dialog index in the same way as the education list.
     */
    private val sfMap =listOf(
        SFItemBean(1, "贫困劳动力和贫困家庭子女", "TYPE_POOR_LABOR_FORCE"),
        SFItemBean(2, "毕业年度高校毕业生和离校未就业的高校毕业生（含技工院校预备技师班，高级工班和特殊教育院校职业教育类毕业生）", "TYPE_GREDUATE"),
        SFItemBean(3, "新生代农民工", "TYPE_NEW_GENERATION"),
        SFItemBean(4, "城乡未继续升学的初高中毕业生（两后生）", "TYPE_COLLEGE_GRADUATES"),
        SFItemBean(5, "城镇登记失业人员", "TYPE_DISABLED"),
        SFItemBean(6, "转岗职工", "TYPE_JOB_TRANSFER"),
        SFItemBean(7, "退役军人", "TYPE_RETIREMENT"),
        SFItemBean(8, "就业困难人员（含残疾人）", "TYPE_JOB_HARD"),
        SFItemBean(9, "山西省户籍和有就业能力及培训需求且未按月领取基本养老金的劳动力", "TYPE_SX"),
        SFItemBean(10, "其他符合享受职业技能培训补贴规定的人员", "TYPE_OTHER_SUBSIDY"),
    )


    private val bindingLazy = lazy {
        // Lazy, so the inflate runs on first access, when layoutInflater is available.
        ActivityIdcardUploadBinding.inflate(layoutInflater)
    }
    override val binding: ActivityIdcardUploadBinding
    get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Global.mainColor)
        // The check runs before initView, so a logged-out user never gets listeners; the return
        // stops onCreate after finish().
        if(!InfoBiz.isLogin){
            showToast("请先登录！")
            finish()
            return
        }
        initView()
    }
    private fun initView(){
        binding.nameTxv.text = "您好，${InfoBiz.userName}"
        binding.xlLay.setOnClickListener {
            val d = AlertDialog.Builder(this)
            d.setTitle("请选择最高学历")
            d.setItems(xlMap.map { it.name }.toTypedArray()) { _, which ->
                val data = xlMap.getOrNull(which)?: return@setItems
                binding.xlTxv.text = data.name
                // The tag holds the selection and stays null until a choice is made, which the
                // submit check relies on.
                binding.xlTxv.tag = data
            }
            d.create().show()
        }
        binding.sfLay.setOnClickListener {
            val d = AlertDialog.Builder(this)
            d.setTitle("请选择身份信息")
            d.setItems(sfMap.map { it.name }.toTypedArray()) { _, which ->
                val data = sfMap.getOrNull(which)?: return@setItems
                binding.sfTxv.text = data.name
                binding.sfTxv.tag = data
            }
            d.create().show()
        }
        binding.submit2Btn.setOnClickListener {
            // Casting to the nullable type turns an unset tag into null rather than throwing.
            val xl = binding.xlTxv.tag as SFItemBean?
            val sf = binding.sfTxv.tag as SFItemBean?
            if(xl == null){
                showToast("请选择学历信息！")
                return@setOnClickListener
            }
            if(sf == null){
                showToast("请选择身份信息！")
                return@setOnClickListener
            }
            // The progress indicator is dismissed in both the result and error callbacks.
            showProgress()
            createObservable {  UserBiz.updateStuInfo(xl,sf) }.bind(scope, {
                if(it.success()){
                    showToast("保存成功！")
                    setResult(Activity.RESULT_OK)
                    finish()
                }else{
                    // A null returnMsg falls back to the generic failure text.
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
