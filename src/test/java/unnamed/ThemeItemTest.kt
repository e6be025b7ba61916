package unnamed

import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeItemTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aFastScrollThumbnailTakesOneColumnAndReportsItsPosition() {
        val thumbs = arrayListOf<CellItem>(
            ThemeItem(FastScrollItem("p1", "Beach", null, null, null), null, "4", "0", "0"),
            ThemeItem(FastScrollItem("p2", "Hills", null, null, null), null, "4", "0", "0"),
        )
        val clicked = mutableListOf<Int>()
        val adapter = ComponentAdapter(thumbs, CellSpanHelper)
        adapter.select(0) { clicked.add(it) }
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(1)) as FastScrollViewHolder
        adapter.onBindViewHolder(holder, 1)

        assertEquals(1, CellSpanHelper.getSpanSize(thumbs[1], 4))
        assertEquals("Hills", holder.imageFramelayout.contentDescription)
        holder.rootView.performClick()
        assertEquals(listOf(1), clicked)
    }
}
