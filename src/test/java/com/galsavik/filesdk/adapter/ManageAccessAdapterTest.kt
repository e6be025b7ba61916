package com.galsavik.filesdk.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.network.implementations.ShareRecipientsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ItemBinder2
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class ManageAccessAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun bindsEachRecipientIntoItsRowAndReportsTheDropDownClick() {
        val users = arrayListOf(
            ShareRecipientsResponse("owner@x.in", "O", "Y", "", "Asha", "Rao"),
            ShareRecipientsResponse("reader@x.in", "V", "N", "", "", ""),
            ShareRecipientsResponse("editor@x.in", "E", "Y", "", "Ravi", "K"),
        )
        val clicked = mutableListOf<Pair<String?, Int>>()
        val adapter = ManageAccessAdapter(users, object : ItemBinder2<ShareRecipientsResponse> {
            override fun bind(data: ShareRecipientsResponse, pos: Int) {
                clicked.add(data.recipientId to pos)
            }
        }, StringProvider(context, "files", ""))
        val parent = FrameLayout(context)

        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }

        assertEquals(3, adapter.itemCount)
        // The owner: full name, owner label, no access picker.
        assertEquals("Asha Rao", rows[0].emailText.text.toString())
        assertEquals("Owner", rows[0].accessTypeText.text.toString())
        assertEquals(View.GONE, rows[0].accessTypeContainer.visibility)
        assertEquals(View.VISIBLE, rows[0].ownerText.visibility)
        // No first name: the recipient id; "V" reads.
        assertEquals("reader@x.in", rows[1].emailText.text.toString())
        assertEquals("Can read", rows[1].itemView.findViewById<TextView>(ViewIds.edit_access_type).text.toString())
        assertEquals("Can edit", rows[2].accessTypeText.text.toString())

        rows[2].accessTypeContainer.performClick()
        rows[0].accessTypeContainer.performClick()
        // The owner's row reports no click.
        assertEquals(listOf<Pair<String?, Int>>("editor@x.in" to 2), clicked)
        assertTrue(adapter.currentPosition == 2)
    }
}
