/*
 * Shows a student's class tab and live tab by swapping two fragments in one container with hide
 * and show. onCreate passes the saved state to dropRestoredFragments before initView clicks the
 * first radio button, so the class fragment appears first.
 */
package com.elritia.jnds.app.user

import android.os.Bundle
import android.widget.RadioButton
import androidx.fragment.app.FragmentTransaction
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.getTAG
import com.elritia.jnds.fragments.student.MyClassFragment_Class
import com.elritia.jnds.fragments.student.MyClassFragment_Live

class StudentMyClassActivity : BaseActivity() {

    private var mCurrentFragment: BaseFragment? = null
    /**
     * Both fragments are created with the activity, not lazily, and live as long as it does.
     */
    private val bjFragment = MyClassFragment_Class()
    private val zbFragment = MyClassFragment_Live()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_my_class)
        dropRestoredFragments(savedInstanceState, R.id.fragment_content)
        initView()
    }

    private fun initView(){
        findViewById<RadioButton>(R.id.bjRB).setOnClickListener { gotoFragment(bjFragment) }
        findViewById<RadioButton>(R.id.zbRB).setOnClickListener { gotoFragment(zbFragment) }

        findViewById<RadioButton>(R.id.bjRB).performClick()
    }

    private fun gotoFragment(cFragment: BaseFragment) {
        val beginTransaction: FragmentTransaction? = supportFragmentManager.beginTransaction()
        if (beginTransaction == null) {
            return
        }
        // Re-selecting the visible tab does nothing.
        if (mCurrentFragment === cFragment) {
            return
        }
        if (mCurrentFragment != null) {
            beginTransaction.hide(mCurrentFragment!!)
        }
        if (!cFragment.isAdded) {
            beginTransaction.add(
                R.id.fragment_content,
                cFragment,
                cFragment.getTAG()
            )
        } else {
            beginTransaction.show(cFragment)
        }

        // Plain commit throws if it runs after the activity state has been saved.
        beginTransaction.commit()
        // Recorded after the commit so the next switch hides this fragment.
        mCurrentFragment = cFragment
    }
}
