/*
 * Shows the user's order history split into active and expired plans, and opens each order's
 * invoice. onViewCreated binds the views and, when online, shows a progress dialog and calls
 * getOrderHistoryList. That method fetches on an IO coroutine, then switches to the main thread to
 * dismiss the dialog and show either the error container or the plan lists. When an adapter calls
 * back with a plan row, its order reference is stored in orderRefNo, and the storage permission
 * decides between the permission flow and takeActionForDownload. That method opens a PDF already
 * in Downloads or starts downloadInvoice, whose InvoiceDownloadCallback later calls
 * openDownloadInvoiceFragment.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryDetails
import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.adapter.CurrentPlanAdapter
import com.meldalia.cloud.tej.amiko.adapter.ExpiredPlanAdapter
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import unnamed.FileUtil2
import unnamed.ItemBinder2
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.showView
import unnamed.LayoutIds3

class OrderHistoryFragment : PromotionalShareFragment() {

    lateinit var mBack: ShapeFontButton
    lateinit var mActiveRecylerview: RecyclerView
    lateinit var mExpireRecylerview: RecyclerView
    var currentPlanAdapter: CurrentPlanAdapter? = null
    var expiredPlanAdapter: ExpiredPlanAdapter? = null
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var expiredLinearLayoutManager: LinearLayoutManager
    /**
     * Assigned on the IO coroutine in getOrderHistoryList and read by setUpCurrentExpiredPlan.
     * Being lateinit, reading it before the first fetch completes throws.
     */
    lateinit var mOrderHistoryResult: OrderHistoryResult
    lateinit var mCurrentContainer: LinearLayout
    lateinit var mExpiredContainer: LinearLayout
    lateinit var mErroTextContainer: LinearLayout
    lateinit var mEmptyMsgTextview: TextView
    lateinit var mTitle: TextView
    lateinit var mCurrentPlanTextView: TextView
    lateinit var mExpiredPlanTextView: TextView
    /**
     * Reference of the order most recently passed to a row binder. downloadInvoice sends this
     * field rather than a parameter, so it must be set before the download starts.
     */
    var orderRefNo = ""
    /**
     * Both lists are cleared and refilled from mOrderHistoryResult on each setUpCurrentExpiredPlan
     * call, and the adapters are handed these same list instances.
     */
    var mActivePlanList = ArrayList<OrderHistoryDetails>()
    var mExpiredPlanList = ArrayList<OrderHistoryDetails>()
    
    companion object {
        fun createFragment(): OrderHistoryFragment {
            return OrderHistoryFragment()
        }
    }

    private val stringRepository: StringRepository by inject()
    /**
     * Public because InvoiceDownloadCallback reads it for the error toast text and the analytics
     * label.
     */
    val stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Used only for the current and expired plan headings.
     */
    private val stringProviderMisc = stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(LayoutIds3.fragment_order_history, container, false)
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, since one layout manager cannot be
     * attached to two RecyclerViews.
     */
    private fun initRecyclerView() {
        linearLayoutManager = LinearLayoutManager(activity)
        expiredLinearLayoutManager = LinearLayoutManager(activity)
        mActiveRecylerview.layoutManager = linearLayoutManager
        mExpireRecylerview.layoutManager = expiredLinearLayoutManager
    }

    /**
     * Both plan containers start hidden and only become visible after a successful fetch. Without
     * a connection only a toast is shown and no request is made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBack = view.findViewById(ResourceIds.fragment_backup_preference_back_button)
        mActiveRecylerview = view.findViewById(ResourceIds.active_plan_rv)
        mExpireRecylerview = view.findViewById(ResourceIds.expired_plans_rv)
        mExpiredContainer = view.findViewById(ResourceIds.expiredContainer)
        mCurrentContainer = view.findViewById(ResourceIds.currentContainer)
        mErroTextContainer = view.findViewById(ResourceIds.error_container)
        mEmptyMsgTextview = view.findViewById(ResourceIds.empty_msg)
        mCurrentPlanTextView = view.findViewById(ResourceIds.current_plan_textview)
        mExpiredPlanTextView = view.findViewById(ResourceIds.expired_plans_textview)
        mTitle = view.findViewById(ResourceIds.header_text)
        mExpiredContainer.visibility = View.GONE
        mCurrentContainer.visibility = View.GONE
        mTitle.text = stringProvider.getString("order_history")
        mCurrentPlanTextView.text = stringProviderMisc.getString("current_plan")
        mExpiredPlanTextView.text = stringProviderMisc.getString("expired_plans")
        mBack.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        initRecyclerView()
        val currentActivity = activity
        // The same connectivity test gates the progress dialog, so the dialog is opened only when
        // a fetch is about to start.
        if ((currentActivity != null) && (Util.isConnected(currentActivity))) {
            activity?.let {
                FileUtil2.showProgressDialog(it)
            }
            getOrderHistoryList()
        } else {
            activity?.let {
                Util.showCustomToastBlueBaner(
                    it,
                    stringProvider.getString("no_connectivity")
                )
            }
        }
    }

    /**
     * Request code 2015 selects the download-file message; any other code gets the default
     * message. OK re-requests STORAGE with the same code, while Cancel shows the permission
     * snackbar instead.
     */
    private fun showRationale(requestCode: Int) {
        var dialogMsg = stringProvider.getString("default_rationale")
        if (requestCode == 2015) {
            dialogMsg = stringProvider.getString("rationale_message_download_file") ?: ""
        }
        val dialogView =
            LayoutInflater.from(activity).inflate(LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(dialogView, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)

        val dialogDetails = dialogView.findViewById<TextView>(ResourceIds.dialog_details)
        dialogDetails.visibility = View.VISIBLE
        val cancelButton = dialogView.findViewById<Button>(ResourceIds.cancel_btn)
        val okButton = dialogView.findViewById<Button>(ResourceIds.ok_btn)
        okButton.text = stringProvider.getString( "dialog_ok")
        // Rendered as HTML so markup in the string resource is honoured.
        dialogDetails.text = Html.fromHtml(dialogMsg)

        okButton.setOnClickListener {
                dialog.dismiss()
                val cat = arrayOf<PermissionCategory>(PermissionCategory.STORAGE)
                PermissionManager.requestPermission(requireActivity(), cat, requestCode)

        }

        cancelButton.setOnClickListener {
            dialog.dismiss()
            Util.showPermissionSnackbar(activity, requestCode)
        }
        dialog.show()
    }

    /**
     * onStorageReady shows the permission snackbar. onStorageError falls back to a direct STORAGE
     * permission request with the same request code.
     */
    private fun showStorageDialog(permissionList: Array<PermissionCategory>, requestCode: Int) {
        if (activity != null) {
            StorageAlertFragment.newInstance(callBack = object: IStorageResponse{
                override fun onStorageReady() {
                    //show snack bar
                        Util.showPermissionSnackbar(activity, requestCode)
                }

                override fun onStorageError() {
                    PermissionManager.requestPermission(activity!!, arrayOf<PermissionCategory>(PermissionCategory.STORAGE), requestCode)
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {

                }
            }).apply {
                // Not cancelable, so back presses and outside taps do not dismiss the dialog.
                isCancelable = false
                show(requireActivity().supportFragmentManager, "dialog")
            }
        }
    }

    /**
     * The progress dialog opened here is closed by InvoiceDownloadCallback.onResult on both
     * success and failure. Offline, only a toast is shown.
     */
    fun downloadInvoice() {
        val currentActivity = activity
        if (currentActivity != null && Util.isConnected(currentActivity)) {
            FileUtil2.showProgressWithText( requireActivity(), stringProvider.getString("downloading_invoice"))
            GlobalScope.launch(Dispatchers.IO) {
                pramotionalVM.downloadInvoice(orderRefNo,InvoiceDownloadCallback(this@OrderHistoryFragment))
            }
        } else {
            Util.showCustomToastBlueBaner( activity, stringProvider.getString("no_connectivity") )
        }
    }

    /**
     * The coroutine assigns mOrderHistoryResult on IO, and each branch switches to Main before
     * touching views, since views may only be changed on the UI thread. A non-null errorResponse
     * counts as failure regardless of what orderDetails holds.
     */
    fun getOrderHistoryList() {
        val currentActivity = activity
        if (currentActivity != null && Util.isConnected(currentActivity)) {
            GlobalScope.launch(Dispatchers.IO) {
                mOrderHistoryResult = pramotionalVM.fetchOrderHistory()
                if ( mOrderHistoryResult.errorResponse != null) {
                    withContext(Dispatchers.Main) {
                        FileUtil2.dismissDialog()
                        //failure case
                        mExpiredContainer.visibility = View.GONE
                        mCurrentContainer.visibility = View.GONE
                        mErroTextContainer.visibility = View.VISIBLE
                    }
                }else{
                    //success case
                    withContext(Dispatchers.Main) {
                        FileUtil2.dismissDialog()
                        mExpiredContainer.visibility = View.VISIBLE
                        mCurrentContainer.visibility = View.VISIBLE
                        mErroTextContainer.visibility = View.GONE
                        // Called on the main thread because it sets adapters and view visibility.
                        setUpCurrentExpiredPlan()
                    }
                }
            }
        } else {
            Util.showCustomToastBlueBaner( activity, stringProvider.getString("no_connectivity") )
        }
    }

    /**
     * Reuses the error container for the empty-history message and hides both plan sections. Any
     * exception, such as a lateinit view not yet set, is printed and ignored.
     */
    fun handleOrderHistoryEmptyMsg() {
        try {
            showView(mErroTextContainer)
            mCurrentContainer.visibility = View.GONE
            mExpiredContainer.visibility = View.GONE
            mEmptyMsgTextview.text = stringProvider.getString("order_history_empty_msg")
        }catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Chooses between the storage dialog, the rationale dialog and nothing. When storage is
     * already allowed, nothing is shown or requested.
     */
    fun initiatePermissionCheck(requestCode: Int) {
        val context = activity
        val permissions = arrayOf<PermissionCategory>(PermissionCategory.STORAGE, PermissionCategory.STORAGE)
        val permCount: Int
        val shouldShowRationale: Boolean
        val shouldRequestPermission: Boolean
        val shouldShowStorageDialog: Boolean
        if (!JioUtils.isStoragePermissionAllowed(context)) {
            permissions[0] = PermissionCategory.STORAGE
            shouldRequestPermission = true
            permCount = 1
            val status =
                PermissionManager.getPermissionStatus(context, PermissionCategory.STORAGE)
            // Status 1 leads to the storage dialog only on Android 11 (API R) and above. Every
            // other case, including older versions, gets showRationale.
            if (status == 1) {
                shouldShowStorageDialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                shouldShowRationale = true
            } else {
                shouldShowStorageDialog = false
                shouldShowRationale = true
            }
        } else {
            shouldShowStorageDialog = false
            permCount = 0
            shouldShowRationale = false
            shouldRequestPermission = false
        }

        // permCount trims the array: 1 keeps the first STORAGE entry and 0 yields an empty array.
        val permissionList = Arrays.copyOfRange(permissions, 0, permCount)
        if (shouldShowRationale) {
            if (shouldShowStorageDialog) showStorageDialog(permissionList, requestCode) else showRationale(
                requestCode
            )
        } else if (shouldRequestPermission) {
            PermissionManager.requestPermission(requireActivity(), permissionList, requestCode)
        }
    }

    /**
     * Returns the absolute path of fileName in the public Downloads folder, or an empty string
     * when the file is absent. takeActionForDownload compares against that empty string.
     */
    fun isInvoiceExist(fileName: String): String {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(path, fileName)
        if (file.exists()) {
            return file.absolutePath
        }
        return ""
    }

    /**
     * Receives either a local file path from takeActionForDownload or the string returned through
     * InvoiceDownloadCallback, and passes it unchanged to DownloadInvoiceFragment. The new
     * fragment is added over frameLayout and pushed on the back stack, so back returns here. If
     * the fragment has no activity, nothing is shown.
     */
    fun openDownloadInvoiceFragment(url: String) {
        var downloadInvoiceFragment = DownloadInvoiceFragment.newInstance(url)
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.add(ResourceIds.frameLayout, downloadInvoiceFragment)
        transaction?.addToBackStack("")
        transaction?.commit()
    }

    /**
     * Partitions orders by planStatus: exactly "A" goes to active and anything else goes to
     * expired. For example, statuses A, E, A give two active rows and one expired row. Adapters
     * and visibility are reassigned on every pass of the loop, so after the last item each
     * container is visible only if its list is non-empty.
     */
    fun setUpCurrentExpiredPlan() {
            // Clearing first keeps repeated fetches from duplicating rows.
            mActivePlanList.clear()
            mExpiredPlanList.clear()
            for (i in mOrderHistoryResult.orderDetails.indices) {
                if ( mOrderHistoryResult.orderDetails.get(i).planStatus.equals("A")) {
                    mActivePlanList.add(mOrderHistoryResult.orderDetails.get(i))
                } else {
                    mExpiredPlanList.add(mOrderHistoryResult.orderDetails.get(i))
                }
                if ( mActivePlanList.size > 0) {
                    mCurrentContainer.visibility = View.VISIBLE
                    // The adapter is null when the fragment has no activity, leaving the
                    // RecyclerView without an adapter.
                    currentPlanAdapter = activity?.let {
                        CurrentPlanAdapter(
                            it,
                            mActivePlanList,
                            object : ItemBinder2<OrderHistoryDetails> {
                                // Records the order reference. Storage status 0 is treated as
                                // granted and goes straight to takeActionForDownload; any other
                                // status starts the permission flow with request code 2015, which
                                // selects the download-file rationale.
                                override fun bind(data: OrderHistoryDetails, position: Int) {
                                    orderRefNo = data.orderRefNo
                                    if (PermissionManager.getPermissionStatus(activity, PermissionCategory.STORAGE) == 0) {
                                        //permission granted.
                                        // check if invoice downloaded or not
                                        takeActionForDownload(data.orderRefNo)
                                    } else {
                                        // request invoice permission
                                        initiatePermissionCheck(2015)
                                    }
                                }
                            })
                    }
                    mActiveRecylerview.adapter = currentPlanAdapter
                }else{
                    mCurrentContainer.visibility = View.GONE
                }
                if ( mExpiredPlanList.size > 0) {
                    mExpiredContainer.visibility = View.VISIBLE
                    expiredPlanAdapter =   activity?.let {
                        ExpiredPlanAdapter(
                            it,
                            mExpiredPlanList,
                            object : ItemBinder2<OrderHistoryDetails> {
                                // Same handling as the active-plan binder.
                                override fun bind(data: OrderHistoryDetails, position: Int) {
                                    orderRefNo = data.orderRefNo
                                    if (PermissionManager.getPermissionStatus(activity,PermissionCategory.STORAGE)== 0) {
                                        //permission granted.
                                        // check if invoice downloaded or not
                                        takeActionForDownload(data.orderRefNo)
                                    } else {
                                        // request invoice permission
                                        initiatePermissionCheck(2015)
                                    }
                                }
                            })
                    }
                    mExpireRecylerview.adapter = expiredPlanAdapter
                }else{
                    mExpiredContainer.visibility = View.GONE
                }
            }

            // With no orders the loop never runs, so both containers keep the VISIBLE state set by
            // getOrderHistoryList until this call hides them and shows the empty message.
            if ( mOrderHistoryResult.orderDetails.size <= 0) {
                handleOrderHistoryEmptyMsg()
        }
    }

    /**
     * Looks for the order's PDF in Downloads; for order ABC123 it checks ABC123.pdf. A found file
     * is opened locally without any network call. Otherwise downloadInvoice fetches it using
     * orderRefNo, which the row binder has just set to the same value.
     */
    fun takeActionForDownload(orderNo:String) {
        // check if invoice downloaded or not
        val invoicePath = isInvoiceExist(orderNo+".pdf")
        if (invoicePath != "") {
            openDownloadInvoiceFragment(invoicePath)
        } else {
            // download no invoice downloaded yet
            downloadInvoice()
        }
    }
}
