/*
 * Offers static list and view helpers. getScrollOffset and setScrollOffset read and restore the
 * first row's top offset, but only while the list shows its first item. setBackgroundAlpha paints
 * a view black at a chosen opacity. getConnectionsText returns null for any input.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ListView
import com.meldalia.cloud.tej.amiko.viewmodel.ContactLoaderViewModel
import com.privilix.StringProvider

object ContactListHelper {
    val TAG: String = ContactListHelper::class.java.simpleName

    private val contactModule = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = contactModule.value.createStringProvider(SdkModule.CONTACT_MODULE)

    fun getConnectionsText(context: Context?, contactData: ContactLoaderViewModel.Result?): String? {
        return null
    }

    fun getScrollOffset(listView: ListView?): Int {
        // Int.MIN_VALUE is returned when the list is null, has no children, or is scrolled past
        // its first item.
        var scrollOffset = Int.MIN_VALUE
        if (listView != null && listView.childCount != 0 && listView.firstVisiblePosition == 0) {
            scrollOffset = listView.getChildAt(0).top
        }
        return scrollOffset
    }

    fun setScrollOffset(view: ListView?, offset: Int) {
        // Only non-positive offsets are applied, because a first row pushed upward has a top of
        // zero or less.
        if (view != null && view.childCount != 0 && view.firstVisiblePosition == 0 && offset <= 0) {
            if (view.getChildAt(0).top == offset) {
                // already set
            } else {
                view.setSelectionFromTop(0, offset)
            }
        }
    }

    fun setBackgroundAlpha(view: View?, alpha: Float) {
        if (view != null) {
            val alphaValue = FloatClamp.clamp(alpha, 0f, 1f)
            // The clamped alpha fills only the top byte of the ARGB int, so RGB stays zero. For
            // example, 0.5 gives 127, which makes 0x7F000000.
            view.setBackgroundColor((((255 * alphaValue).toInt()) shl 24))
        }
    }
}
