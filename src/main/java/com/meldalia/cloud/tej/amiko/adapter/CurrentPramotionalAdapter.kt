/*
 * Binds StoragePromotion records into RecyclerView rows that show the promotion name with its
 * formatted bonus quota, an expiry line and an icon chosen by promotion type. Each bind sets the
 * text colour, icon and divider visibility in both branches, so a recycled row never keeps state
 * from its previous item. The expiry template comes from an injected FILE_MODULE string provider,
 * while the icon glyphs come from Android string resources.
 */
package com.meldalia.cloud.tej.amiko.adapter

import org.koin.core.component.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotion
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import org.koin.mp.KoinPlatformTools

import unnamed.ColorResourceIds
import org.koin.core.component.KoinComponent
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds
import unnamed.hideViewGone
import unnamed.showView
import unnamed.LayoutIds3

class CurrentPramotionalAdapter(private val ctx: Context,var currentPramotionalList:ArrayList<StoragePromotion>):RecyclerView.Adapter<CurrentPramotionalAdapter.PromotionViewHolder>(),KoinComponent {
    private val stringRepository: StringRepository by inject()

    /**
     * Strings come from the FILE_MODULE set. Koin must already hold a StringRepository at
     * construction.
     */
    private val stringProvider: StringProvider= stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    override fun getItemCount(): Int {
        return currentPramotionalList.size
    }

    /**
     * Overwritten on every bind with the most recently bound holder.
     */
    lateinit var holder: CurrentPramotionalAdapter.PromotionViewHolder
     override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        this.holder=holder
        // Builds "name (size)", where size is Util.getFileSize applied to bonusQuota.
        holder.promotionName.text=currentPramotionalList.get(position).promotionName+" ("+Util.getFileSize(currentPramotionalList.get(position).bonusQuota)+")"
        Util.getDateBetweenTwoDate(Util.getCurrentDate(),Util.getFormatedDateForPramotions(currentPramotionalList.get(position).endDate))
        // Only an exact uppercase "Y" turns the expiry text red_info. Any other value, including
        // "y", uses typoPrimary.
        if(currentPramotionalList.get(position).expiringSoon=="Y"){
            holder.promotionDetail.setTextColor(holder.promotionDetail.context.resources.getColor(ColorResourceIds.red_info))

        }else{
            holder.promotionDetail.setTextColor(holder.promotionDetail.context.resources.getColor(ColorResourceIds.typoPrimary))
        }
        // The expiring_on string is used as a format template with the formatted end date as its
        // single argument, so it needs a matching placeholder.
        holder.promotionDetail.text = String.format(stringProvider.getString("expiring_on"),Util.getDateForPramotions(currentPramotionalList.get(position).endDate))
        // Type "NRL" gets the unfilled gift glyph, and every other type gets the shared glyph.
        if(currentPramotionalList.get(position).promotionType=="NRL"){
            holder.icon.setIconText(holder.icon.context.getString(StringResourceIds.icon_gift_unfilled))
        } else{
            holder.icon.setIconText(holder.icon.context.getString(StringResourceIds.icon_shared))
        }
        // Hides the divider only on the final row. With three promotions, position 2 hides it,
        // while positions 0 and 1 show it.
        if(currentPramotionalList.size-1==position) {
            hideViewGone(holder.dividerLine)
        }else{
            showView(holder.dividerLine)
        }
    }

    class PromotionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val promotionName=itemView.findViewById(ResourceIds.pramotion_name) as TextView
        val promotionDetail=itemView.findViewById(ResourceIds.pramotion_detail) as TextView
        val icon=itemView.findViewById(ResourceIds.icon) as ShapeFontButton
        val dividerLine=itemView.findViewById(ResourceIds.divider_line) as View
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself.
        val view = LayoutInflater.from(ctx).inflate(LayoutIds3.row_pramotions_layout, parent, false)
        return PromotionViewHolder(view)

    }

}
