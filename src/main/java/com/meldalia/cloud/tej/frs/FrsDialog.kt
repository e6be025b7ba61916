/*
 * Shows a bottom sheet with a title, a message and up to two buttons, then reports which button
 * was tapped. Every setting lives in companion-object fields that all instances share: create (or
 * Builder.build, which calls it) writes them, and onViewCreated reads them when the view is built.
 * So create must run before the sheet's view exists, and a later create call changes the text of
 * any sheet whose view is built after it. A button tap calls the shared listener and then
 * dismisses the sheet. Dismissing or cancelling clears that listener.
 */
package com.meldalia.cloud.tej.frs

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.FontIds
import unnamed.ResourceIds
import unnamed.LayoutIds3
import jio.cloud.drive.R
class FrsDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * These are static, so only the values from the latest create call are shown, whichever
         * instance displays them.
         */
        private var cancelable = false
        private var titleText: String = ""
        private var messageText: String = ""
        private var firstButtonText: String = ""
        private var secondButtonText: String = ""

        /**
         * This is cleared on every dismiss or cancel, so each new sheet needs a non-null listener
         * passed to create, or no callbacks fire.
         */
        private var clickCallback: ClickListener? = null

        fun create(
            clickCallback: ClickListener?,
            cancelable: Boolean,
            titleText: String,
            messageText: String,
            firstButtonText: String,
            secondButtonText: String
        ): FrsDialog {
            this.cancelable = cancelable
            this.titleText = titleText
            this.messageText = messageText
            this.firstButtonText = firstButtonText
            this.secondButtonText = secondButtonText
            // A null listener keeps the previously registered one
            clickCallback?.let {
                this.clickCallback = it
            }
            return FrsDialog()
        }
    }

    private lateinit var titleView: TextView
    private lateinit var firstButton: Button
    private lateinit var secondButton: Button
    private lateinit var contentView: TextView
    private lateinit var parentLayout: LinearLayout
    private lateinit var buttonLayout: LinearLayout

    /**
     * The sheet picks the callback by the tapped view's id and calls it before dismiss().
     * Dismissing triggers onDismiss, which nulls the listener, so reversing these steps would drop
     * the callback. Any other id only dismisses.
     */
    private fun onButtonClicked(frsDialog: FrsDialog, view: View) {
        when (view.id) {
            ResourceIds.dialog_ver_button_one -> {
                clickCallback?.onFirstButtonClick()
            }
            ResourceIds.dialog_ver_button_two -> {
                clickCallback?.onSecondButtonClick()
            }
        }
        frsDialog.dismiss()
    }

    /**
     * Collects settings locally and hands them to create on build. If setClickCallback is never
     * called, the null listener leaves any still-registered one in place.
     */
    class Builder {
        private var cancelable: Boolean = false
        private var titleText: String = ""
        private var messageText: String = ""
        private var firstButtonText: String = ""
        private var secondButtonText: String = ""
        private var clickCallback: ClickListener? = null
        fun setClickCallback(frsDialogClickListener: ClickListener): Builder {
            clickCallback = frsDialogClickListener
            return this
        }

        fun setFirstButtonText(firstButtonLabel: String): Builder {
            firstButtonText = firstButtonLabel
            return this
        }

        fun setMessage(message: String): Builder {
            messageText = message
            return this
        }

        fun setSecondButtonText(secondButtonLabel: String): Builder {
            secondButtonText = secondButtonLabel
            return this
        }

        fun build(): FrsDialog {
            validate()
            return create(clickCallback, cancelable, titleText, messageText, firstButtonText, secondButtonText)
        }

        private fun validate(): Boolean {
            return true
        }

    }

    interface ClickListener {
        fun onFirstButtonClick()
        fun onSecondButtonClick()
    }

    /**
     * onCreateDialog reads this value through the theme property.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * One listener serves both buttons, and onButtonClicked tells them apart by view id.
     */
    private val buttonClickListener = View.OnClickListener { view ->
        onButtonClicked(this, view)
    }

    /**
     * The sheet is built with the theme from getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    /**
     * A cancel, such as a back press or an outside tap, fires neither button callback and only
     * drops the listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        clickCallback = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds3.dialog_frs, container, false)
    }

    /**
     * Text views and buttons are filled from the shared companion fields. The styling, button
     * setup and hiding all run only while a context is attached; without one, only the title and
     * message text are set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(ResourceIds.dialog_title);
        parentLayout = view.findViewById(ResourceIds.dialog_parent);
        contentView = view.findViewById(ResourceIds.dialog_content);
        firstButton = view.findViewById(ResourceIds.dialog_ver_button_one);
        secondButton = view.findViewById(ResourceIds.dialog_ver_button_two);
        buttonLayout = view.findViewById(ResourceIds.dialog_button_vertical);
        contentView.text = messageText
        titleView.text = titleText
        context?.let {
            val jioTypeLight = ResourcesCompat.getFont(it, FontIds.jiotype_light)
            val jioTypeMedium = ResourcesCompat.getFont(it, FontIds.jiotype_medium)
            val jioTypeBold = ResourcesCompat.getFont(it, FontIds.jiotype_bold)
            firstButton.typeface = jioTypeBold
            titleView.typeface = jioTypeBold
            contentView.typeface = jioTypeLight
            secondButton.typeface = jioTypeMedium
            buttonLayout.visibility = View.VISIBLE

            firstButton.text = firstButtonText
            secondButton.text = secondButtonText

            // The text is trimmed before the empty check. For example, a label of "  " hides the
            // button, and a first label of "" with a second label of "OK" leaves only the second
            // button visible.
            if (TextUtils.isEmpty(firstButtonText.trim())) {
                firstButton.visibility = View.GONE
            }
            if (TextUtils.isEmpty(secondButtonText.trim())) {
                secondButton.visibility = View.GONE
            }
            firstButton.setOnClickListener(buttonClickListener)
            secondButton.setOnClickListener(buttonClickListener)

            // A blank message or title hides its view entirely rather than leaving an empty line.
            if (TextUtils.isEmpty(messageText.trim())) {
                contentView.visibility = View.GONE
            }

            if (TextUtils.isEmpty(titleText.trim())) {
                titleView.visibility = View.GONE
            }
        }
    }

    /**
     * This also runs after a button tap's dismiss(), so the listener is cleared however the sheet
     * closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickCallback = null
    }

}
