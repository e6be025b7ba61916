/*
 * Shows a list of device accounts in a RecyclerView and forwards taps on a row to an optional
 * listener. onCreateViewHolder inflates a row, and ViewHolder looks up its views once.
 * onBindViewHolder then fills those views with the account's masked contact details, storage use,
 * last login and login mode. Label text comes from two string providers, for the misc and auth
 * modules, taken from an injected StringRepository. The row whose userId equals the signed-in
 * user's id, read once when the adapter is built, is highlighted as the current account.
 */
package com.meldalia.cloud.tej.client.frag.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.system.DeviceAccount
import com.vallelia.jio.jiosdk.util.JioUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.DrawableIds2
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository

class DeviceAccountAdapter (private val context: Context, private val deviceAccounts: java.util.ArrayList<DeviceAccount>?, private val callback: DeviceAccountAdapter.AccountSelectionListener?)
    : RecyclerView.Adapter<DeviceAccountAdapter.ViewHolder>(), KoinComponent
{
    private val TAG: String = "DeviceAccountAdapter"
    private val stringRepository: StringRepository by inject()
    // The stringRepository delegate is read here, during construction, so Koin must be able to
    // supply a StringRepository before the adapter is created.
    private val stringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)
    private val authStringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)
    // This is read only once, so a change of the signed-in user later is not picked up by an
    // existing adapter. If no user details are found, this is null.
    private val currentUserId =
            JioUtils.fetchUserDetails(context.applicationContext)?.userId

    init {
        Log.d(TAG, "DeviceAccountAdapter: currentUserId " + currentUserId)
    }

    // The template is expected to hold two placeholders, which are filled in order with the used
    // size and then the allocated size, each formatted by JioUtils.getFileSize.
    private fun getStorageString(mContext: Context, account: DeviceAccount): String
    {
        val storageStr = stringProvider.getString("device_account_space_used_value")
        return String.format(storageStr, JioUtils.getFileSize(account.usedSpace), JioUtils.getFileSize(account.allocatedSpace))
    }


    // The list must be non-null whenever the RecyclerView asks for the count or binds a row.
    override fun getItemCount(): Int {
        return deviceAccounts!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val account = deviceAccounts!![position]
        holder.mobileNumberView.setText(account.getMaskedMobile())
        holder.emailView.setText(account.getMaskedEmail())
        holder.storageView.setText(getStorageString(context, account))
        holder.lastLoginView.setText(account.getLastLoginDate())
        holder.loginTypeView.setText(account.loginMode)
        holder.accountView.setText(stringProvider.getString("previous_login"))
        holder.mobileNoView.setText(authStringProvider.getString("mobile_no"))
        holder.emailTextView.setText(stringProvider.getString("email"))
        holder.storageTitleTextView.setText(stringProvider.getString("storage_title"))
        holder.lastLoginTextView.setText(stringProvider.getString("last_login"))
        holder.loginUsingTextView.setText(stringProvider.getString("login_using"))
        holder.dash1View.setText(stringProvider.getString("dash"))
        holder.dashView.setText(stringProvider.getString("dash"))
        holder.dash2View.setText(stringProvider.getString("dash"))
        holder.dash3View.setText(stringProvider.getString("dash"))
        holder.dash4View.setText(stringProvider.getString("dash"))

        // When currentUserId is null, this is true only for an account whose userId is also null.
        val isSelectedAccount = (currentUserId == account.userId)

        // Rows are recycled, so both branches set the text, the background and the typeface.
        // Without this, a reused row could keep the current account's highlight or bold storage
        // text.
        if (isSelectedAccount) {
            holder.accountView.setText(stringProvider.getString("current_account"))
            holder.accountView.setBackgroundResource(DrawableIds2.top_round_corner_selected)
            holder.storageView.setTypeface(holder.storageView.typeface, Typeface.BOLD)
        } else {
            holder.accountView.setText(stringProvider.getString("previous_login"))
            holder.accountView.setBackgroundResource(DrawableIds2.top_round_corner)
            holder.storageView.setTypeface(Typeface.create(holder.storageView.typeface, Typeface.NORMAL))
        }

        // Each bind replaces the listener, which captures this row's account and flag as they were
        // at bind time. With a null callback, taps do nothing.
        holder.rowLayout.setOnClickListener {
            callback?.onAccountSelected(account, isSelectedAccount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself. Passing parent
        // still lets the row's layout params apply.
        val rowView = LayoutInflater.from(parent.context)
                .inflate(LayoutIds3.device_account_list_row, parent, false)

        return ViewHolder(rowView)
    }

    // Each id must resolve to a view of the declared type in device_account_list_row, or building
    // the holder fails.
    class ViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        val rowLayout: LinearLayout = rowView.findViewById(ResourceIds.layout_device_account_row)
        val accountView: TextView = rowView.findViewById(ResourceIds.account)
        val emailView: TextView = rowView.findViewById(ResourceIds.email)
        val mobileNumberView: TextView = rowView.findViewById(ResourceIds.mobile_number)
        val storageView: TextView = rowView.findViewById(ResourceIds.storage)
        val lastLoginView: TextView = rowView.findViewById(ResourceIds.last_login)
        val loginTypeView: TextView = rowView.findViewById(ResourceIds.login_type)
        val mobileNoView: TextView = rowView.findViewById(ResourceIds.mobile_no)
        val dashView: TextView = rowView.findViewById(ResourceIds.dash)
        val dash1View: TextView = rowView.findViewById(ResourceIds.dash1)
        val emailTextView: TextView = rowView.findViewById(ResourceIds.emailText)
        val storageTitleTextView: TextView = rowView.findViewById(ResourceIds.storage_title_text)
        val lastLoginTextView: TextView = rowView.findViewById(ResourceIds.last_login_text)
        val dash2View: TextView = rowView.findViewById(ResourceIds.dash2)
        val dash3View: TextView = rowView.findViewById(ResourceIds.dash3)
        val loginUsingTextView: TextView = rowView.findViewById(ResourceIds.login_using_text)
        val dash4View: TextView = rowView.findViewById(ResourceIds.dash4)
    }

    // Implementers receive the tapped account and whether it is the current user's account, so
    // they can handle the two cases differently.
    interface AccountSelectionListener {
        fun onAccountSelected(deviceAccount: DeviceAccount, isSelectedAccount: Boolean)
    }
}
