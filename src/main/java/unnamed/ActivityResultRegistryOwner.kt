/*
 * Exposes an ActivityResultRegistry through a single read-only property.
 */
package unnamed

import androidx.activity.result.ActivityResultRegistry

public interface ActivityResultRegistryOwner{
  public val activityResultRegistry:ActivityResultRegistry
}
