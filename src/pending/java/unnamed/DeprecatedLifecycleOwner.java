/*
 * Declares a deprecated LifecycleOwner subtype whose getLifecycle returns androidx.lifecycle.f.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

@Deprecated
public interface DeprecatedLifecycleOwner extends LifecycleOwner {
    @NonNull
    androidx.lifecycle.f getLifecycle();
}
