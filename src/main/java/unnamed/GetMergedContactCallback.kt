/*
 * Callback pair for a merged-contact request, each given an optional message.
 */
package unnamed

import android.os.Message

interface GetMergedContactCallback {
  fun onFailure(message: Message?)
  fun onSuccess(message: Message?)
}
