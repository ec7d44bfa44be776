/*
 * Turns home banner records into list rows: each row is inflated from the banner layout, and its
 * ratio image view is handed to BitmapHelp with the record's poster URL and a placeholder
 * drawable.
 */
package com.elritia.jnds.app.home.fragment_home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elritia.jnds.R
import com.elritia.jnds.beans.HomeBannerItem
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.views.RatioImageView
import com.mx.recycleview.base.BaseSimpleAdapt

class BannerAdapt : BaseSimpleAdapt<HomeBannerItem>() {
    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        // Inflates through the parent's context instead of the supplied inflater; attachToRoot is
        // false so the adapter attaches the row.
        return LayoutInflater.from(parent.context).inflate(R.layout.adapt_home_sy_banner,parent,false)
    }

    override fun bindView(position: Int, itemView: View, record: HomeBannerItem) {
        itemView.findViewById<RatioImageView>(R.id.img).apply {
            BitmapHelp.displayImage(record.posterAppImgUrl,this,R.drawable.bg_place_holder)
        }
    }
}
