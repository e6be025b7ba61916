/*
 * Builds Material bottom-sheet dialogs that list the activities able to handle a given intent, and
 * renders QR-code bitmaps with ZXing. Each builder queries the package manager, filters the
 * resolved activities and adds one menu item per kept entry, using the entry's list index as the
 * item id. A MenuSheetView shows that menu, and its click callback turns the id back into a
 * ResolveInfo for ShareActionListener. The QR sheet keeps its last generated bitmap in a shared
 * field, which the click handler passes to the listener.
 */
package com.meldalia.cloud.tej.client.ui.bottomsheet

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.WriterException
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.valrerio.ui.SpotlightDetailActivity
import com.privilix.StringProvider
import java.util.Locale
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import unnamed.CustomBottomSheetDialog
import com.google.zxing.qrcode.QRCodeWriter
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.LayoutIds3
import unnamed.ResourceIds

object ShareSheetHelper {

    /**
     * Callback for the sheets: onActionItemSelected is used by the share and chooser sheets, and
     * getQRCodeUri by the QR sheet, which also passes the current bitmap.
     */
    interface ShareActionListener {
        fun onActionItemSelected(info: ResolveInfo?)
        fun getQRCodeUri(info: ResolveInfo?, qrBitmap: Bitmap?)
    }

    private val registryLazy: Lazy<StringRepository> = ServiceLocator.inject(
        StringRepository::class.java
    )
    /**
     * Created once, when the object is first used, from the string repository the service locator
     * supplies.
     */
    private val stringProvider: StringProvider =
        registryLazy.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Written by createQrCodeBottomSheet and read later, at click time, so a click passes
     * whichever bitmap the most recent QR sheet produced.
     */
    private var qrBitmap:Bitmap? = null

    @JvmStatic
    fun createShareBottomSheet(
        activity: Activity,
        intent: Intent,
        listener: ShareActionListener,
        title: String?,isFileDownloadEnabled: Boolean, shareUrl:String?
    ): BottomSheetDialog {

        val dialog: BottomSheetDialog = CustomBottomSheetDialog(activity)

        val menu: Menu = MenuBuilder(activity)

        // Get a list of resolvers and add dynamic entries to sheet menu.
        val packageManager = activity.packageManager
        val resolveInfos = packageManager.queryIntentActivities(intent, 0)

        // Item ids are the indices into resolveInfos, so filtered-out entries leave gaps in the
        // ids but never shift them.
        for (i in resolveInfos.indices) {
            val packageName = resolveInfos[i].activityInfo.packageName.lowercase(Locale.getDefault())
            val activityPackageName = activity.packageName.lowercase(Locale.getDefault())
            // Uses a substring match, so a host package "com.foo.app" also hides
            // "com.foo.app.beta", and unexported activities are left out.
            if (!packageName.contains(activityPackageName) && resolveInfos[i].activityInfo.exported){
                menu.add(
                    Menu.NONE, i, Menu.NONE, resolveInfos[i].loadLabel(packageManager)
                ).setIcon(resolveInfos[i].loadIcon(packageManager))
            }

        }

            val view = MenuSheetView(
            activity, title,shareUrl,
            object : MenuSheetView.MenuItemClickListener {
                // Returns false after notifying the listener and closing the sheet.
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    listener.onActionItemSelected(
                        resolveInfos[item.itemId]
                    )
                    dialog.dismiss()
                    return false
                }

            }
        )

        // While the sheet is shown over SpotlightDetailActivity, that activity is told the dialog
        // is visible and is paused; dismissing reverses both steps.
        dialog.setOnDismissListener {
            if (activity is SpotlightDetailActivity){
                activity.setShareDialogVisibility(false)
                activity.handleOnResume()
            }
        }
        dialog.setOnShowListener {
            if (activity is SpotlightDetailActivity) {
                activity.setShareDialogVisibility(true)
                activity.handleOnPause()
            }
        }

