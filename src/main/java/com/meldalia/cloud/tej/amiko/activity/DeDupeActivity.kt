/*
 * Opens the duplicate-merge screen: on creation it starts DeDupeMergeManager, asks the SDK
 * wrapper's merge helper for the contact summary and puts a new MergeListFragment in the
 * container. On destroy it releases the manager and clears its dialog and action listeners so they
 * no longer refer to this screen.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.meldalia.cloud.tej.amiko.fragment.MergeListFragment
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.sdk.SdkWrapper

import unnamed.ActivityDedupeBinding
import unnamed.DeDupeMergeManager
import unnamed.ResourceIds

class DeDupeActivity : BaseCompatActivity() {

    private var fragmentManager: FragmentManager? = null
    private var mergeListFragment: MergeListFragment? = null
    private var binding: ActivityDedupeBinding? = null

    private fun showMergeListFragment() {
        mergeListFragment = MergeListFragment.newInstance()
        mergeListFragment?.let {
            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, accepting that the change may be missing when that state is restored.
            fragmentManager?.beginTransaction()?.replace(ResourceIds.fragment_dedupe_container, it, MergeListFragment::class.java.canonicalName)?.commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDedupeBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        fragmentManager = supportFragmentManager

        DeDupeMergeManager.start()
        SdkWrapper.getInstance()?.deDupeMergeHelper?.getDeDupeContactSummary() // request the contact summary
        showMergeListFragment()
    }

    override fun takeActionForDeepLinks() {

    }

    override fun onDestroy() {
        super.onDestroy()
        DeDupeMergeManager.release()
        DeDupeMergeManager.setDialogActionListener(null)
        DeDupeMergeManager.setActionCallback(null)
    }

}
