/*
 * Shows one email entry in a RecyclerView row. The name label and cross button are looked up once
 * per holder, and each bind writes the email address and sends cross taps to the listener.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailData
import com.meldalia.cloud.tej.amiko.fragment.OnButtonClickListener

@StabilityInferred(parameters = 0)
class EmailViewHolder(itemView: View, private val onImageClickListener: OnButtonClickListener<EmailData>) :
    RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView
    private val userName: TextView = rootView.findViewById(R.id.user_name)
    private val crossButton: ShapeFontButton = rootView.findViewById(R.id.cross_icon)

    fun bind(user: EmailData, position: Int) {
        userName.text = user.emailId
        // Each bind replaces the previous click listener, so a recycled row reports only its
        // current entry and position.
        crossButton.setOnClickListener {
            onImageClickListener.onRowClicked(user, position)
        }
    }
}
