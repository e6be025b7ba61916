/*
 * Base for picker screens that route every selection request to the hosting activity through
 * SelectionHandler. onAttach requires the activity to implement that interface and stores it.
 * onDetach and destroy put back a no-op handler, so calls made while unattached do nothing and
 * report nothing selected. onViewCreated reads the back-button flag from the arguments, and
 * onActivityCreated, which Android runs after it, passes that flag to the host. Subclasses supply
 * refresh.
 */
package com.meldalia.cloud.tej.client.picker.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.vallelia.jio.jiosdk.system.IFile
import unnamed.AttachmentSource
import unnamed.BaseServiceFragment
import unnamed.SelectionHandler

abstract class PickerFragment : BaseServiceFragment() {

    /**
     * Never null: it holds either the attached activity or the shared no-op handler.
     */
    @JvmField
    protected var mCallbacks: SelectionHandler = sDummyCallbacks
    var isBackBtn = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Android calls this after onViewCreated, so isBackBtn already reflects the arguments
        // here.
        mCallbacks.showHideBackBtn(isBackBtn)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Activities containing this fragment must implement its callbacks.
        if (activity !is SelectionHandler)
            // Failing at attach exposes a host without the callbacks at once, instead of letting
            // selections fall silently into the no-op handler.
            throw IllegalStateException("Activity must implement fragment's callbacks.")
        mCallbacks = activity
    }

    override fun onDetach() {
        super.onDetach()

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks
    }

    abstract fun refresh()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True when there are no arguments or the key is absent, because the default is true. It
        // is false only when the key is stored as false, so passing backBtn=false hides the
        // button.
        isBackBtn = arguments == null || arguments?.getBoolean(ARG_BACK_BTN, true) == true
    }

    val selectedItems: ArrayList<Uri>?
        get() = mCallbacks.selectedItems

    fun select(list: ArrayList<Uri>?) = mCallbacks.select(list, this)

    fun select(uri: Uri?) = mCallbacks.select(uri, this)

    fun isSelected(uri: Uri?) = mCallbacks.isSelected(uri)

    fun isQueued(uri: Uri?) = mCallbacks.isQueued(uri)

    fun deselect(uri: Uri?) = mCallbacks.deselect(uri)

    fun deselect(file: IFile?) = mCallbacks.deselect(file)

    fun select(file: IFile?) = mCallbacks.select(file)

    fun deSelect(list: ArrayList<Uri>?) = mCallbacks.deselect(list)

    /**
     * Cuts the link to the host before detach, with the same effect on mCallbacks as onDetach.
     */
    fun destroy() {
        mCallbacks = sDummyCallbacks
    }

    companion object {
        /**
         * No-op handler used whenever no activity is attached. selectedItems returns a new empty
         * list on each read, and isSelected and isQueued always return false.
         */
        private val sDummyCallbacks: SelectionHandler = object : SelectionHandler {
            override val selectedItems: ArrayList<Uri>?
                get() = ArrayList()

            override fun select(list: ArrayList<Uri>?, fragment: Fragment?) {}
            override fun select(uri: Uri?, fragment: Fragment?) {}
            override fun isSelected(uri: Uri?): Boolean {
                return false
            }

            override fun isQueued(uri: Uri?): Boolean {
                return false
            }

            override fun deselect(uri: Uri?) {}
            override fun deselect(file: IFile?) {}
            override fun onSelectionChange() {}
            override fun select(file: IFile?) {}
            override fun deselect(list: ArrayList<Uri>?) {}
            override fun setEnableCreateButton(enabled: Boolean) {}
            override fun showHideBackBtn(show: Boolean) {}
            override fun onClickMediaSource(source: AttachmentSource?) {}
            override fun setTitle(title: String?) {}
            override fun onPickerChange(fragment: PickerFragment?, visible: Boolean) {}
        }
        const val ARG_BACK_BTN = "backBtn"
    }
}
