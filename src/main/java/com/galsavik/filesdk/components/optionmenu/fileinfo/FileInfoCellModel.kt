/*
 * Binds a file or folder entry of the option menu to a FileInfoViewHolder and lets the user rename
 * it in place. config fills the where, when, modified, location and size rows from the item's
 * additional-information map. It splits the name into an editable base and a kept extension,
 * attaches a text watcher that strips blocked characters while typing, and wires the edit button.
 * The button toggles between display and edit mode through editTitle. On save, the trimmed base
 * plus the stored extension goes to clickHandlerWithMetaData together with the selection item.
 */
package com.galsavik.filesdk.components.optionmenu.fileinfo

import jio.cloud.drive.R
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.vallelia.jio.jiosdk.model.PFSession
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import unnamed.BaseViewHolder
import unnamed.CellItem
import androidx.annotation.ColorRes
import unnamed.FileInfoViewHolder
import unnamed.FileUtil2
import unnamed.OptionFileInfoItem
import unnamed.ResourceStrings
import unnamed.hideViewGone
import unnamed.showView

/**
 * Represents a file info cell in the option menu.
 */
@StabilityInferred(parameters = 0)
class FileInfoCellModel(
    override val model: OptionFileInfoItem,
    themeModel: ThemeModel?,
    private val margin: String,
    private val padding: String,
    padding1: String,
    val stringProvider: StringProvider

) :
    CellItem() {
     /**
      * True while the edit field is shown; the edit button's click handler reads it to choose
      * between entering edit mode and saving.
      */
     var editTitle = false
    var themeModel: ThemeModel?
    private var isPrivateFolder = false
    /**
     * Set by config and appended to the typed base name when saving, so the extension cannot be
     * edited away.
     */
    var mFileTitleExtension = ""
    /**
     * Characters the text watcher removes when they are the last character of the edit field;
     * backslashes are removed wherever they appear.
     */
    private val blockCharacterSet = "/\\<>:|?*!\""
    /**
     * Base name shown in the edit field; a blank save restores the field to this value.
     */
    var mFileTitle = ""
    /**
     * Greys out and disables the given button, the same treatment the type "2" branch in config
     * applies inline.
     */
    private fun disableEditButton(shapeButton: ShapeFontButton) {
        shapeButton.isEnabled = false
        shapeButton.setIconColor(
            ContextCompat.getColorStateList(
                shapeButton.context,
                R.color.jcBackgroundBasePrimaryColor
            )

        )
    }

    /**
     * Holders of any other type are ignored. Every row is rewritten on each call, and listeners
     * stored on the holder are replaced, so a recycled holder can be bound again.
     */
    override fun config(view: BaseViewHolder) {
        if (view !is FileInfoViewHolder) {
            return
        }
        val holder = view
        // A containerId equal to SHARED_LINK_KEY marks a shared-link item; such items hide the
        // size rows for folders and lose the edit button.
        val isSharedLinkLockedFile =
            model.itemAdditionalInformation?.get("containerId") == AppConstants.SHARED_LINK_KEY
        isPrivateFolder = model.item.isPrivateFolderObject()

        holder.applyThemeChange(themeModel)
        view.setMargin(margin)
        view.setPadding(padding)
        FileUtil2.setNameFilter(
            holder.editTitleView,
            FileUtil2.maxNameLength,
            FileUtil2.invalidNamePattern
        )
        holder.labelWhereView.text = stringProvider.getString("where")
        holder.labelWhenView.text = stringProvider.getString("when1")
        holder.labelModifiedView.text = stringProvider.getString("modified")

        holder.labelLocationView.text = stringProvider.getString("location")

        holder.title.setText(model.text)

        val isFolder: Boolean =
            model.itemAdditionalInformation?.get(AdditionalInfo.isFolder)?.toBoolean() ?: false
        // Worked example: a file "report.pdf" gives index 6, base "report" and extension ".pdf".
        // For "a.tar.gz" the last dot splits it into "a.tar" and ".gz". When there is no dot,
        // mFileTitle and mFileTitleExtension are not assigned here and keep their current values.
        val indexExtension = model.text.toString().lastIndexOf(".")
        if (indexExtension != -1) {
            // Files keep their extension apart so only the base name is edited
            if (!isFolder) {
                mFileTitle = model.text?.substring(0, indexExtension) ?: ""
                mFileTitleExtension = model.text?.substring(indexExtension, model.text.length) ?: ""
            } else {
                mFileTitle = model.text.toString()
                mFileTitleExtension = ""
            }
            holder.editTitleView.setText(mFileTitle)
        } else {
            holder.title.text = model.text
            holder.editTitleView.setText(model.text.toString())
        }
        if (isFolder) {
            // Folders show a child count (default "0") unless they are shared-link or private, in
            // which case both size views are hidden.
            if (isSharedLinkLockedFile || isPrivateFolder) {
                holder.labelSizeView.hideViewGone()
                holder.textSizeView.hideViewGone()
            } else {
                holder.labelSizeView.text = stringProvider.getString("items_count")
                holder.textSizeView.text = model.itemAdditionalInformation?.get(AdditionalInfo.folderChildCount) ?: "0"
            }

        } else {
            holder.labelSizeView.text = stringProvider.getString("size")
            // A missing fileSize is formatted as 0; the stored string must parse as a Long.
            holder.textSizeView.text = FileUtil2.formatFileSize(
                view.rootView.context,
                model.itemAdditionalInformation?.get(AdditionalInfo.fileSize)?.toLong() ?: 0
            )
        }

        // setFilters replaces the field's whole filter array with one 250-character length limit.
        holder.editTitleView.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(250)))
        (holder.editTitleView.tag as? TextWatcher)?.let { holder.editTitleView.removeTextChangedListener(it) }
        val titleWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Strips backslashes and a just-typed blocked character from the name
            override fun afterTextChanged(s: Editable) {
                // Clearing and appending to the Editable inside afterTextChanged re-enters this
                // watcher; the second pass finds nothing left to strip.
                if (s.contains("\\")) {
                    val withoutBackslash: String = s.toString().replace("\\", "")
                    s.clear()
                    s.append(withoutBackslash)
                }
                if (s.length > 0) {
                    if (s.length == 1) {
                        if (blockCharacterSet.contains(s)) {
                            val str: String = s.toString().substring(0, s.length - 1)
                            s.clear()
                            s.append(str)
                        }
                    } else {
                        // Only the last character is checked. Typing "ab/" leaves "ab", but a
                        // blocked character pasted in the middle, as in "a/b", stays.
                        val changedChar: String = s.toString().substring(s.length - 1, s.length)
                        if (blockCharacterSet.contains(changedChar)) {
                            val str: String = s.toString().substring(0, s.length - 1)
                            s.clear()
                            s.append(str)
                        }
                    }
                } else {
                    // When the field becomes empty, the edit button is enabled and tinted black.
                    holder.editNameButton.isEnabled = true
                    holder.editNameButton.setIconColor(
                        ContextCompat.getColorStateList(
                            view.rootView.context,
                            R.color.black
                        )
                    )
                }
            }
        }
        holder.editTitleView.addTextChangedListener(titleWatcher)
        holder.editTitleView.tag = titleWatcher

        // Dates arrive as strings parsed with toLong. If the key is missing, the text is set to
        // null.
        view.textModifiedView.text =
            model.itemAdditionalInformation?.get(AdditionalInfo.fileModifiedDate)
                ?.let { FileUtil2.formatLongDate(it.toLong()) }

        // Private folders read fileCreatedDate; all other items read createdDate.
        holder.textWhenView.text =
            (  if (isPrivateFolder) {
                model.itemAdditionalInformation?.get(AdditionalInfo.fileCreatedDate)
            }
            else
                model.itemAdditionalInformation?.get(AdditionalInfo.createdDate))
                ?.let { FileUtil2.formatLongDate(it.toLong()) }

        val mParent = model.itemAdditionalInformation?.get(AdditionalInfo.parentName)

        var parent = mParent ?: stringProvider.getString("not_available")
        var mParentFolder=
            model.itemAdditionalInformation?.get("kParentFolderKey")
         parent = if (mParent == "Cloud Files") {
            stringProvider.getString("filter_cloud_files")
        } else {
            parent
        }

        // This check runs after the "Cloud Files" mapping, so the private-folder title wins.
        // Example: parentName "privatefolder" shows private_folder_title, and a missing parentName
        // shows not_available.
        parent =
            if (
                mParent == "privatefolder"
                || (mParentFolder == PFSession.pfKey && mParentFolder != null)
            ) {
                stringProvider.getString("private_folder_title")
            }
            else {
                parent
            }
        holder.textWhereView.text= parent

        var   mLocation = model.itemAdditionalInformation?.get(AdditionalInfo.location)
            ?: stringProvider.getString("no_location_available")
        holder.textLocationView.text = mLocation

        // The value is compared as a string, so only the exact text "2" disables renaming.
        val type = model.itemAdditionalInformation?.get(AdditionalInfo.brateriaFileType)

        // A brateriaFileType of "2" shows the edit button greyed and disabled.
        if (type == "2") {
            holder.editNameButton.setEnabled(false)
            holder.editNameButton.setIconColor(
                ContextCompat.getColorStateList(
                    view.rootView.context,
                    R.color.jcBackgroundBasePrimaryColor
                )
            )

        } else {
            holder.editNameButton.setEnabled(true)
        }


        // Uses the item's own folder check rather than the isFolder entry from the map that drives
        // the size rows.
        if (model.item.isFolder()) {
            holder.labelLocationView.hideViewGone()
            holder.textLocationView.hideViewGone()
        }


        // Shared-link items get no click listener at all, so they can never enter edit mode.
        if (isSharedLinkLockedFile) {
            holder.editNameButton.hideViewGone()
        } else {
            holder.editNameButton.setOnClickListener {
                JioLog.d("FileInfoCellModel", "Right Button Clicked:")
                if (editTitle) {
                    // Save: leave edit mode and report the new name
                    editTitle = false
                    holder.title.showView()
                    holder.editTitleView.hideViewGone()
                    holder.editTitleView.clearFocus()
                    holder.editNameButton.setIconText(holder.editNameButton.context.getString(ResourceStrings.icon_edit))

                    holder.editNameButton.contentDescription=holder.editNameButton.context
                            .getString(ResourceStrings.edit_filename)

                    // Example: input "  draft  " with extension ".pdf" becomes "draft.pdf". Blank
                    // input resets the field to mFileTitle and leaves theTitle blank, so nothing
                    // is reported.
                    var theTitle = holder.editTitleView.text.toString()
                    if (theTitle.trim().isBlank()) {
                        holder.editTitleView.setText(mFileTitle)
                    } else {
                        theTitle = theTitle.trim()+mFileTitleExtension
                    }
                    hideKeyBoard(holder)
                    // A name equal to the current model.text is treated as unchanged and not
                    // reported.
                    if (theTitle.isBlank() || theTitle.equals(model.text)) {

                    } else {
                        holder.title.text = theTitle.trim()
                        clickHandlerWithMetaData?.invoke(model.actionItems?.selectionItem,theTitle.trim())
                    }

                } else {
                    // Entering edit mode puts the cursor at the end of the base name and switches
                    // the icon and accessibility text to save.
                    editTitle = true
                    holder.title.hideViewGone()
                    holder.editTitleView.showView()
                    holder.editTitleView.setSelection(holder.editTitleView.text.length)
                    holder.editTitleView.requestFocus()
                    holder.editNameButton.setIconText(holder.editNameButton.context.getString(ResourceStrings.icon_folder_right_sign))
                    holder.editNameButton.contentDescription=holder.editNameButton.context
                        .getString(ResourceStrings.save_filename)
                    // The keyboard is requested on Android S and later only. The focus listener
                    // below also toggles it whenever the field gains focus.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val imm =
                            holder.editNameButton.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                                    as InputMethodManager
                        imm.showSoftInput(holder.editTitleView, InputMethodManager.SHOW_IMPLICIT)
                    }

                }
            }
        }
        // Toggles the soft keyboard each time the edit field gains focus, including the
        // requestFocus call made when entering edit mode.
        holder.editTitleView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val imm =
                    holder.editNameButton.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                            as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        }
        JioLog.d("FileInfoCellModel", "FileInfoCellModel.config text:" + model.text)
        JioLog.d("FileInfoCellModel", "FileInfoCellModel.config subtext:" + model.subtext)
    }

    /**
     * Uses the edit button's window token, so it works only while the button is attached to a
     * window.
     */
    private fun hideKeyBoard(holder: FileInfoViewHolder) {
        val imm: InputMethodManager? =
            holder.editNameButton?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(holder.editNameButton.windowToken, 0)
    }

    /**
     * Mirrors model.type, the same value init assigns to id.
     */
    override val type: String get() {
        return model.type
    }

    override val aspectRatio: Double get() {
        return -1.0
    }

    /**
     * Runs at construction and copies the theme into the mutable property that config passes to
     * applyThemeChange.
     */
    init {
        this.themeModel = themeModel
        this.id = model.type
    }
}
