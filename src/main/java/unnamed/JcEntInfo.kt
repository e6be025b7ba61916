package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The enterprise's sharing settings sent with the team-folder list ("jcEntInfo").
 */
@Keep
data class JcEntInfo(
    @SerializedName("allowPublicShare") val allowPublicShare: Boolean? = null,
    @SerializedName("allowExtPrivateShare") val allowExtPrivateShare: Boolean? = null
)
