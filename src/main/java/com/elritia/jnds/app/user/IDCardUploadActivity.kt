/*
 * Runs a two-stage profile completion. First the user supplies front and back ID card photos, and
 * each one is compressed with Luban and uploaded; the server paths that come back are kept in
 * frontPath and backPath. Submitting asks UserBiz to recognise the card, loads the student info
 * and opens a face check dialog; if the check passes, the upload layout gives way to pickers for
 * education and identity category. Saving both choices ends the activity, and back navigation
 * stays blocked until both stages have set their flags.
 */
package com.elritia.jnds.app.user

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.beans.SFItemBean
import com.elritia.jnds.beans.StudentInfoBean
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.dialog.IDCardFaceCheckDialog
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.FileUploadBiz
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.UriHelp
import kotlinx.android.synthetic.main.activity_idcard_upload.*
import java.io.File
import top.zibin.luban.Luban

class IDCardUploadActivity : BaseActivity(Global.mainColor) {

    /**
     * The camera writes the front photo into this fixed cache file. Deleting it before every pick
     * lets onActivityResult tell a camera shot (file exists) from a gallery pick (file missing, so
     * the path comes from the result intent).
     */
    private val frontPicFile by lazy {
        File(cacheDir, "cache_front.jpg")
    }
    private val backPicFile by lazy {
        File(cacheDir, "cache_back.jpg")
    }

    /**
     * Stays null until an upload response carries a filePath for this side; submit passes it with
     * backPath to recognition.
     */
    private var frontPath: String? = null
    private var backPath: String? = null
    /**
     * Falls back to an empty string when the launching intent has no USER_ID extra.
     */
    private val userId: String by lazy { intent.getStringExtra("USER_ID") ?: "" }

