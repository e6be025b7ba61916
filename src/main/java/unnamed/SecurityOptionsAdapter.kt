/*
 * Shows SecurityOption rows in a RecyclerView, each with a title, an optional subtitle and a
 * trailing icon for navigation or selection state. onCreateViewHolder inflates a row and
 * ViewHolder looks up its views once. onBindViewHolder then resets every styled property from the
 * option at that position, because rows are recycled. A tap logs a screen view for positions 1 and
 * 2, then passes the option to the listener set through setOptionClickListener.
 */
package unnamed

import com.meldalia.cloud.tej.common.Util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton

class SecurityOptionsAdapter(
    private val ctx: Context,
    private var securityOptionsList: ArrayList<SecurityOption>
) :
    RecyclerView.Adapter<SecurityOptionsAdapter.ViewHolder>() {
    /**
     * Stays null until setOptionClickListener is called, and taps before then only log analytics.
     */
    private var listener: OptionClickListener? = null
    fun setOptionClickListener(value: OptionClickListener) {
        this.listener = value
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null textStringId leaves the title text null.
        holder.title.text =
            securityOptionsList[position].textStringId?.let { ctx.getString(it) }
        // Both branches set a color so that a recycled row never keeps a warning color from an
        // earlier option.
        if (securityOptionsList[position].showTitleAsWarning)
            holder.title.setTextColor(
                ctx.resources.getColor(
                    ColorResourceIds.paletteCall2Action
                )
            )
        else
            holder.title.setTextColor(holder.defaultTitleColors)
        // A subtextStringId of -1 means no subtitle; the else branch must restore VISIBLE because
        // a recycled row may have been hidden.
        if (securityOptionsList[position].subtextStringId == -1) {
            Util.hideViewGone(holder.subtitle)
        } else {
            holder.subtitle.visibility = View.VISIBLE
            holder.subtitle.text = securityOptionsList[position].subtextStringId?.let {
                ctx.getString(
                    it
                )
            }
        }
        // Resets the icon to gray on every bind, because only the selected branch below overrides
        // it.
        holder.arrow.setIconColor(
            ContextCompat.getColorStateList(
                ctx,
                R.color.intermediate_gray
            )
        )
        // Navigation takes precedence: an option that navigates shows the arrow even if it is also
        // selected.
        if (securityOptionsList[position].shouldNavigate) {
            holder.arrow.setIconText(ctx.getString(ResourceStrings.icon_right_open_arrow_option))
        } else if (securityOptionsList[position].selected) {
            holder.arrow.setIconColor(
                ContextCompat.getColorStateList(
                    ctx,
                    ColorResourceIds.paletteCall2Action
                )
            )
            holder.arrow.setIconText(ctx.getString(StringResourceIds2.icon_filled_circle))
        } else {
            holder.arrow.setIconText(ctx.getString(ResourceStrings.icon_circle_all_inactive))
        }
        // The lambda keeps the position from this bind for both the analytics choice and the list
        // lookup.
        holder.container.setOnClickListener { v: View? ->
            when (position) {
                1 -> {
                    //Device lock
                    JioAnalyticUtil.logScreenViewed(ctx, DriveConstants.devicelockValue, null)
                }
                2 -> {
                    //Custom Passphrase
                    JioAnalyticUtil.logScreenViewed(ctx, "Custom Passphrase", null)
                }
            }
            listener?.onOptionClicked(securityOptionsList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(ctx)
                .inflate(LayoutIds3.item_security_option, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return securityOptionsList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: ConstraintLayout = itemView.findViewById(ResourceIds.securityOptionListItemParent)
        var title: TextView = itemView.findViewById(ResourceIds.securityOptionListItemTitle)
        /**
         * Read at construction, before any bind changes the color, so it holds the layout's own
         * title colors for the non-warning case.
         */
        val defaultTitleColors = title.textColors
        var subtitle: TextView = itemView.findViewById(ResourceIds.securityOptionListItemSubtitle)
        var arrow: ShapeFontButton = itemView.findViewById(ResourceIds.rightArrow)
    }

    interface OptionClickListener {
        fun onOptionClicked(option: SecurityOption)
    }
}
