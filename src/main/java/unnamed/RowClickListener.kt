/*
 * Callback for a row click, receiving an int type and optional family details.
 */
package unnamed

import com.vallelia.jio.jiosdk.networkRetrofit.model.FamilyDetails

interface RowClickListener {
    fun onRowClickListner(type: Int, getFamilyDetails: FamilyDetails?)
}
