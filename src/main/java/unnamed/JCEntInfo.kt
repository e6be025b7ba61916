/*
 * Gson-mapped flags for public and external private sharing, each null when absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class JCEntInfo(
    @SerializedName("isAllowPublicShare") val isAllowPublicShare: Boolean? = null,
    @SerializedName("isAllowExtPrivateShare") val isAllowExtPrivateShare: Boolean? = null,
)