    /**
     * Set in the background only after recognition succeeds; the success handler reads it for the
     * greeting and the face check dialog.
     */
    private var studentInfo: StudentInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idcard_upload)
        initView()
    }

    private fun initView() {
        frontImg.setOnClickListener {
            AlertDialog.Builder(this).apply {
                setTitle("图片选取")
                setItems(arrayOf("拍照", "从相册选取")) { _, which ->
                    when (which) {
                        0 -> {
                            // Deleting first keeps a photo from an earlier attempt from being
                            // taken as the new capture.
                            frontPicFile.delete()
                            takePicture(34, frontPicFile)
                        }
                        else -> {
                            frontPicFile.delete()
                            // Same request code as the camera path; because the file was just
                            // deleted, onActivityResult reads the picked image's path from the
                            // returned intent.
                            openImage(34)
                        }
                    }
                }
            }.create().show()
        }

        backImg.setOnClickListener {
            AlertDialog.Builder(this).apply {
                setTitle("图片选取")
                setItems(arrayOf("拍照", "从相册选取")) { _, which ->
                    when (which) {
                        0 -> {
                            backPicFile.delete()
                            takePicture(51, backPicFile)
                        }
                        else -> {
                            backPicFile.delete()
                            openImage(51)
                        }
                    }
                }
            }.create().show()
        }

        submitBtn.setOnClickListener {
            showProgress()
            createObservable {
                // Student info is fetched only when recognition succeeds, and the response itself
                // is returned as the value that onSuccess checks.
                val rsp = UserBiz.idCardRecognition(userId, frontPath!!, backPath!!)
                if (rsp?.success() == true) {
                    studentInfo = UserBiz.getStudentInfo(userId)
                }
                rsp
            }.bind(this, onSuccess = {
                if (it.success()) {
                    // Falls back from userName to nickName to userPhone; if all three are null,
                    // the string template prints "null".
                    nameTxv.text = "您好，${studentInfo?.userName ?: studentInfo?.nickName ?: studentInfo?.userPhone}"
                    showToast("身份证上传成功，请尝试一次人脸对比！")
                    // Kept in checkDialog so that onActivityResult can forward request code 17 to
                    // it; a true result marks the ID stage done and swaps the visible layouts.
                    checkDialog = IDCardFaceCheckDialog(this, userId, studentInfo!!) { result ->
                        if (result) {
                            hasUploadIDCard = true
                            showToast("人脸对比通过！")
                            titleTxv.text = "完善个人信息"
                            setGone(cardUploadLay)
                            setVisible(sfSelectLay)
                        }
                    }.apply { show() }
                } else {
                    showToast(it.returnMsg ?: "提交失败！")
                }
                dismissProgress()
            }, onError = {
                showToast("提交失败！")
                dismissProgress()
            })
        }


        // The chosen SFItemBean is stored in the TextView's tag, and submit2Btn reads it back from
        // there; an untouched tag means nothing has been chosen.
        xlLay.setOnClickListener {
            AlertDialog.Builder(this).apply {
                setTitle("请选择最高学历")
                setItems(xlMap.map { it.name }.toTypedArray()) { _, which ->
                    xlMap.getOrNull(which)?.let {
                        xlTxv.text = it.name
                        xlTxv.tag = it
                    }
                }
            }.create().show()
        }

        sfLay.setOnClickListener {
            AlertDialog.Builder(this).apply {
                setTitle("请选择最高学历")
                setItems(sfMap.map { it.name }.toTypedArray()) { _, which ->
                    sfMap.getOrNull(which)?.let {
                        sfTxv.text = it.name
                        sfTxv.tag = it
                    }
                }
            }.create().show()
        }

        submit2Btn.setOnClickListener {
            // A nullable cast turns an unset tag into null, which the checks below report as a
            // missing choice.
            val xlInfo = xlTxv.tag as SFItemBean?
            val sfInfo = sfTxv.tag as SFItemBean?
            if (xlInfo == null) {
                showToast("请选择学历信息！")
                return@setOnClickListener
            }
            if (sfInfo == null) {
                showToast("请选择身份信息！")
                return@setOnClickListener
            }
            showProgress()
            createObservable {
                UserBiz.updateStuInfo(userId, xlInfo, sfInfo)
            }.bind(
                this,
                onSuccess = {
                    if (it.success()) {
                        // Together with hasUploadIDCard, this releases the back-press block.
                        hasUploadSFAndXL = true
                        showToast("保存成功！")
                        // -1 is the value of Activity.RESULT_OK.
                        setResult(-1)
                        finish()
                    } else {
                        showToast(it.returnMsg ?: "保存失败！")
                    }
                    dismissProgress()
                },
                onError = {
                    showToast("保存失败！")
                    dismissProgress()
                })
        }
    }


    /**
     * The camera writes the full image to the file behind this FileProvider URI, whose authority
     * is "$packageName.fileProvider". For camera shots the result intent is never read.
     */
    private fun takePicture(requestCode: Int, filePath: File) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                this, "$packageName.fileProvider",
                filePath
            )
        )
        startActivityForResult(intent, requestCode)
    }

    private fun openImage(requestCode: Int) {
        // ACTION_PICK with an image MIME type lets the user choose from the gallery; the chosen
        // URI comes back in the result intent.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, requestCode)
    }

    /**
     * onBackPressed lets the user leave only when both flags are true. The first is set when the
     * face check passes, the second when the education and identity choices are saved.
     */
    private var hasUploadIDCard = false
    private var hasUploadSFAndXL = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 17: face check result, 34: front side of the ID card, any other code: back side
        if (requestCode == 17) {
            checkDialog?.onFaceGet()
            return
        }
        // For example, a front camera shot leaves cache_front.jpg in place, so that file is
        // uploaded; a front gallery pick left it deleted, so UriHelp resolves the path from data.
        // Any code other than 17 or 34 is handled as the back side.
        val file = if (requestCode == 34) {
            if (frontPicFile.exists()) frontPicFile
            else File(UriHelp.getPathFromIntent(this, data))
        } else {
            if (backPicFile.exists()) backPicFile
            else File(UriHelp.getPathFromIntent(this, data))
        }
        // A cancelled capture or an unresolved gallery path leaves no file, so the method returns
        // without uploading.
        if (!file.exists()) return
        showProgress("正在上传....")
        createObservable {
            // Luban writes a compressed copy, and that copy is what gets uploaded; upload progress
            // is only logged as a percentage.
            val newFile = Luban.with(this).get(file.absolutePath)
            FileUploadBiz.upload(newFile) {
                Log(this, "上传进度：$it%")
            }
        }.bind(this, {
            // A response without a filePath counts as failure. Otherwise the path is stored for
            // the matching side and shown as its preview, with the side's placeholder drawable
            // passed in as well.
            if (it.filePath != null) {
                if (requestCode == 34) {
                    frontPath = it.filePath
                    BitmapHelp.displayImage(
                        it.filePath,
                        frontImg,
                        R.drawable.icon_idcard_front
                    )
                } else {
                    backPath = it.filePath
                    BitmapHelp.displayImage(
                        it.filePath,
                        backImg,
                        R.drawable.icon_idcard_back
                    )
                }
            } else {
                showToast("上传失败！")
            }
            dismissProgress()
        }, {
            showToast("上传失败！")
            dismissProgress()
        })
    }

    private var checkDialog: IDCardFaceCheckDialog? = null

    override fun onBackPressed() {
        // Blocks back until both stages are done, whichever one is missing.
        if (!hasUploadIDCard || !hasUploadSFAndXL) {
            showToast("请先完善身份信息！")
            return
        }
        super.onBackPressed()
    }

    /**
     * The education levels in the order the picker shows them, so the dialog's which index picks
     * the item directly.
     */
    private val xlMap: List<SFItemBean> =
        listOf(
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
            SFItemBean(90, "其他", "TYPE_OTHER")
        )

    /**
     * The identity categories, indexed the same way. The chosen item is passed whole to
     * UserBiz.updateStuInfo together with the education item.
     */
    private val sfMap: List<SFItemBean> =
        listOf(
            SFItemBean(1, "贫困劳动力和贫困家庭子女", "TYPE_POOR_LABOR_FORCE"),
            SFItemBean(
                2,
                "毕业年度高校毕业生和离校未就业的高校毕业生（含技工院校预备技师班，高级工班和特殊教育院校职业教育类毕业生）",
                "TYPE_GREDUATE"
            ),
            SFItemBean(3, "新生代农民工", "TYPE_NEW_GENERATION"),
            SFItemBean(4, "城乡未继续升学的初高中毕业生（两后生）", "TYPE_COLLEGE_GRADUATES"),
            SFItemBean(5, "城镇登记失业人员", "TYPE_DISABLED"),
            SFItemBean(6, "转岗职工", "TYPE_JOB_TRANSFER"),
            SFItemBean(7, "退役军人", "TYPE_RETIREMENT"),
            SFItemBean(8, "就业困难人员（含残疾人）", "TYPE_JOB_HARD"),
            SFItemBean(9, "山西省户籍和有就业能力及培训需求且未按月领取基本养老金的劳动力", "TYPE_SX"),
            SFItemBean(10, "其他符合享受职业技能培训补贴规定的人员", "TYPE_OTHER_SUBSIDY")
        )
}
