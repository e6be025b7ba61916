package com.simplecityapps.recyclerview_fastscroll.simplefasrscroll

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilix.StringProvider
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FastScrollListener
import unnamed.Priority
import unnamed.SdkModule
import unnamed.StringRepository

@RunWith(RobolectricTestRunner::class)
class SimpleFastScrollRecyclerViewTest {

    // 100 rows of 50 px, ten to a section "A".."J".
    private class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SimpleFastScrollRecyclerView.SectionNameProvider {
        override fun getItemCount() = 100
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, 50) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "Row $position"
        }
        override fun getSectionName(position: Int) = ('A' + position / 10).toString()
    }

    // The layout's empty-screen view reads its texts from the string provider.
    @Before
    fun koin() {
        startKoin {
            modules(module {
                single<StringRepository> {
                    object : StringRepository {
                        override val priority = Priority.HIGH
                        override fun setLanguage(language: String) {}
                        override fun createStringProvider(stringModules: SdkModule) =
                            StringProvider(org.robolectric.RuntimeEnvironment.getApplication(), stringModules.moduleName, "")
                        override fun clearData() {}
                        override fun forcedSync() {}
                        override fun sync() {}
                        override fun showUI() {}
                    }
                }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun draggingTheThumbScrollsTheContactListAndNamesTheSectionReached() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The contact backup screen's layout, as its binding inflates it. Its pull-to-refresh
        // container TejSwipeRefreshLayout is declared nowhere yet; a plain frame stands in for it.
        val inflater = LayoutInflater.from(activity).cloneInContext(activity).apply {
            factory2 = object : LayoutInflater.Factory2 {
                override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet) =
                    if (name.endsWith(".TejSwipeRefreshLayout")) FrameLayout(context, attrs) else null
                override fun onCreateView(name: String, context: Context, attrs: AttributeSet) = null
            }
        }
        val root = inflater.inflate(R.layout.am_cab_fragment_recycler, null)
        val list = root.findViewById<SimpleFastScrollRecyclerView>(R.id.cab_contact_list_recycler)
        list.layoutParams = FrameLayout.LayoutParams(-1, -1)
        activity.setContentView(root)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = Rows()
        val sections = mutableListOf<String?>()
        list.setOnFastScrollStateChangeListener(object : FastScrollListener {
            override fun onFastScrollStart() {}
            override fun onFastScrollStopWithSection(section: String?) { sections.add(section) }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // Drawing places the thumb at the top of the track, at the right edge.
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))

        val x = list.width - list.getScrollBarWidth() / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        touch(MotionEvent.ACTION_DOWN, 30f)
        touch(MotionEvent.ACTION_MOVE, 60f)
        val half = (list.height - list.getScrollBarThumbHeight()) / 2f
        touch(MotionEvent.ACTION_MOVE, 60f + half)
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        assertTrue("list moved to the middle, first row $first", first in 30..70)
        // The popup names the section of the row that the thumb brings to the top.
        val slop = ViewConfiguration.get(activity).scaledTouchSlop
        touch(MotionEvent.ACTION_MOVE, 60f + half + 2 * slop)
        touch(MotionEvent.ACTION_UP, 60f + half + 2 * slop)

        val reached = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        assertEquals(listOf(('A' + reached / 10).toString()), sections)
    }
}
