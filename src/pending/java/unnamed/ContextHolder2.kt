/*
 * Wraps an Android Context as a ContextComponent, exposing it read-only.
 */
package unnamed

import android.content.Context

class ContextHolder2(val context: Context): ContextComponent
