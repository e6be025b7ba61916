/*
 * Base fragment that fetches the FamilyShareViewModel scoped to its host activity in onCreate, so
 * subclasses in the same activity share one instance; its setToolbarTitle override does nothing.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.scanlibrary.ui.viewmodel.FamilyShareViewModel

open class BaseFamilyShareFragment : BaseFragment() {

    lateinit var familyShareViewModel: FamilyShareViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            familyShareViewModel = ViewModelProviders.of(it).get(FamilyShareViewModel::class.java)
        }
    }

    override fun setToolbarTitle() {

    }
}
