/*
 * Hosts the STB PIN details screen in one container and passes back presses to the current
 * fragment. On a fresh start onCreate adds the details fragment. After recreation it finds the
 * restored instance by its tag instead of adding a second one. showFragment both records the new
 * current fragment and adds it to the container.
 */
package com.meldalia.cloud.tej.stbpin

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.client.frag.BaseFragment
import unnamed.LayoutIds3
import unnamed.ResourceIds

class SetStbPinActivity : BaseCompatActivity() {

    @JvmField
    var fragmentManager: FragmentManager? = null

    @JvmField
    var currentFragment: BaseFragment? = null

    override fun takeActionForDeepLinks() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds3.activity_app_setting)
        fragmentManager = supportFragmentManager
        // The details fragment is added under its own class name, not activityName, so the branch
        // below repeats the lookup with that tag when this finds nothing.
        currentFragment = fragmentManager?.findFragmentByTag(activityName) as BaseFragment?
        if (savedInstanceState == null) {
            showFragment(
                StbpinDetailsFreagment.newInstance(),
                ResourceIds.fragment_app_setting_container,
                StbpinDetailsFreagment::class.java.canonicalName,
                false
            )
        } else if (currentFragment == null) {
            currentFragment = fragmentManager?.findFragmentByTag(
                StbpinDetailsFreagment::class.java.canonicalName
            ) as BaseFragment?
        }
    }

    override fun onBackPressed() {
        // The fragment returns true when it has handled the press. When currentFragment is null
        // the press is ignored and the activity stays open.
        currentFragment?.let {
            if (!it.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun showFragment(fragment: BaseFragment?, containerViewId: Int, tag: String?, addToBackStack: Boolean) {
        currentFragment = fragment
        if (fragmentManager == null) {
            fragmentManager = supportFragmentManager
        }
        fragmentManager?.let {
            if (addToBackStack) {
                // add keeps earlier fragments in the container beneath the new one. addToBackStack
                // lets the back key undo this transaction. A null fragment makes !! throw.
                it.beginTransaction().add(containerViewId, fragment!!, tag).addToBackStack(null).commit()
            } else {
                it.beginTransaction().add(containerViewId, fragment!!, tag).commit()
            }
        }

    }

    companion object {
        /**
         * Tag for the first fragment lookup in onCreate.
         */
        val activityName: String? = SetStbPinActivity::class.java.canonicalName
    }

}
