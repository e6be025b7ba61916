package unnamed

import android.content.res.Configuration
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Wrapper class holding state information about whether the activity is in or
 * exiting picture-in-picture (PiP) mode.
 */
public class PictureInPictureState(
    /**
     * Value representing if the activity is in or exiting PiP mode. `true` if
     * the activity is in PiP mode, else `false`.
     */
    public val isInPictureInPictureMode: Boolean
) {

    /**
     * The new configuration in pip mode of the activity.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public var configuration: Configuration? = null

    /**
     * Alternative constructor
     *
     * @param isInPictureInPictureMode True if the activity is in picture-in-picture mode.
     * @param newConfig The new configuration of the activity.
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public constructor(isInPictureInPictureMode: Boolean, newConfig: Configuration) : this(
        isInPictureInPictureMode
    ) {
        // Only this constructor sets the configuration, and it requires API level O. Instances
        // made with the primary constructor keep it null.
        configuration = newConfig
    }
}
