/*
 * Callback for StateTransition objects being added or removed.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StateListener {
    void onAdded(@NonNull StateTransition transition);

    void onRemoved(@NonNull StateTransition transition);
}
