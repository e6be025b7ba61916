/*
 * Shows one of two restore prompts, picked by the short "dialogId" argument: 3 lists the
 * snapshot's devices with check toggles, and 4 shows a low-battery notice. onCreateView inflates
 * the binding and reads every argument. onViewCreated then builds the result Bundle and calls
 * initDialog, which wires the back key and branches to the matching initializer. The positive,
 * negative and back actions report to the caller through the argument's ResultReceiver with codes
 * 101, 102 and 104, each carrying the dialog id. Item clicks, getCheckedDevices and getTotalCount
 * all share checkedDevices and selectedCount.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.restore.Device
import com.vallelia.jio.jiosdk.contact.restore.RestoreSummary
import com.meldalia.cloud.tej.amiko.model.DeviceContact
import com.meldalia.cloud.tej.amiko.util.Utils
import com.privilix.StringProvider
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import unnamed.RestoreModifyDevicesAdapter
import unnamed.LayoutIds3
import unnamed.RestoreDialogBinding
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class RestoreDialogFragment : DialogFragment(), AdapterView.OnItemClickListener {

    private var hostContext: Context? = null
    private var snapShotId: String? = null
    private var dialogTitle: String? = null
    private var dialogDescriptionText: String? = null
    private var dialogActionText: String? = null
    private var dialogCancelText: String? = null
    private var dialogSelectionText: String? = null
    private var listAdapter: RestoreModifyDevicesAdapter? = null
    /**
     * Maps deviceKey to its checked state. onCreateView creates it fresh, so the `!!` in
     * initModifyDevicesRestoreDialog relies on onCreateView having run first.
     */
    var checkedDevices: ConcurrentHashMap<String, Boolean>? = null
    private var shouldDismiss: Boolean? = true
    private var initialCount: Int? = 0
    /**
     * Running sum of `count` over the checked devices. It is set at initialization, adjusted on
     * each item click and clamped by getTotalCount.
     */
    private var selectedCount = 0

    var restoreSnapshotRequest: RestoreSummary? = null
        @Throws(JSONException::class) get
        private set
    var mDevices: ArrayList<Device>? = null
    private var handler: Handler? = null
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
    /**
     * handler is still null here, so this first receiver has no handler; onCreateView replaces it
     * with the receiver from arguments, or with null if that argument is missing.
     */
    private var resultReceiver: ResultReceiver? = ResultReceiver(handler)
    private var data: Bundle? = null
    private var deviceContacts: Array<DeviceContact?>? = arrayOfNulls(2)
    private var dialogID: Short? = 0
    private var isCancellable: Boolean? = true
    private var rootLayout: View? = null
    var binding: RestoreDialogBinding? = null
    /**
     * showOnAppRestart sets these two values, and either button resets them to false and -1.
     */
    var isOnAppRestart: Boolean = false
      private set
    var itemPosition: Int = 0
        private set

    /**
     * initialize Battery Restore Dialog
     */
    private fun initBatteryRestoreDialog() {
        // The battery variant hides the device list and its label and lets the content container
        // wrap its content; the cast assumes the container sits in a RelativeLayout.
        binding?.titleText?.text =
            stringProvider.getString("low_battery_title")
        binding?.deviceList?.visibility = View.GONE
        binding?.titleLabel?.visibility = View.GONE
        (binding?.contentContainer?.layoutParams as RelativeLayout.LayoutParams).height =
            ViewGroup.LayoutParams.WRAP_CONTENT

        if (!TextUtils.isEmpty(dialogTitle)) {
            binding?.titleLabel?.text = dialogTitle
        }

        binding?.descriptionText?.text = dialogDescriptionText
    }

    private fun initDialog() {

        binding?.positiveButton?.text = dialogActionText
        binding?.negativeButton?.text = dialogCancelText
        binding?.negativeButton?.setPadding(0, 0, 0, 0)
        // Back is consumed, and reported with code 104 before dismissing, only while a receiver is
        // set; without one, the key falls through to the default dialog handling.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(
                dialogInterface: DialogInterface,
                keyCode: Int,
                keyEvent: KeyEvent,
            ): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return if (resultReceiver != null) {
                        // result code for closing the dialog with back
                        resultReceiver?.send(104, data)
                        dismiss()
                        true
                    } else {
                        false
                    }
                }

                return false
            }
        })

        // 3: choose devices to restore, 4: battery low
        if (dialogID?.toInt() == 3) {
            // Any other id runs neither initializer, so only the button texts and the back key are
            // set up.
            initModifyDevicesRestoreDialog()
        } else if (dialogID?.toInt() == 4) {
            initBatteryRestoreDialog()
        }
    }

    /**
     * initialize Modify Devices Restore Dialog
     */
    private fun initModifyDevicesRestoreDialog() {
        // Without a snapshot, mDevices keeps its previous value and the adapter may receive null.
        val pojoSnapShot = restoreSnapshotRequest
        if (pojoSnapShot != null) {
            mDevices = pojoSnapShot.devices
            snapShotId = pojoSnapShot.snapshotid
        }
        if (!TextUtils.isEmpty(dialogTitle)) {
            binding?.titleLabel?.text = dialogTitle
        }
        listAdapter = RestoreModifyDevicesAdapter(
            requireActivity(), LayoutIds3.am_restore_dialog_list_item,
            mDevices, checkedDevices!!
        )
        binding?.deviceList?.adapter = listAdapter
        binding?.deviceList?.onItemClickListener = this
        // The same argument controls both outside-touch and back cancellation; if the argument is
        // absent the flags stay unchanged.
        isCancellable?.let {
            dialog?.setCanceledOnTouchOutside(it)
        }
        isCancellable?.let {
            dialog?.setCancelable(it)
        }
        // Every device starts checked. For example, devices with counts 5 and 7 give selectedCount
        // 12. With exactly one device, the list and label are hidden and its count is taken
        // directly.
        if (mDevices != null) {
            selectedCount = 0
            if (mDevices?.size == 1) {
                binding?.deviceList?.visibility = View.GONE
                val device = mDevices!![0]
                val key = device.deviceKey
                if (key != null) {
                    checkedDevices?.put(key, java.lang.Boolean.TRUE)
                }
                binding?.titleLabel?.visibility = View.GONE
                selectedCount = device.count
            } else {
                for (device in mDevices!!) {
                    selectedCount += device.count
                    val key = device.deviceKey
                    if (key != null) {
                        checkedDevices?.put(key, true)
                    }
                }
            }
        }
    }

    private fun setTextOnUi() {
        binding?.titleText?.text = stringProvider.getString("overwrite_contacts")
        binding?.descriptionText?.text = stringProvider.getString("restore_comment_msg")
        binding?.negativeButton?.text = stringProvider.getString("dialog_cancel")
        binding?.positiveButton?.text = stringProvider.getString("dialog_ok")
    }

    /**
     * Keeps devices whose key maps to true, in mDevices order; keyless devices are never included.
     * Throws if mDevices is null, for example after cleanUpResources.
     */
    fun getCheckedDevices(): ArrayList<Device> {
        val selectedDevices = ArrayList<Device>()
        for (device in mDevices!!) {
            if (device.deviceKey?.let { checkedDevices?.get(it) } == true) {
                selectedDevices.add(device)
            }
        }
        return selectedDevices
    }

    /**
     * Returns 0 without a snapshot. Otherwise it caps selectedCount at the snapshot's count and
     * stores the capped value: selectedCount 12 with count 10 returns 10 and leaves selectedCount
     * at 10. If count is null, selectedCount is returned unchanged.
     */
    fun getTotalCount(): Int {
        var size = 0
        if (restoreSnapshotRequest != null) {
            if (restoreSnapshotRequest!!.count != null) {
                size = restoreSnapshotRequest!!.count!!.toInt()
                selectedCount = if (selectedCount <= size) selectedCount else size
            }
            return selectedCount
        }
        return 0
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        hostContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding must exist before setTextOnUi writes to it. initDialog later overwrites both
        // button texts with the argument texts, even when those are empty strings.
        binding = RestoreDialogBinding.inflate(inflater, container, false)
        setTextOnUi()
        // requestFeature must run before the dialog's content is installed, which is why it
        // happens here before the view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setDimAmount(0.6f)
        // getShort has no default here, so a missing id yields 0 and neither dialog variant is
        // initialized.
        dialogID = arguments?.getShort("dialogId")
        resultReceiver = arguments?.getParcelable("resultReceiver")
        dialogTitle = arguments?.getString("title", "")
        restoreSnapshotRequest = arguments?.getParcelable("restore_selected_snapshot")
        initialCount = arguments?.getInt("initialCount", 0)
        dialogSelectionText = arguments?.getString("selectText", "")
        dialogDescriptionText = arguments?.getString("dialog_description", "")
        dialogActionText = arguments?.getString("positiveBtnText", "")
        dialogCancelText = arguments?.getString("negativeBtnText", "")
        isCancellable = arguments?.getBoolean("isCancellable", true)
        shouldDismiss = arguments?.getBoolean("isAutoDismiss", true)
        checkedDevices = ConcurrentHashMap()
        return binding?.root
    }

    override fun onDestroy() {
        // Resets a counter held on the adapter class itself, so it is shared beyond this instance.
        RestoreModifyDevicesAdapter.deviceCount = 0
        cleanUpResources()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every `binding?.` call becomes a no-op until the next onCreateView.
        binding = null
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
        // Position i indexes mDevices directly, which assumes the adapter shows the devices in the
        // same order.
        val device: Device = mDevices?.get(i) as Device
        val key = device.deviceKey ?: return
        val check = checkedDevices?.get(key)
        // Toggles the entry: a missing or false value becomes true. A device without a key is
        // ignored.
        checkedDevices?.put(key, check == null || !check)


        // The sum follows the new state. Unchecking a device with count 7 from a total of 12
        // leaves 5, and checking it again restores 12.
        if (checkedDevices?.get(key) == true) {
            selectedCount += device.count
        } else {
            selectedCount -= device.count
        }

        listAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // A new Bundle is created on each view creation; it carries the dialog id as an Int with
        // every result code.
        data = Bundle()
        dialogID?.let {
            data?.putInt("dialogId", it.toInt())
        }
        initDialog()
        binding?.positiveButton?.setOnClickListener {
            // The empty-selection check reads the adapter's static getCheckedDevices, not this
            // fragment's. An empty selection shows a toast, sends no result and keeps the dialog
            // open.
            if (dialogID?.toInt() == 3 && RestoreModifyDevicesAdapter.getCheckedDevices().size < 1) {
                Utils.showToast(stringProvider.getString("no_items_selected_desc"))
                return@setOnClickListener
            }
            JioAnalyticUtil.logContactRestoreEvent(context, "SUCCESS")
            isOnAppRestart = false
            itemPosition = -1
            if (resultReceiver != null) {
                // result code for the positive action
                resultReceiver?.send(101, data)
            }
            // The "isAutoDismiss" argument defaults to true. When it is false, the dialog stays
            // open after sending the result.
            if (shouldDismiss == true) {
                dismiss()
            }
        }
        binding?.negativeButton?.setOnClickListener {
            isOnAppRestart = false
            itemPosition = -1
            JioAnalyticUtil.logContactRestoreEvent(context, "Cancel")
            if (resultReceiver != null) {
                // result code for the negative action
                resultReceiver?.send(102, data)
            }
            if (shouldDismiss == true) {
                dismiss()
            }
        }
    }

    /**
     * Called from onDestroy. Afterwards, getCheckedDevices and initModifyDevicesRestoreDialog
     * would throw on their `!!` dereferences.
     */
    fun cleanUpResources() {
        deviceContacts = null
        mDevices = null
        dialogTitle = null
        dialogSelectionText = null
        dialogActionText = null
        dialogCancelText = null
        listAdapter = null
        restoreSnapshotRequest = null
        snapShotId = null
        checkedDevices = null
        data = null
        dialogDescriptionText = null
        resultReceiver = null
        handler = null
        rootLayout = null
        hostContext = null
    }

    fun getmDialogID(): Short? {
        return dialogID
    }

    /**
     * Only stores the values; within this class, the two button handlers are the only other code
     * that writes them.
     */
    fun showOnAppRestart(isRestart: Boolean, position: Int) {
        isOnAppRestart = isRestart
        itemPosition = position
    }
}
