/*
 * Binds each past order into a gray card row showing its reference number, entry date, plan name,
 * end date and payment name, with static labels taken from a misc-module string provider built
 * once at construction. The download-invoice area is shown unless the order's invoice flag is "N"
 * or "n". Tapping it passes the order and its position to the supplied binder, then logs an
 * analytics event tagged "Mobile". The view holder looks its views up once per inflated row, and
 * binding only writes into them.
 */
package com.meldalia.cloud.tej.amiko.adapter

import org.koin.core.component.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryDetails
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import org.koin.mp.KoinPlatformTools

import unnamed.AnalyticsEvents
import unnamed.ColorResourceIds
import unnamed.ItemBinder2
import org.koin.core.component.KoinComponent
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.ScopeProvider
import unnamed.SdkModule
import unnamed.StringRepository

class ExpiredPlanAdapter(
    private val ctx: Context,
    var currentPlanList: java.util.ArrayList<OrderHistoryDetails>,
    var listner: ItemBinder2<OrderHistoryDetails>
) : RecyclerView.Adapter<ExpiredPlanAdapter.ExpiredPlanViewHolder>(), KoinComponent {
    override fun getItemCount(): Int {
        return currentPlanList.size

    }
    /**
     * Holds the holder last passed to onBindViewHolder; setTextOnUi reads it, so it must be
     * assigned before that call or the lateinit access throws.
     */
    lateinit var holder : ExpiredPlanViewHolder
    /**
     * Writes localized label strings by key into the most recently bound row, separate from the
     * order values set in onBindViewHolder.
     */
    private fun setTextOnUi(){

        holder.orderId.text = stringProvider.getString("order_id")
        holder.orderDate.text = stringProvider.getString("order_date")
        holder.planDetail.text = stringProvider.getString("plan_detail")
        holder.expiresOn.text = stringProvider.getString("expires_on")
        holder.boughtUsing.text = stringProvider.getString("bought_using")
        holder.btnDownloadInvoice.text = stringProvider.getString("download_invoice")

    }
    // Resolved lazily from the component's own scope, or from the root scope otherwise
    private val stringRepository: StringRepository by inject()

    /**
     * Must stay declared below stringRepository: initializers run top to bottom, and reading the
     * injected delegate before it exists would fail during construction.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(
            SdkModule.MISC_MODULE
        )
    override fun onBindViewHolder(holder: ExpiredPlanViewHolder, position: Int) {
        this.holder = holder
        holder.cardView.setCardBackgroundColor(holder.cardView.context.resources.getColor(ColorResourceIds.expired_color_gray))
        holder.orderIdText.text = currentPlanList[position].orderRefNo
        holder.orderDateText.text = Util.getDateForPramotions(currentPlanList[position].orderEntryTime.toLong())
        holder.planDetailText.text = currentPlanList[position].planName
        holder.expiresOnText.text = Util.getDateForPramotions(currentPlanList[position].endDate.toLong())
        holder.boughtUsingText.text = currentPlanList[position].paymentDetails.paymentName
        setTextOnUi()
        // Both branches set visibility because rows are recycled, so a row hidden for one order
        // would otherwise stay hidden when reused. Any other flag value, including an empty one,
        // shows the area.
        if (currentPlanList[position].invoiceAvailable == "N" || currentPlanList[position].invoiceAvailable == "n") {
            holder.llDownloadInvoice.visibility = View.GONE
        } else {
            holder.llDownloadInvoice.visibility = View.VISIBLE

        }
        // Registered again on every bind, replacing the reused row's previous listener; the binder
        // call runs before the analytics event.
        holder.llDownloadInvoice.setOnClickListener {
            listner.bind(currentPlanList[position], position)
            JioAnalyticUtil.downloadInvoiceClickEvent(
                ctx,
                AnalyticsEvents.downloadInvoiceClicked,
                "Mobile"
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpiredPlanViewHolder {
        val view = LayoutInflater.from(ctx).inflate(LayoutIds3.current_plan_row, parent, false)
        return ExpiredPlanViewHolder(view)
    }

    /**
     * Views ending in Text receive the order values, and the same names without Text receive their
     * labels.
     */
    class ExpiredPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderIdText: TextView = itemView.findViewById(ResourceIds.order_id_text)
        val orderDateText: TextView = itemView.findViewById(ResourceIds.order_date_text)
        val planDetailText: TextView = itemView.findViewById(ResourceIds.plan_detail_text)
        val expiresOnText: TextView = itemView.findViewById(ResourceIds.expires_on_text)
        val boughtUsingText: TextView = itemView.findViewById(ResourceIds.bought_using_text)
        val llDownloadInvoice: LinearLayout = itemView.findViewById(ResourceIds.ll_download_invoice)

        val btnDownloadInvoice: TextView = itemView.findViewById(ResourceIds.btn_download_invoice)
        val cardView: CardView = itemView.findViewById(ResourceIds.cardView)
        val orderId: TextView = itemView.findViewById(ResourceIds.order_id)
        val orderDate: TextView = itemView.findViewById(ResourceIds.order_date)
        val planDetail: TextView = itemView.findViewById(ResourceIds.plan_detail)
        val expiresOn: TextView = itemView.findViewById(ResourceIds.expires_on)
        val boughtUsing: TextView = itemView.findViewById(ResourceIds.bought_using)

    }
}
