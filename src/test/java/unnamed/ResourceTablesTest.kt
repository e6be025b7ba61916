package unnamed

import android.content.Context
import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import androidx.test.core.app.ApplicationProvider
import jio.cloud.drive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The code finds menu items and strings through the numeric tables; the pinned resources answer them. */
@RunWith(RobolectricTestRunner::class)
class ResourceTablesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun menuItemsAndStringsAreFoundByTheirTableIds() {
        val menu = PopupMenu(context, View(context)).menu
        MenuInflater(context).inflate(R.menu.message_overflow_menu, menu)

        assertNotNull(menu.findItem(ResourceIds.restore_action))
        assertNotNull(menu.findItem(ResourceIds.delete_all_msg_action))
        assertEquals(R.id.restore_action, ResourceIds.restore_action)
        assertEquals(context.getString(R.string.icon_checked_filled), context.getString(StringResourceIds2.icon_checked_filled))
    }
}
