/*
 * Binds OrderHistoryDetails records into RecyclerView rows that show order reference, order date,
 * plan name, expiry date and payment name beside labels from the MISC_MODULE string set.
 * onCreateViewHolder inflates a row and the view holder looks up its views once, then
 * onBindViewHolder fills them for a position. A tap on the invoice area passes the record and its
 * position to the supplied ItemBinder2 and then logs an analytics event.
 */
package com.meldalia.cloud.tej.amiko.adapter

import org.koin.core.component.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryDetails
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import org.koin.mp.KoinPlatformTools

import unnamed.AnalyticsEvents
import unnamed.ItemBinder2
import org.koin.core.component.KoinComponent
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.LayoutIds3

class CurrentPlanAdapter(private val ctx : Context, var currentPlanList: ArrayList<OrderHistoryDetails>,
var listner: ItemBinder2<OrderHistoryDetails>) : RecyclerView.Adapter<CurrentPlanAdapter.CurrentPlanViewHolder>(), KoinComponent {
    private val stringRepository: StringRepository by inject()

    /**
     * Built once while the adapter is constructed, which reads the lazily injected
     * stringRepository, so Koin must already provide a StringRepository at construction time.
     */
    private val stringProvider: StringProvider= stringRepository.createStringProvider(SdkModule.MISC_MODULE)
    override fun getItemCount(): Int {
        return currentPlanList.size

    }

    /**
     * Reassigned on every bind, so it holds whichever holder was bound last, not the holder for
     * any particular position.
     */
    lateinit var holder: CurrentPlanViewHolder
    override fun onBindViewHolder(holder: CurrentPlanViewHolder, position: Int) {
        this.holder=holder
        holder.orderIdText.text=currentPlanList.get(position).orderRefNo
        // Both timestamps are converted with toLong before Util formats them for display.
        holder.orderDateText.text= Util.getDateForPramotions(currentPlanList.get(position).orderEntryTime.toLong())
        holder.planDetailText.text=currentPlanList.get(position).planName
        holder.expiresOnText.text=Util.getDateForPramotions(currentPlanList.get(position).endDate.toLong())
        holder.boughtUsingText.text=currentPlanList.get(position).paymentDetails.paymentName
        // Label texts are looked up by key in the string provider rather than taken from Android
        // string resources.
        holder.orderId.text=stringProvider.getString("order_id")
        holder.orderDate.text=stringProvider.getString("order_date")
        holder.planDetail.text=stringProvider.getString("plan_detail")
        holder.expiresOn.text=stringProvider.getString("expires_on")
        holder.boughtUsing.text=stringProvider.getString("bought_using")
        holder.btnDownloadInvoice.text=stringProvider.getString("download_invoice")
        // Only an exact "N" or "n" hides the invoice area, and any other value shows it. Both
        // branches are needed because a recycled holder keeps the visibility set for its previous
        // row.
        if(currentPlanList.get(position).invoiceAvailable=="N"||currentPlanList.get(position).invoiceAvailable=="n"){
            holder.llDownloadInvoice.visibility=View.GONE
        }else{
            holder.llDownloadInvoice.visibility=View.VISIBLE
        }
        // A new listener replaces the previous one on each bind. It captures the position given to
        // this bind, so a tap sends the record at that index of currentPlanList.
        holder.llDownloadInvoice.setOnClickListener {
            listner.bind(currentPlanList.get(position), position)
            // Logged only after the listener returns, always with the fixed label "Mobile".
            JioAnalyticUtil.downloadInvoiceClickEvent(ctx,AnalyticsEvents.downloadInvoiceClicked,"Mobile")
        }

    }

    /**
     * Each row view is resolved once by id and cast. A missing id or a view of another type fails
     * here, when the holder is created, rather than at bind time.
     */
    class CurrentPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {

        val orderIdText=itemView.findViewById(ResourceIds.order_id_text) as TextView
        val orderDateText=itemView.findViewById(ResourceIds.order_date_text) as TextView
        val planDetailText=itemView.findViewById(ResourceIds.plan_detail_text) as TextView
        val expiresOnText=itemView.findViewById(ResourceIds.expires_on_text) as TextView
        val boughtUsingText=itemView.findViewById(ResourceIds.bought_using_text) as TextView
        val btnDownloadInvoice=itemView.findViewById(ResourceIds.btn_download_invoice) as TextView
        val orderId=itemView.findViewById(ResourceIds.order_id) as TextView
        val orderDate=itemView.findViewById(ResourceIds.order_date) as TextView
        val planDetail=itemView.findViewById(ResourceIds.plan_detail) as TextView
        val expiresOn=itemView.findViewById(ResourceIds.expires_on) as TextView
        val boughtUsing=itemView.findViewById(ResourceIds.bought_using) as TextView
        val llDownloadInvoice=itemView.findViewById(ResourceIds.ll_download_invoice) as LinearLayout

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrentPlanViewHolder {
        // Passing false for attachToRoot lets the RecyclerView, not the inflater, attach the row
        // to parent.
        var view = LayoutInflater.from(ctx).inflate(LayoutIds3.current_plan_row, parent, false)
        return CurrentPlanViewHolder(view)

    }
}
