/*
 * Shows a home-screen group of up to two master live entries, plus a link to the full list. The
 * view inflates its layout into itself and keeps the two slots' views in parallel lazy arrays
 * indexed 0 and 1. init should run first: it calls setInVisible on both slots and wires the more
 * link to MasterLiveListActivity. Each setInfo call then fills and shows one slot, so a slot that
 * is never filled stays hidden.
 */
package com.zalrorix.muke.app.home.student.fragment_home

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveListActivity
import com.zalrorix.muke.base.setInVisible
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.databinding.LayoutHomeGroupMasterLiveBinding
import com.zalrorix.muke.utils.BitmapHelp

class HomeGroupMasterLiveLay : LinearLayout {

    /**
     * Inflated with attachToRoot true, so the layout becomes this LinearLayout's children. The
     * initializer runs after super(), when context is available.
     */
    val binding: LayoutHomeGroupMasterLiveBinding = LayoutHomeGroupMasterLiveBinding.inflate(LayoutInflater.from(context),this,true)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    private val lays by lazy {
        arrayOf(
            binding.live1Lay,binding.live2Lay
        )
    }
    private val imgs by lazy {
        arrayOf(
            binding.live1Img,binding.live2Img
        )
    }
    private val status by lazy {
        arrayOf(
            binding.live1StatusTxv,binding.live2StatusTxv
        )
    }

    private val titles by lazy {
        arrayOf(
            binding.live1TitleTxv,binding.live2TitleTxv
        )
    }

    private val infos by lazy {
        arrayOf(
            binding.live1InfoTxv,binding.live2InfoTxv
        )
    }

    fun init(){

        lays.forEach {
            it.setInVisible()
        }
        binding.liveMoreLay.setOnClickListener {
            context.startActivity(Intent(context,MasterLiveListActivity::class.java))
        }
    }
    fun setInfo(index:Int,img:String?,title:String?,statu:String?,info:String?,click:() -> Unit){
        // Indices past the two slots are ignored. Each call also makes the whole group visible and
        // replaces that slot's click listener.
        if(index >= lays.size) return
        this.setVisible()
        BitmapHelp.displayImage(img,imgs[index],R.drawable.bg_place_holder)
        lays[index].setVisible()
        status[index].text = statu
        titles[index].text = title
        infos[index].text = info
        lays[index].setOnClickListener {
            click()
        }
    }

}
