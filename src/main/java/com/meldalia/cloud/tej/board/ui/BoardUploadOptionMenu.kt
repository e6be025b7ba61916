package com.meldalia.cloud.tej.board.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.google.android.material.bottomsheet.BottomSheetDialog
import jio.cloud.drive.R

/**
 * The board screen's "add files" sheet: files from the cloud, device files, gallery, document
 * scanner, photo or video capture. Options needing storage or camera access ask first; the host
 * activity hands the answer back through permissionGranted.
 */
class BoardUploadOptionMenu(private val activity: Activity?, private val listener: UploadOptionsListener?) {

    interface UploadOptionsListener {
        fun onBrateRiaRequested()
        fun onDeviceFilesRequested()
        fun onGalleryRequested()
        fun onDocScannerRequested()
        fun onPhotoCaptureRequested()
        fun onVideoCaptureRequested()
    }

    private var sheet: BottomSheetDialog? = null
    /** The option waiting for a permission answer. */
    private var pendingOption: (() -> Unit)? = null

    val isOpen: Boolean?
        get() = sheet?.isShowing

    fun show() {
        val activity = activity ?: return
        if (sheet == null) {
            val view = LayoutInflater.from(activity).inflate(R.layout.board_upload_menu, null)
            bind(view, R.id.jio_cloud_upload_layout) { listener?.onBrateRiaRequested() }
            bind(view, R.id.layout_upload_device_files) { withStorage { listener?.onDeviceFilesRequested() } }
            bind(view, R.id.layout_gallery) { withStorage { listener?.onGalleryRequested() } }
            bind(view, R.id.layout_doc_scanner) { listener?.onDocScannerRequested() }
            bind(view, R.id.layout_camera) { withCamera { listener?.onPhotoCaptureRequested() } }
            bind(view, R.id.layout_upload_video) { withCamera { listener?.onVideoCaptureRequested() } }
            sheet = BottomSheetDialog(activity).also { it.setContentView(view) }
        }
        sheet?.show()
    }

    fun hide() {
        sheet?.hide()
    }

    fun dismiss() {
        sheet?.dismiss()
        if (currentInstance === this) currentInstance = null
    }

    private fun bind(view: View, id: Int, option: () -> Unit) {
        view.findViewById<View>(id)?.setOnClickListener {
            dismiss()
            option()
        }
    }

    private fun granted(category: PermissionCategory): Boolean =
        PermissionManager.getPermissionStatus(activity, category) == PermissionManager.GRANTED

    private fun withStorage(option: () -> Unit) {
        if (granted(PermissionCategory.STORAGE)) option() else ask(option, STORAGE_PERMISSION_REQUEST_CODE, PermissionCategory.STORAGE)
    }

    private fun withCamera(option: () -> Unit) {
        if (granted(PermissionCategory.CAMERA) && granted(PermissionCategory.STORAGE)) option()
        else ask(option, CAMERA_STORAGE_PERMISSION_REQUEST_CODE, PermissionCategory.CAMERA, PermissionCategory.STORAGE)
    }

    private fun ask(option: () -> Unit, requestCode: Int, vararg categories: PermissionCategory) {
        val activity = activity ?: return
        pendingOption = option
        currentInstance = this
        PermissionManager.requestPermission(activity, arrayOf(*categories), requestCode)
    }

    /** The host heard the permissions asked for [requestCode] granted: the waiting option runs. */
    fun permissionGranted(requestCode: Int) {
        if (requestCode != STORAGE_PERMISSION_REQUEST_CODE && requestCode != CAMERA_STORAGE_PERMISSION_REQUEST_CODE) return
        if (currentInstance === this) currentInstance = null
        val option = pendingOption
        pendingOption = null
        option?.invoke()
    }

    companion object {
        const val CAMERA_STORAGE_PERMISSION_REQUEST_CODE = 2005
        const val STORAGE_PERMISSION_REQUEST_CODE = 2010

        /** The sheet shown (or waiting for a permission answer), so the host can reach it. */
        @JvmStatic
        var currentInstance: BoardUploadOptionMenu? = null
    }
}
