/*
 * Shown during app start to request the phone permission, then replaces itself with the next
 * sign-in fragment. onViewCreated calls initiatePermissionCheck. If the PHONE status is 1 or 2, a
 * runtime request goes out with request code 1001; otherwise the screen moves on at once. When the
 * request returns, onRequestPermissionsResult reports the outcome to PermissionManager and
 * advances with any grant result. The dialog receiver advances as well, so every path ends in
 * moveToNextScreenClickListener.
 */
package com.meldalia.cloud.tej.client.frag

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galsavik.coresdk.service.manager.PermissionManager
import com.meldalia.cloud.tej.client.app.AppStartActivity
import unnamed.DialogHelper
import unnamed.ResourceIds
import unnamed.PhoneStatePermissionBinding
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

class PhoneStatePermissionFragment : BaseFragment() {

    var binding: PhoneStatePermissionBinding? = null
    var permList: Array<PermissionManager.PermissionCategory>? = null

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Every
     * result code dismisses the dialog and advances.
     */
    private val mDialogResultReceiver: ResultReceiver =
        object : ResultReceiver(Handler()) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                DialogHelper.dismissDialog()
                moveToNextScreenClickListener()
            }
        }

    private fun setTextOnUi() {
        binding?.messageText?.text =
            stringProvider.getString("get_permission_phone_call_message")
    }

    /**
     * The OK result is routed to mDialogResultReceiver, so closing this dialog moves to the next
     * screen.
     */
    private fun showJioSimAvailableDialog() {
        DialogHelper.showDialog(
            1, mDialogResultReceiver, "",
            stringProvider.getString("jio_sim_login_fail"), -1, null, null,
            stringProvider.getString("ok_button_text"), false, activity, false, -1
        )
    }

    fun initiatePermissionCheck() {
        var count = 0
        // Sized to hold every category. Only PHONE is checked here, and count tracks how many
        // slots are filled. Example: PHONE status 2 gives count 1 and a request for [PHONE]. Any
        // other status gives count 0, and the screen advances without a request.
        val permissionCategories =
            arrayOfNulls<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.values().size)
        val permCategory1 = PermissionManager.PermissionCategory.PHONE
        if (PermissionManager.getPermissionStatus(
                activity,
                permCategory1
            ) == 2
            || PermissionManager.getPermissionStatus(
                activity,
                permCategory1
            ) == 1
        ) {
            permissionCategories[count++] = permCategory1
        }

        val permCats =
            arrayOfNulls<PermissionManager.PermissionCategory>(count)
        // Copies only the filled slots, so the array passed to requestPermission has no null
        // entries.
        for (i in 0 until count) {
            permCats[i] = permissionCategories[i]
        }
        if (count != 0) {
            PermissionManager.requestPermission(requireActivity(), permCats, permissionRequestCode)
        } else {
            moveToNextScreenClickListener()
        }
    }

    fun moveToNextScreenClickListener() {
        // Returns while detached, because requireActivity below would throw.
        if (activity == null)
            return
        var ballonFragment: Fragment? = null
        ballonFragment = JioDebugSignInFragment()
        val transaction = requireActivity().getSupportFragmentManager().beginTransaction()
        // Only an AppStartActivity host gets the replace. Under any other host the transaction is
        // committed with no operations.
        if (activity is AppStartActivity) {
            transaction.replace(ResourceIds.login_fragment_container, ballonFragment, TAG)
        }

        transaction.commit()
        binding?.contentView?.visibility = View.VISIBLE
    }

    companion object {
        private var TAG: String = "PhoneStatePermissionFragment"
        @JvmField
        val permissionRequestCode = 1001
        /**
         * Created when the class is first initialized and shared by all instances.
         */
        private val stringRepository = ServiceLocator.get(StringRepository::class.java)
        private val stringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PhoneStatePermissionBinding.inflate(inflater, container, false)
        // Runs after binding is assigned, so messageText can be set.
        setTextOnUi()
        return binding?.root
    }

    override fun setToolbarTitle() {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only reports while attached, since PermissionManager needs the activity.
        activity?.let { PermissionManager.postAppPermissionEvent(it, permissions, grantResults) }
        // The screen advances whatever the result.
        moveToNextScreenClickListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permList = arrayOf(
            PermissionManager.PermissionCategory.PHONE
        )
        initiatePermissionCheck();
    }
}
