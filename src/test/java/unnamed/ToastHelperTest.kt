package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToastHelperTest {

    @Test
    fun aPhoneShowsOneToastAtATimeAndQueuesTheRest() {
        ToastHelper.dismissAllToasts()

        ToastHelper.showErrorToast(JDSToastAttributes(id = 1, title = "Upload failed"))
        ToastHelper.showDefaultToast(JDSToastAttributes(id = 2, title = "Saved"))

        val active = ToastHelper.getToasts2(onlyActive = true)
        assertEquals(listOf(1), active.map { it.id })
        assertEquals(listOf(1, 2), ToastHelper.getToasts2(onlyActive = false).map { it.id })
        // An error toast carries the error icon as its prefix.
        assertEquals(DrawableResourceIds.ic_jds_error_colored.toString(), (active.single().prefix as IconAttributes).ic)
        ToastHelper.dismissAllToasts()
    }
}
