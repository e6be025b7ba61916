/*
 * Binds a folder-creation cell onto a MultiItemCell. It fills the cell's labels from the string
 * provider and shows a copy, move or add label chosen from the model's additional information. It
 * keeps the typed name in folderName, and the create button is enabled only while that name is
 * valid. The create and cancel buttons report the first and second button actions through
 * clickHandler. The text watcher is kept in the name field's tag, so a later binding of the same
 * holder can remove it before adding its own.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.components.list.MultiItemCell
import com.privilix.StringProvider

@StabilityInferred(parameters = 0)
class CreateFolderItemView(
    override val model: MultiItemModel,
    var themeModel: ThemeModel?,
    private val stringProvider: StringProvider,
) :
    CellItem() {

    /**
     * Holds the latest name read from the field or typed. equals compares it, and a create click
     * passes it to updateFolderView.
     */
    var folderName: String = ""

    /**
     * type returns the model's id, which is the same value init assigns to id.
     */
    override val type: String
        get() = model.id

    override val aspectRatio: Double
        get() = -1.0

    init {
        id = model.id
    }

    /**
     * Two views are equal when both the name and the model match. Any other type falls back to
     * CellItem's equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CreateFolderItemView) {
            return folderName == other.folderName &&
                    model == other.model
        }
        return super.equals(other)
    }

    /**
     * Does nothing unless the holder is a MultiItemCell.
     */
    override fun config(holder: BaseViewHolder) {
        if (holder is MultiItemCell) {
            // Declare boolean variables
            val isCopy = model.itemAdditionalInformation?.get("kCopy")?.toBoolean() ?: false
            // toBoolean accepts "true" in any case, but isAddToJCloud below compares exactly. So
            // "TRUE" sets isCopy yet leaves isAddToJCloud false.
            val isMove = model.itemAdditionalInformation?.get("kShouldMove")?.toBoolean() ?: false
            val isAddToJCloud =
                model.itemAdditionalInformation?.get(AppConstants.ADD_TO_CLOUD_KEY) == "true"

            // Apply theme changes to the view holder
            holder.applyThemeChange(themeModel)

            // Update text values from string provider
            holder.textLabelWait.text = stringProvider.getString("creating_folder_in")
            holder.andText.text = stringProvider.getString("and")
            holder.btnCreateFolder.text = stringProvider.getString("create_folder")
            holder.textLabelWait.text = stringProvider.getString("creating_folder_in")
            holder.textLabel.text = stringProvider.getString("create_a_folder_in")
            holder.textParent.text = stringProvider.getString("all_files")
            holder.textParentWait.text = stringProvider.getString("all_files")

            // Get folder name from input field
            val name = holder.folderName?.text?.toString() ?: ""

            // Store the name and update the create button state
            updateFolderName(name, holder = holder)

            // Show or hide views based on additional information
            when {
                // The first true flag wins: copy, then move, then add. If kCopy and kShouldMove
                // are both "true", the label is "copy".
                isCopy -> {
                    // Show andText and moveCopyText with the copy label
                    holder.andText.showView()
                    holder.moveCopyText.showView()
                    holder.moveCopyText.text = stringProvider.getString("copy")
                }

                isMove -> {
                    // Show andText and moveCopyText with the move label
                    holder.andText.showView()
                    holder.moveCopyText.showView()
                    holder.moveCopyText.text = stringProvider.getString("move")
                }

                isAddToJCloud -> {

                    holder.andText.showView()
                    holder.moveCopyText.showView()
                    holder.moveCopyText.text = stringProvider.getString("add")

                }

                else -> {
                    // If isCopy, isMove, and isAddToJCloud are false, hide andText and moveCopyText
                    holder.andText.hideViewGone()
                    holder.moveCopyText.hideViewGone()
                }
            }

            // Handle input text filter
            val name_et = holder.folderName
            // Limits what the name field accepts, using FileUtil2's maximum length and
            // invalid-name pattern.
            FileUtil2.setNameFilter(
                    name_et, FileUtil2.maxNameLength, FileUtil2.invalidNamePattern
            )

            // Add text change listener, replacing the one left by an earlier binding
            (holder.folderName.tag as? TextWatcher)?.let { holder.folderName.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                // Runs after every edit, so folderName and the create button state follow each
                // keystroke.
                override fun afterTextChanged(s: Editable) {
                    // Store the new name and update the create button state
                    folderName = s.toString()
                    updateFolderName(folderName, holder = holder)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Do nothing
                }
            }
            holder.folderName.addTextChangedListener(watcher)
            // Without the stored tag, every rebinding of a recycled holder would stack another
            // watcher, and old watchers would keep writing into earlier items.
            holder.folderName.tag = watcher

            // Add listener to create button
            holder.btnCreateFolder.setOnClickListener {
                // Updates the folder view with the subtext and the current name, then reports the
                // first button action. If buttonActions is null, toString yields "null".
                holder.updateFolderView(model.subtext, folderName)
                clickHandler?.invoke(this, model.buttonActions?.get(0).toString())
            }

            // Add listener to cancel button
            holder.btnCancel.setOnClickListener {
                // Reports the second button action, then hides the soft keyboard for the name
                // field's window.
                clickHandler?.invoke(this, model.buttonActions?.get(1).toString())
                val imm =
                    holder.folderName?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(holder.folderName.windowToken, 0)
            }

            // A missing kFolderKey counts as "". Any value other than "allfiles_fixed" therefore
            // replaces the "all_files" label with the model's subtext.
            if (model.itemAdditionalInformation?.get("kFolderKey") ?: "" != "allfiles_fixed") {
                holder.textParent.text = model?.subtext
            }

            // A null enableAnimation counts as false.
            if (model.item.enableAnimation == true) {
                holder.updateFolderView(model?.subtext, folderName)
            }
        }
    }

    /**
     * Stores the name and sets the button state. "Docs" enables the button at alpha 255. "",
     * "Docs." or "Docs " disable it at alpha 90. The text stays white in both cases.
     */
    fun updateFolderName(s: String, holder: MultiItemCell) {

        folderName = s

        if (folderName.isNotEmpty() &&
            !folderName.endsWith(".") && !folderName.endsWith(" ")
        ) {
            holder.btnCreateFolder.isEnabled = true
            holder.btnCreateFolder.background.alpha = 255
            holder.btnCreateFolder.setTextColor(Color.WHITE)
        } else {
            holder.btnCreateFolder.isEnabled = false
            holder.btnCreateFolder.background.alpha = 90
            holder.btnCreateFolder.setTextColor(Color.WHITE)
        }

    }

}
