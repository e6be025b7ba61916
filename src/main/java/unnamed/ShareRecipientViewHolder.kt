/*
 * Renders one share recipient in a RecyclerView row. The init block runs after nameView is
 * assigned and shows a "share" placeholder, which bind later replaces. Bind also routes row clicks
 * to the ItemBinder2 with the user and position.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.network.implementations.ShareRecipientsResponse
import com.privilix.StringProvider

class ShareRecipientViewHolder(
    itemView: View,
    val onImageClickListener: ItemBinder2<ShareRecipientsResponse>,
    val stringProvider: StringProvider,
) : RecyclerView.ViewHolder(itemView) {
    val rootView: View = itemView
    val nameView: TextView = rootView.findViewById(ViewIds.user_name)

    fun bind(user: ShareRecipientsResponse, position: Int) {
        // When both names are empty, the row shows only the id. For firstName "A", lastName "B"
        // and id "7", it shows "A B ( 7 ) ".
        if (user.firstName == "" && user.lastName == "") {
            nameView.text = user.recipientId
        } else
            nameView.text = user.firstName + " " + user.lastName + " ( " + user.recipientId + " ) "

        rootView.setOnClickListener {
            onImageClickListener.bind(user, position)
        }
    }


    init {
        nameView.text = stringProvider.getString("share")
    }
}
