package unnamed

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen images' click throttle: one click handled per 500 ms. */
@RunWith(RobolectricTestRunner::class)
class HeadersViewModelTest {

    @Test
    fun aSecondClickWithinHalfASecondIsIgnoredThenClicksAreAcceptedAgain() {
        val viewModel = HeadersViewModel()
        var clicks = 0

        viewModel.onClick { clicks++ }
        viewModel.onClick { clicks++ }
        assertEquals(1, clicks)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        viewModel.onClick { clicks++ }
        assertEquals(2, clicks)
    }
}
