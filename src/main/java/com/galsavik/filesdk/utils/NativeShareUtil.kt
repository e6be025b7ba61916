/*
 * Builds share-related UI on top of an activity: progress dialogs, a discard-confirmation bottom
 * sheet, a permission-picker bottom sheet and a custom snackbar. Everything lives in a companion
 * object, so its state is process-wide. That state is one tracked progress dialog, which each show
 * call replaces and dismissDialog closes, plus a three-flag selection list that the permission
 * sheet's row taps overwrite so that exactly one flag is true. The permission sheet reports the
 * tapped row through ShareOptionsListener and then closes itself. The snackbar helpers attach to
 * the activity's content view and hand back the snackbar's result.
 */
package com.galsavik.filesdk.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.utils.snackbar.CustomSnackBar
import com.privilix.StringProvider
import unnamed.Colors2
import unnamed.ResourceStrings
import unnamed.ShareOptionsListener
import unnamed.ViewIds
import unnamed.LayoutIds2

class NativeShareUtil {

    companion object {

        /**
         * Indexes 0, 1 and 2 stand for the first, second and third row of the permission sheet;
         * all start false.
         */
        private var sharedSelectedOptions: ArrayList<Boolean> =
            (arrayListOf(false, false, false));

        /**
         * Passes straight through to the backing list, and the getter returns that same instance,
         * so element writes made through it change the shared state.
         */
        var selectedOptions: ArrayList<Boolean>
            set(value) {
                sharedSelectedOptions = value
            }
            get() {
                return sharedSelectedOptions
            }

        /**
         * Each show call overwrites this reference, so dismissDialog reaches only the most
         * recently shown progress dialog.
         */
        private var dialog: Dialog? = null


        fun showProgressDialog(activity: Activity) {
            val dialogView: View =
                LayoutInflater.from(activity).inflate(LayoutIds2.progress_dialog, null)
            val builder: AlertDialog.Builder? = AlertDialog.Builder(activity)
            dialog = builder!!.create()
            (dialog as AlertDialog?)?.setView(dialogView, 16, 0, 16, 0)

            dialog?.setCanceledOnTouchOutside(false)

            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Showing is skipped while the activity is finishing, but the dialog is still stored,
            // so a later dismissDialog call still applies to it.
            if (!activity.isFinishing) {
                dialog?.show()
            }
        }

        fun dismissDialog() {
            dialog?.dismiss()
            // Clearing the reference makes a repeated call do nothing.
            dialog = null
        }

        /**
         * Follows the same flow as showProgressDialog but uses the share-link layout, with its
         * progress text filled from FilesContainer's string provider. It reuses the same dialog
         * field, so dismissDialog closes this one too.
         */
        fun showBrateRiaProgressDialog(activity: Activity) {

            val dialogView: View =
                LayoutInflater.from(activity)
                    .inflate(LayoutIds2.progress_dialog_share_link, null)


            val builder: AlertDialog.Builder? = AlertDialog.Builder(activity)
            dialog = builder!!.create()
            (dialog as AlertDialog?)?.setView(dialogView, 16, 0, 16, 0)
            (dialogView.findViewById<View>(ViewIds.progress_text) as TextView).text =
                FilesContainer.stringProvider.getString("progress_text_share_link")

            dialog?.setCanceledOnTouchOutside(false)

            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (!activity.isFinishing) {
                dialog?.show()
            }

        }

        /**
         * The sheet is shown before its texts are set, and every label comes from
         * FilesContainer.stringProvider. Nothing is stored in the shared state.
         */
        fun showDiscardPopup(activity: Activity) {
            val sheetView: View =
                LayoutInflater.from(activity).inflate(LayoutIds2.share_discard_dialog, null)

            val bottomSheetDialog = BottomSheetDialog(activity)
            bottomSheetDialog.setContentView(sheetView)
            bottomSheetDialog.show()

            var textTitle: TextView = sheetView.findViewById(ViewIds.title)
            var textSubTitle: TextView = sheetView.findViewById(ViewIds.sub_title)
            var btnCancel: TextView = sheetView.findViewById(ViewIds.cancel_button)
            var btnDiscard: TextView = sheetView.findViewById(ViewIds.discard_button)
            textTitle!!.text =
                FilesContainer.stringProvider.getString("discard_dialog_title")
            textSubTitle!!.text =
                FilesContainer.stringProvider.getString("discard_dialog_sub_title")
            btnCancel!!.text =
                FilesContainer.stringProvider.getString("cancel")
            btnDiscard!!.text =
                FilesContainer.stringProvider.getString("discard")


            // Cancel closes only the sheet. Discard dismisses the sheet and then finishes the whole
            // activity.
            btnCancel.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
            btnDiscard.setOnClickListener {
                bottomSheetDialog.dismiss()
                activity.finish()
            }
        }

        /**
         * Marks the current permission from the optionSelected code, relabels the rows when isLink
         * is set, and on a row tap records the choice in selectedOptions, calls the matching
         * listener method and dismisses the sheet.
         */
        fun showManageShareOptionsDialog(
            activity: Activity, optionSelected: String, isLink: Boolean,
            listener: ShareOptionsListener, stringProvider: StringProvider
        ) {

            val sheetView: View =
                LayoutInflater.from(activity).inflate(LayoutIds2.share_permission_popup, null)

            val bottomSheetDialog = BottomSheetDialog(activity)
            bottomSheetDialog.setContentView(sheetView)
            bottomSheetDialog.show()

            val option1_container =
                sheetView.findViewById<View>(ViewIds.option1_container) as RelativeLayout
            val option2_container =
                sheetView.findViewById<View>(ViewIds.option2_container) as RelativeLayout
            val option3_container =
                sheetView.findViewById<View>(ViewIds.option3_container) as RelativeLayout

            val title = sheetView.findViewById<View>(ViewIds.title_text) as TextView
            val option1_text = sheetView.findViewById<View>(ViewIds.option1_text) as TextView
            val option2_text = sheetView.findViewById<View>(ViewIds.option2_text) as TextView
            val option3_text = sheetView.findViewById<View>(ViewIds.option3_text) as TextView

            val title_icon = sheetView.findViewById<View>(ViewIds.title_icon) as ShapeFontButton
            val option1_icon = sheetView.findViewById<View>(ViewIds.option1_icon) as ShapeFontButton
            val option2_icon = sheetView.findViewById<View>(ViewIds.option2_icon) as ShapeFontButton

            val option1_selected =
                sheetView.findViewById<View>(ViewIds.option1_selected) as ShapeFontButton
            val option2_selected =
                sheetView.findViewById<View>(ViewIds.option2_selected) as ShapeFontButton
            val option3_selected =
                sheetView.findViewById<View>(ViewIds.option3_selected) as ShapeFontButton

            // Setting strings while showing the permissions dialog

            title.text = stringProvider.getString("person_permission")
            option1_text.text = stringProvider.getString("can_edit")
            option2_text.text = stringProvider.getString("can_read")
            option3_text.text = stringProvider.getString("remove_access")


            // Row 1 is marked for "E", or for "R" only in link mode. For example, ("R", true)
            // marks row 1 and row 3, but row 3 is later hidden by the link-mode block.
            options@ if (optionSelected == "E" || (optionSelected == "R"
                        && (isLink))
            ) {
                option1_selected.visibility = View.VISIBLE
                option1_container.setBackgroundColor(
                    activity.resources.getColor(
                        Colors2.white_alpha30
                    )
                )
            } else {
                option1_selected.visibility = View.INVISIBLE
            }

            // "P" and "V" both mark row 2. A code other than E, R, P or V leaves every row
            // unmarked.
            can_read@ if (optionSelected == "P" || optionSelected == "V") {
                option2_selected.visibility = View.VISIBLE
                option2_container.setBackgroundColor(
                    activity.resources.getColor(
                        Colors2.white_alpha30
                    )
                )
            } else {
                option2_selected.visibility = View.INVISIBLE
            }

            remove_access@ if (optionSelected == "R") {
                option3_selected.visibility = View.VISIBLE
                option3_container.setBackgroundColor(
                    activity.resources.getColor(
                        Colors2.white_alpha30
                    )
                )
            } else {
                option3_selected.visibility = View.INVISIBLE
            }

            // This runs after the marking, so it overrides the title and the texts of rows 1 and 2
            // and hides row 3. Row 2's icon is left unchanged.
            link_mode@ if (isLink) {
                title_icon.setIconText(
                    activity.resources.getString(ResourceStrings.icon_get_link))
                title.text = stringProvider.getString("set_link_permission")

                option1_icon.setIconText(
                    activity.resources.getString(ResourceStrings.icon_invite_friend))
                option1_text.text =
                    stringProvider.getString("restricted")

                option2_text.text = stringProvider.getString("anyone_with_the_link")

                option3_container.visibility = View.GONE
            }


            option1_container.setOnClickListener {

                // The flags are written before the listener fires, so listener code that reads
                // selectedOptions sees the new choice. In link mode row 1 still calls onCanEdit
                // and row 2 still calls onCanRead.
                NativeShareUtil.selectedOptions[0] = true
                NativeShareUtil.selectedOptions[1] = false
                NativeShareUtil.selectedOptions[2] = false

                listener.onCanEdit()
                bottomSheetDialog.dismiss()
            }
            option2_container.setOnClickListener {

                NativeShareUtil.selectedOptions[0] = false
                NativeShareUtil.selectedOptions[1] = true
                NativeShareUtil.selectedOptions[2] = false

                listener.onCanRead()
                bottomSheetDialog.dismiss()
            }
            option3_container.setOnClickListener {

                NativeShareUtil.selectedOptions[0] = false
                NativeShareUtil.selectedOptions[1] = false
                NativeShareUtil.selectedOptions[2] = true

                listener.onRemoveAccess()
                bottomSheetDialog.dismiss()
            }

        }

        fun showCustomSnackBar(context: Context?, text: CharSequence?, duration: Int): Int {
            // With null text, let returns null and the !! throws NullPointerException. Otherwise
            // the call delegates with no root view and no listener.
            return text?.let { showCustomSnackBar(context, null, it, duration, null) }!!
        }

        private fun showCustomSnackBar(
            context: Context?, rootView: View?, text: CharSequence, duration: Int,
            listener: CustomSnackBar.Listener?,
        ): Int {
            // A null context shows nothing and returns 0.
            return if (context != null) {
            var view = rootView

            if (view == null) {
                // With no root view, the context must be an Activity, or the cast throws
                // ClassCastException. The snackbar then attaches to the android.R.id.content view.
                val activity: Activity = context as Activity
                view = activity.window.decorView.findViewById(android.R.id.content)
            }

            val customSnackBar: CustomSnackBar = view?.let { CustomSnackBar.make(it, text, duration) }!!

            if (listener != null) {
                // A listener is attached only when one is given, and the public overload always
                // passes null.
                customSnackBar.listener = listener
            }

            customSnackBar.show()

            // The result is read right after show(), so its value is whatever CustomSnackBar holds
            // at that moment.
            customSnackBar.result
        } else 0
    }
    }
}
