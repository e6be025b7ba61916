/*
 * Implements RowClickListener with an empty handler, so a row click does nothing, whatever the
 * position or details.
 */
package com.meldalia.cloud.tej.amiko.fragment

import com.vallelia.jio.jiosdk.networkRetrofit.model.FamilyDetails
import unnamed.RowClickListener

class FamilyRowClickListener : RowClickListener {
    override fun onRowClickListner(position: Int, familyDetails: FamilyDetails?) {

    }

}
