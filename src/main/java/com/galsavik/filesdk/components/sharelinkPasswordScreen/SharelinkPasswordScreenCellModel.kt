/*
 * Binds a password-entry cell for a protected share link to its view holder. Each config call
 * fills the texts from the string provider, picks either the prompt or the wrong-password message
 * from the model's "Error" parameter, disables submit and wires the show/hide toggle. It also
 * replaces the previous PasswordTextWatcher with a new one. The watcher enables submit only while
 * the field has text and clears the wrong-password message on any edit. Submit passes the share
 * key and entered password to clickHandlerWithMetaData, then clears the field and hides the
 * keyboard. equals and hashCode depend only on whether the wrong-password error is present.
 */
package com.galsavik.filesdk.components.sharelinkPasswordScreen

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.FilesContainer
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.privilix.StringProvider
import unnamed.BaseViewHolder
import unnamed.CellItem
import unnamed.SharelinkPasswordModel
import unnamed.StringResourceIds
import unnamed.hideViewGone
import unnamed.showView

class SharelinkPasswordScreenCellModel(
        override val model: SharelinkPasswordModel,
        var themeModel: ThemeModel?,
        val stringProvider: StringProvider,
        private val columns:String,
        private val margin:String,
        private val padding:String,
) :
    CellItem() {

    /**
     * The id comes from model.type, so every cell built from models of the same type shares one
     * id.
     */
    init {
        id = model.type
    }

    override val type: String get() = model.type

    override val aspectRatio: Double get() = -1.0

    private fun getAppSavedLang(): String? {
        val prefManager: LoginPrefManager? =
                LoginPrefManager.getInstance(FilesContainer.mContext)
        return prefManager?.getString(
                "com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED",
                DriveConstants.Language.ENGLISH.code
        )
    }


    override fun config(holder: BaseViewHolder) {
        if (holder is SharelinkPasswordScreenCell) {
            holder.applyThemeChange(themeModel)
            holder.passwordMsg.text = stringProvider.getString("password_msg")
            holder.submitButton.text = stringProvider.getString("submit")
            holder.incorrectPassword.text = stringProvider.getString("incorrect_password")
            holder.passwordMsg.showView()
            holder.incorrectPassword.hideViewGone()
            // Submit starts disabled on each bind and is re-enabled only by the watcher once the
            // field holds text.
            submitButtonDisable(holder)
            setupPasswordVisibility(holder)
            (holder.enterPassword.tag as? TextWatcher)?.let { holder.enterPassword.removeTextChangedListener(it) }
            val passwordWatcher = PasswordTextWatcher(holder, this)
            holder.enterPassword.addTextChangedListener(passwordWatcher)
            // Storing the watcher in the tag is what lets the next config call find and remove it.
            holder.enterPassword.tag = passwordWatcher
            // "SSOM0123" is the error code for a wrong password
            if (model.parameters?.get("Error")=="SSOM0123"){
                holder.passwordMsg.hideViewGone()
                holder.incorrectPassword.showView()
            }
            else{
                holder.passwordMsg.showView()
                holder.incorrectPassword.hideViewGone()
            }
            // The metadata carries shareKey through toString, so a null key arrives as the text
            // "null". If the handler is null, nothing is sent, but the field is still cleared and
            // the keyboard hidden.
            holder.submitButton.setOnClickListener {
                val metaData = HashMap<String, String>()
                metaData["shareKey"] = model.shareKey.toString()
                metaData[AppConstants.SHARED_PASSWORD_KEY] = holder.enterPassword.text.toString()
                clickHandlerWithMetaData?.invoke(model.actionItem?.selectionItem, metaData)
                // Clearing the text fires the watcher, which sees an empty field and disables
                // submit again.
                holder.enterPassword.setText("")
                hideKeyboard(holder.enterPassword.context, holder.enterPassword)
            }
        }
    }

    /**
     * The toggle state lives in a local captured by the click listener, so every bind starts a
     * fresh toggle in the hidden state.
     */
    private fun setupPasswordVisibility(holder: BaseViewHolder) {
        var showPassword = false
        if (holder is SharelinkPasswordScreenCell) {
            holder.showPasswordButton?.setOnClickListener(View.OnClickListener {
                if(showPassword.not()){
                    holder.enterPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    (it as ShapeFontButton).setIconText(holder.rootView.context.getString(StringResourceIds.icon_password_hide))
                    // Swapping the transformation method is followed by moving the cursor to the
                    // end of the current text.
                    holder.enterPassword?.length()?.let { length -> holder.enterPassword?.setSelection(length) }
                    it.contentDescription =  holder.rootView.context.getString(StringResourceIds.hide_text)
                }else{
                    holder.enterPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
                    (it as ShapeFontButton).setIconText(holder.rootView.context.getString(StringResourceIds.icon_password_show))
                    holder.enterPassword?.length()?.let { length -> holder.enterPassword?.setSelection(length) }
                    it.contentDescription =  holder.rootView.context.getString(StringResourceIds.show_text)
                }
                // The flag flips only after the view is updated, so the next click takes the other
                // branch.
                showPassword = showPassword.not()
            })
        }
    }

    /**
     * Asks the input method manager to hide the soft keyboard for the window that holds the given
     * view, with no extra flags.
     */
    fun hideKeyboard(contect: Context, view: View) {
        val imm = contect.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The holder is cast to SharelinkPasswordScreenCell without a check, so this watcher is only
     * valid for holders of that type, as created in config.
     */
    class PasswordTextWatcher(private val holder: BaseViewHolder, private val cellModel: SharelinkPasswordScreenCellModel) : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if ((holder as SharelinkPasswordScreenCell).enterPassword.text.toString().isEmpty()) {
                cellModel.submitButtonDisable(holder)
            } else {
                cellModel.submitButtonEnable(holder)
            }
            // Any edit, including the clear after submit, hides a visible wrong-password message
            // and shows the prompt again.
            if ((holder as SharelinkPasswordScreenCell).incorrectPassword.visibility==View.VISIBLE) {
                holder.passwordMsg.showView()
                holder.incorrectPassword.hideViewGone()
            }
        }

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }

    /**
     * Disabled state means alpha 0.4 with both enabled and clickable turned off;
     * submitButtonEnable restores alpha 1.0 and both flags.
     */
    fun submitButtonDisable(view: BaseViewHolder) {
        if (view is SharelinkPasswordScreenCell) {
            view.submitButton?.alpha = 0.4f
            view.submitButton?.isEnabled = false
            view.submitButton?.isClickable = false
        }
    }

    fun submitButtonEnable(view: BaseViewHolder) {
        if (view is SharelinkPasswordScreenCell) {
            view.submitButton?.alpha = 1.0f
            view.submitButton?.isEnabled = true
            view.submitButton?.isClickable = true
        }
    }

    // Equal only to another cell of this type when neither carries the wrong-password error, so
    // every error that arrives, a repeated one included, rebinds and shows the message again
    override fun equals(other: Any?): Boolean {
        if(other is SharelinkPasswordScreenCellModel && !other.hasWrongPasswordError() && !hasWrongPasswordError()){
            return true
        }
        return false
    }

    /**
     * Consistent with equals: two equal cells both lack the error, so both hash as false.
     */
    override fun hashCode(): Int = hasWrongPasswordError().hashCode()

    private fun hasWrongPasswordError(): Boolean = model.parameters?.get("Error") == "SSOM0123"
}
