/*
 * Lists expired storage promotions as rows dimmed to half opacity. Each row shows the promotion
 * name with its bonus quota as a file size in parentheses, plus the "expired_on" text from the
 * file-module string provider filled with the end date. Type "NRL" gets the unfilled gift icon and
 * every other type the shared icon; the last row has no divider.
 */
package com.meldalia.cloud.tej.amiko.adapter

import org.koin.core.component.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotion
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import org.koin.mp.KoinPlatformTools

import org.koin.core.component.KoinComponent
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.ScopeProvider
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.hideViewGone
import unnamed.showView

class ExpiredPramotionalAdapter(
    private val ctx: Context,
    var expiredPramotionalList: java.util.ArrayList<StoragePromotion>
) : RecyclerView.Adapter<ExpiredPramotionalAdapter.ExpiredPramotionalViewHolder>(),
    KoinComponent {
    override fun getItemCount(): Int {
        return expiredPramotionalList.size

    }

    lateinit var holder: ExpiredPramotionalViewHolder
    // Resolved lazily from the component's own scope, or from the root scope otherwise
    private val stringRepository: StringRepository by inject()

    /**
     * Must stay below stringRepository, whose delegate is created by the earlier initializer.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(
        SdkModule.FILE_MODULE
    )

    override fun onBindViewHolder(holder: ExpiredPramotionalViewHolder, position: Int) {
        this.holder = holder
        holder.container.alpha = 0.5F
        // A name X whose quota Util.getFileSize formats as Q displays as "X (Q)".
        holder.pramotionName.text =
            expiredPramotionalList[position].promotionName + " (" + Util.getFileSize(
                expiredPramotionalList[position].bonusQuota
            ) + ")"
        // The end date fills the template's first placeholder; a template without one shows no
        // date.
        holder.pramotionDetail.text = String.format(
            stringProvider.getString("expired_on"),
            Util.getDateForPramotions(
                expiredPramotionalList[position].endDate
            )
        )
        // Exact, case-sensitive match; any other value, including null, falls to the shared icon.
        if (expiredPramotionalList[position].promotionType == "NRL"){
            holder.icon.setIconText(holder.icon.context.getString(StringResourceIds2.icon_gift_unfilled))
        }else {
            holder.icon.setIconText(holder.icon.context.getString(StringResourceIds2.icon_shared))
        }
        // With three promotions only position 2 equals size - 1 and loses its divider; positions 0
        // and 1 call showView so a recycled former last row gets it back.
        if (expiredPramotionalList.size - 1 == position) {
            hideViewGone(holder.dividerLine)
        } else {
            showView(holder.dividerLine)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ExpiredPramotionalViewHolder {
        val view =
            LayoutInflater.from(ctx).inflate(LayoutIds3.row_pramotions_layout, parent, false)
        return ExpiredPramotionalViewHolder(view)
    }

    class ExpiredPramotionalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pramotionName: TextView = itemView.findViewById(ResourceIds.pramotion_name)
        val pramotionDetail: TextView = itemView.findViewById(ResourceIds.pramotion_detail)
        val icon: ShapeFontButton = itemView.findViewById(ResourceIds.icon)
        val dividerLine: View = itemView.findViewById(ResourceIds.divider_line)
        val container: ConstraintLayout = itemView.findViewById(ResourceIds.container)

    }
}
