/*
 * Hosts MergeDetailFragment, forwarding the bundle stored under "jio_intent_string_key1" as its
 * arguments, and closes itself on any activity result.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import com.meldalia.cloud.tej.amiko.fragment.MergeDetailFragment
import com.meldalia.cloud.tej.client.app.BaseCompatActivity

import unnamed.ResourceIds
import unnamed.LayoutIds3

@StabilityInferred(parameters = 0)
class MergeDetailActivity : BaseCompatActivity() {


    override fun takeActionForDeepLinks() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds3.merge_detail_activity)
        val frag: Fragment = MergeDetailFragment.newInstance()
        frag.arguments = intent.getBundleExtra("jio_intent_string_key1")
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the earlier one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(ResourceIds.merge_detail_container, frag).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Finishes whatever the request or result codes are.
        finish()
    }
}
