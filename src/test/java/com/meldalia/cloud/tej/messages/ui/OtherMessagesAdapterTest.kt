package com.meldalia.cloud.tej.messages.ui

import android.app.Activity
import android.widget.FrameLayout
import android.os.Looper
import com.galsavik.filesdk.tap
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.OtherMessagesRowBinding

@RunWith(RobolectricTestRunner::class)
class OtherMessagesAdapterTest {

    @Test
    fun aMessageRowShowsSenderAndTextAndOpensItsThread() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val opened = mutableListOf<Pair<String?, String?>>()
        val adapter = OtherMessagesAdapter(activity, object : OtherMessagesAdapter.RowClickListener {
            override fun onMessagesRowViewClickListener(threadId: String?, phoneNo: String?) {
                opened += threadId to phoneNo
            }
        })
        adapter.updateList(listOf(JioLocalMessage().apply {
            phoneNo = "BANK-ALERT"; text = "Your balance is 100"; threadId = "42"; createdDate = 0L
        }))

        val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        val row = OtherMessagesRowBinding.bind(holder.itemView)
        assertEquals("BANK-ALERT", row.titleView.text.toString())
        assertEquals("Your balance is 100", row.descriptionView.text.toString())

        // The row on the screen, tapped as a finger does.
        activity.setContentView(holder.itemView)
        shadowOf(Looper.getMainLooper()).idle()
        tap(row.classTypeParent)
        assertEquals(listOf<Pair<String?, String?>>("42" to "BANK-ALERT"), opened)
    }
}
