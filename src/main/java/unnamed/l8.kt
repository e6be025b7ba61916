package unnamed

import androidx.activity.result.ActivityResultRegistry

/**
 * Gives access to an ActivityResultRegistry for registering result launchers.
 */
public interface l8{
  public val activityResultRegistry:ActivityResultRegistry
}