        view.setMenu1(menu)
        dialog.setContentView(view)
        return dialog

    }


    /**
     * Unlike the share sheet, this sheet adds no exported check when filtering, and its click
     * handler does not dismiss the dialog.
     */
    @JvmStatic
    fun createQrCodeBottomSheet(
        activity: Activity,
        intent: Intent,
        listener: ShareActionListener,
        title: String?,isFileDownloadEnabled: Boolean, shareUrl:String?
    ): BottomSheetDialog {

        val dialog = BottomSheetDialog(activity)
        // Inflated with no parent, so the layout stays detached until setContentView.
        val view = View.inflate(App.getAppContext(), LayoutIds3.bottom_invite, null)

        val menu: Menu = MenuBuilder(activity)

        // Get a list of resolvers and add dynamic entries to sheet menu.
        val packageManager = activity.packageManager
        val resolveInfos = packageManager.queryIntentActivities(intent, 0)

        for (i in resolveInfos.indices) {
            val packageName = resolveInfos[i].activityInfo.packageName.lowercase(Locale.getDefault())
            val activityPackageName = activity.packageName.lowercase(Locale.getDefault())
            if (!packageName.contains(activityPackageName)
            ){
                menu.add(
                    Menu.NONE, i, Menu.NONE, resolveInfos[i].loadLabel(packageManager)
                ).setIcon(resolveInfos[i].loadIcon(packageManager))
            }

        }


        val view1 = MenuSheetView(
            activity, title, "sample",
            object : MenuSheetView.MenuItemClickListener {
                // Passes the ResolveInfo for the item's id together with the shared qrBitmap,
                // which may be null.
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    listener.getQRCodeUri(
                            resolveInfos[item.itemId],qrBitmap)

                    return false
                }

            }
        )

        val imageView = view.findViewById<View>(ResourceIds.img_qr_code) as ImageView
        val textView = view.findViewById<View>(ResourceIds.txt_share_url) as AMTextView
        textView.text = stringProvider.getString("qr_code_share_msg")

        // Runs while the inflated layout is still detached, so the walk stops below its root.
        disableClipping(imageView)

        if (!TextUtils.isEmpty(shareUrl)) {
            // Example: for a link whose query is "c=ABC", the text encoded is "ABC".
            val uri = Uri.parse(shareUrl)
            // The QR code encodes the link's query without its "c=" key
            val qrcode_uri = uri.query?.replace("c=","")
            // If encoding fails, the image stays empty and the sheet is still returned.
            try {
                qrBitmap = generateQrBitmap(qrcode_uri)
                imageView.setImageBitmap(qrBitmap)
            } catch (ignored: Exception) {
            }
        }

        view1.setMenu1(menu)
        val bottomLayout = view.findViewById<View>(ResourceIds.bottom_layout) as FrameLayout
        bottomLayout.addView(view1)

        dialog.setContentView(view)
        // The dialog's container only becomes the view's parent after setContentView, so these
        // lookups must come after it.
        val coordinatorLayout = view.parent as View
        val params = coordinatorLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior
        (view.parent as View).setBackgroundColor(
            activity.resources.getColor(android.R.color.transparent)
        )
        return dialog

    }

    /**
     * The blocked-package list is checked by exact package name, and the Drive rule compares
     * activity names without regard to case.
     */
    @JvmStatic
    fun createAppChooserSheet(
        activity: Activity,
        intent: Intent,
        listener: ShareActionListener,
        title: CharSequence,
        nonPermissibleApps: Array<String>
    ): BottomSheetDialog? {
        var validAppsPresent = false
        val dialog = BottomSheetDialog(activity)
        val menu: Menu = MenuBuilder(activity)

        // Get a list of resolvers and add dynamic entries to sheet menu.
        val packageManager = activity.packageManager
        val resolveInfos = packageManager.queryIntentActivities(intent, 0)
        val nonPermisssibleAppList = nonPermissibleApps.toList()
        for (i in resolveInfos.indices) {
            var appPermitted = true
            if (resolveInfos[i].activityInfo.packageName in nonPermisssibleAppList) {
                appPermitted = false
            }
            // Google Drive is only offered through its copy-to-clipboard activities
            if (resolveInfos[i].activityInfo.packageName.equals(
                    "com.google.android.apps.docs",
                    ignoreCase = true
                ) &&
                !(resolveInfos[i].activityInfo.name.equals(
                    "com.google.android.apps.docs.drive.clipboard.SendTextToClipboardActivity",
                    ignoreCase = true
                ) || resolveInfos[i].activityInfo.name.equals(
                    "com.google.android.apps.docs.app.SendTextToClipboardActivity",
                    ignoreCase = true
                ))
            ) {

                appPermitted = false
            }
            if (appPermitted) {
                menu.add(
                    Menu.NONE,
                    i,
                    Menu.NONE,
                    resolveInfos[i].loadLabel(packageManager)
                ).setIcon(resolveInfos[i].loadIcon(packageManager))
                validAppsPresent = true
            }
        }

        val view = MenuSheetView(
            activity, title, "sample",
            object : MenuSheetView.MenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    listener.onActionItemSelected(
                        resolveInfos[item.itemId]
                    )
                    dialog.dismiss()
                    return false
                }

            }
        )

        view.setMenu1(menu)
        dialog.setContentView(view)
        // Returns null when no activity survived filtering, so callers can skip showing an empty
        // sheet.
        return if (!validAppsPresent) { null } else dialog

    }

    /**
     * Walks from the given view towards the root and turns off child and padding clipping on each
     * ViewGroup it passes. A view that has no parent is left unchanged.
     */
    fun disableClipping(v: View) {
        if (v.parent == null) {
            return
        }

        if (v is ViewGroup) {
            v.clipChildren = false
            v.clipToPadding = false
        }

        // The walk stops at the first parent that is not a View.
        if (v.parent is View) {
            disableClipping(v.parent as View)
        }
    }

    /**
     * Returns null when ZXing rejects the arguments with IllegalArgumentException. Other encoding
     * errors are thrown as WriterException.
     */
    @Throws(WriterException::class)
    fun generateQrBitmap(str: String?):Bitmap?{
        val QR_HEIGHT: Int = 350//in pixels
        val QR_WIDTH: Int = 350 //in pixels
        val bitMatrix: BitMatrix = try {
            // ZXing may return a matrix larger than the 350 by 350 pixels asked for, so the
            // bitmap's size is read from the matrix afterwards.
            QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, null)
        }catch (e: IllegalArgumentException) {
            // Unsupported format
            return null
        }
        val width: Int = bitMatrix.width
        val height: Int = bitMatrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Pixels are stored row by row, so with width 350 the cell at x=2, y=1 lands at index
            // 352.
            val offset = y * width
            for (x in 0 until width) {
                // ARGB values: -0x1000000 is opaque black (0xFF000000) for a set module, and -0x1
                // is opaque white (0xFFFFFFFF) otherwise.
                pixels[offset + x] = if (bitMatrix.get(x, y)) -0x1000000 else -0x1
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, width, height)
        return bitmap
    }

}
