package com.meldalia.cloud.tej.messages.ui

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DateHeader
import unnamed.MessageHolder
import unnamed.R
import unnamed.ResourceIds

@RunWith(RobolectricTestRunner::class)
class ConversationAdapterTest {

    private fun message(type: String?, text: String) = MessageHolder().apply {
        message = JioLocalMessage().apply { msgType = type; this.text = text; createdDate = 0L }
    }

    @Test
    fun aConversationShowsItsDateRowsThenReceivedAndSentMessages() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val date = DateHeader().apply { setDate("12 Dec 2026") }
        val adapter = ConversationAdapter(activity, listOf(date, message("1", "hi"), message("incoming", "hello"),
            message("2", "bye"), message(null, "later")))

        // A date row, then two received messages (type "1" or "incoming"), then two sent ones.
        assertEquals(listOf(0, 2, 2, 1, 1), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })

        val parent = FrameLayout(activity)
        fun rowText(position: Int, id: Int): String {
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            return holder.itemView.findViewById<TextView>(id).text.toString()
        }
        assertEquals("12 Dec 2026", rowText(0, R.id.date))
        assertEquals("hi", rowText(1, ResourceIds.left_textDesc))
        assertEquals("bye", rowText(3, R.id.right_text_desc))
    }
}
