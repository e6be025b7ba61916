/*
 * Pairs a view with its image load job; the job field is volatile, so a reassignment is visible
 * across threads.
 */
package unnamed

import android.view.View

class ViewJobHolder(val view: View, @Volatile var job: DeferredValue<ImageLoadState>) :
    ImageLoadHandle
