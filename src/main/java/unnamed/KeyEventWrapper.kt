/*
 * Wraps an Android KeyEvent in an inline value class whose toString names the event.
 */
package unnamed

import android.view.KeyEvent
import kotlin.jvm.JvmInline

@JvmInline
value class KeyEventWrapper(
  val nativeKeyEvent: KeyEvent,
) {
  override fun toString(): String {
    return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
  }
}
