/*
 * Wraps an Android PathEffect so it can be used as PathEffect2.
 */
package unnamed

import android.graphics.PathEffect

class AndroidPathEffect(internal val nativePathEffect: PathEffect) : PathEffect2
