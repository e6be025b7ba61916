/*
 * Binds one share recipient to a list row: it shows the recipient's email or mobile text and
 * forwards a row tap, with the recipient and its position, to the supplied ItemBinder2.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.network.implementations.ShareContactsRecipientsResponseNew
import com.privilix.StringProvider

class ShareContactsViewHolder(itemView: View, val onImageClickListener: ItemBinder2<ShareContactsRecipientsResponseNew>, val stringProvider: StringProvider) : RecyclerView.ViewHolder(itemView) {
    val rootView: View = itemView
    val userName: TextView = rootView.findViewById(R.id.user_name)

    init {
        // This text shows until bind replaces it.
        userName.text = stringProvider.getString("share")
    }

    fun bind(user: ShareContactsRecipientsResponseNew, position: Int) {
        userName.text = user.emailorMobile
        rootView.setOnClickListener {
            onImageClickListener.bind(user, position)
        }
    }
}
