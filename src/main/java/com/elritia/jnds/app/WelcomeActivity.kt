/*
 * Shows four welcome images in a pager and reveals the home button only when the last page is
 * showing. "WELCOME_PAGE" is set to "1" both on opening and when the home button is tapped, and
 * tapping it also closes the screen. The adapter builds a bare ImageView for each page and binds
 * the drawable id held in imgList.
 */
package com.elritia.jnds.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.views.PagerView
import com.mx.recycleview.base.BaseSimpleAdapt

class WelcomeActivity : BaseActivity() {
    private val imgList = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        val imgResIds = arrayOf(
            R.drawable.welcome_1,
            R.drawable.welcome_2,
            R.drawable.welcome_3,
            R.drawable.welcome_4
        )

        // Storing the flag at creation records it even if the user leaves without reaching the
        // button.
        MyApp.setProp("WELCOME_PAGE", "1")

        imgList.addAll(imgResIds)

        findViewById<PagerView>(R.id.pagerView).setAdapter(object : BaseSimpleAdapt<Int>(imgList) {
            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
            ): View {
                val imageView = ImageView(this@WelcomeActivity)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                // -1 is MATCH_PARENT, so each image fills the page in both width and height.
                imageView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                return imageView
            }

            override fun bindView(position: Int, itemView: View, record: Int) {
                (itemView as ImageView).setImageResource(record)
            }
        },false)

        // The home button only shows on the last page
        findViewById<PagerView>(R.id.pagerView).addOnPageChangeListener {
            // With four images the last index is 3, so the button appears only on page 3.
            findViewById<TextView>(R.id.goHomeBtn).visibility =
                if (it == imgList.size - 1) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.goHomeBtn).setOnClickListener {
            MyApp.setProp("WELCOME_PAGE", "1")
            finish()
        }

        findViewById<PagerView>(R.id.pagerView).setCurrentItem(0, false)

    }

}
