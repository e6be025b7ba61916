/*
 * An abstract base for the app's screen fragments that releases what they register when the
 * fragment is destroyed. Subclasses add Rx subscriptions with registerDisposable and bound service
 * connections with registerServiceConnection. onDestroy disposes the subscriptions, then unbinds
 * the connections. It also offers two ways to show the non-cancelable storage alert dialog.
 * Subclasses must set their toolbar title, and they may override cleanUpResources and
 * onBackPressed.
 */
package com.meldalia.cloud.tej.client.frag

import android.content.ServiceConnection
import android.os.Parcel
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.meldalia.cloud.tej.common.Util
import java.util.ArrayList
import java.util.Collections
import kotlin.jvm.JvmField
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.OverlayController

abstract class BaseFragment : Fragment() {
    /** The host's message overlay (PrivateFolderActivity hands itself to the fragments it shows). */
    var fragmentInteractor: OverlayController? = null
    /**
     * Holds every subscription passed to registerDisposable. It is disposed once, in onDestroy;
     * RxJava disposes anything added to it after that at once.
     */
    private val _disposable = CompositeDisposable()
    /**
     * This field is visible to Java subclasses, and nothing in this class disposes it.
     */
    @JvmField
    protected var sdkErrorDisposable: Disposable? = null
    /**
     * The list is synchronized so registration can happen from any thread, but walking it still
     * needs the explicit lock taken in disposeServiceConnections.
     */
    private val connectionColl: MutableList<ServiceConnection> =
        Collections.synchronizedList<ServiceConnection>(ArrayList<ServiceConnection>());

    /**
     * Unbinds each registered connection from the host activity. If unbindService throws
     * IllegalArgumentException for one connection, the error is logged and the loop goes on with
     * the rest. The finally block always empties the list, so a second call unbinds nothing.
     */
    private fun disposeServiceConnections() {
        try {
            // forEach on a synchronized list is not atomic, so the list itself is locked for the
            // whole walk.
            synchronized(connectionColl) {
                connectionColl.forEach {
                    try {
                        requireActivity().unbindService(it)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } finally {
            connectionColl.clear()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * This runs before super.onDestroy, while the fragment is still attached, so requireActivity
     * in disposeServiceConnections can still reach the activity that did the binding.
     */
    override fun onDestroy() {
        if (!_disposable.isDisposed) {
            _disposable.dispose()
        }
        disposeServiceConnections()
        super.onDestroy()
    }

    /**
     * A null disposable is ignored.
     */
    fun registerDisposable(disposable: Disposable?) {
        disposable?.let {
            _disposable.add(it)
        }
    }

    /**
     * The connection must be bound through the host activity, because disposal unbinds it through
     * requireActivity.
     */
    fun registerServiceConnection(connection: ServiceConnection) {
        connectionColl.add(connection)
    }

    /**
     * The inline callback writes nothing to a Parcel. When storage is ready it shows the
     * permission snackbar; on error it requests the storage permission, both with the given
     * requestCode.
     */
    fun showStorageDialogFragment(requestCode: Int) {

        if (activity != null) {
            val dialog: DialogFragment = StorageAlertFragment.newInstance(null, object : IStorageResponse {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {

                }

                override fun onStorageReady() {
                    Util.showPermissionSnackbar(activity, requestCode)
                }

                override fun onStorageError() {
                    // The activity is read again here because the callback can fire after the
                    // fragment has detached.
                    val activity: FragmentActivity? = activity
                    if (activity != null) {
                        PermissionManager.requestPermission(
                            activity,
                            arrayOf(PermissionManager.PermissionCategory.STORAGE),
                            requestCode
                        )
                    }
                }
            })
            dialog.setCancelable(false)
            // The dialog goes on the activity's fragment manager under the tag "dialog".
            dialog.show(requireActivity().supportFragmentManager, "dialog")
        }
    }

    /**
     * If the response is null, no dialog is shown.
     */
    fun showStorageDialogFragment(requestCode: Int, response: IStorageResponse?) {

        if (activity != null) {
            var dialog: DialogFragment? = null
            if (response != null) {
                dialog = StorageAlertFragment.newInstance(null, response)
            }
            dialog?.setCancelable(false)
            dialog?.show(requireActivity().supportFragmentManager, "dialog")
        }
    }

    abstract fun setToolbarTitle()

    /** Drops what the screen holds on to; screens that hold listeners or dialogs override it. */
    open fun cleanUpResources() {}

    open fun onBackPressed(): Boolean {
        return false
    }
}
