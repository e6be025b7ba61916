/*
 * Base fragment that fetches the PromotionalViewModel and FamilyShareViewModel scoped to its host
 * activity in onCreate, so every fragment in that activity that asks for them gets the same two
 * instances. Its setToolbarTitle override does nothing.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.scanlibrary.ui.viewmodel.FamilyShareViewModel
import unnamed.PromotionalViewModel

open class PromotionalShareFragment : BaseFragment() {

    lateinit var pramotionalVM: PromotionalViewModel
    lateinit var familyShareViewModel: FamilyShareViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            pramotionalVM = ViewModelProviders.of(it).get(PromotionalViewModel::class.java)
            familyShareViewModel =
                ViewModelProviders.of(it).get(FamilyShareViewModel::class.java)
        }
    }

    override fun setToolbarTitle() {

    }
}
