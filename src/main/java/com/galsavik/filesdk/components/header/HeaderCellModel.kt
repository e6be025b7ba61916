/*
 * Binds one header row of a list into a MenuHeaderViewHolder. It picks margins, padding, icons,
 * title text, what is shown and click callbacks from the HeaderModel's kind, text, id, metadata
 * and actions. config is the entry point: it first calls handleActionTypes, which reads global
 * multi-select state in MultiSelectItemsList to either draw a selection checkbox or fall back to
 * handleUIControls for the kind's default layout. It then applies a chain of separate blocks that
 * override those defaults on the same views, so the order of steps decides the final look. Taps
 * are passed to the inherited clickHandler as an action string, and equals lets a list tell
 * whether a header row changed.
 */
package com.galsavik.filesdk.components.header

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.HeaderKind
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.privilix.StringProvider
import unnamed.BaseViewHolder
import unnamed.CellItem
import unnamed.ColorResourceIds
import unnamed.FileActionType
import unnamed.HeaderModel
import unnamed.LogUtils
import unnamed.MenuHeaderViewHolder
import unnamed.StringResourceIds
import unnamed.ViewIds
import unnamed.hideViewGone
import unnamed.showView
import unnamed.StringResourceIds2

/**
 * Cell for a header row; margin is a var because init may replace it, while padding stays as given
 * and is applied in config.
 */
internal class HeaderCellModel(
    override val model: HeaderModel,
    var themeModel: ThemeModel?,
    val stringProvider: StringProvider,
    private var margin: String,
    private val padding: String,
) : CellItem() {
    var itemCount = -1
    var totalItemCount = -1
    /**
     * Recomputed from header metadata on every config call and passed to loadThumbnail for file
     * option headers.
     */
    var isPrivateFolderObject = false

    /**
     * Copies the model id into the cell id and uses the header text, or an empty string when there
     * is no header, as the section name.
     */
    init {
        id = model.id
        sectionName = model.header?.text ?: ""
        // boolean stays null when the header or its id is null, so margin keeps the constructor
        // value; an id containing "documents", e.g. "my_documents", sets margin to "2.0" for every
        // later setMarginForView call that uses it.
        var boolean: Boolean? = null

        if (model != null && model.header != null) {
            boolean = model.header.id?.contains("documents")
        }

        if (boolean == true) {
            margin = "2.0"
        }
    }

    override val type: String
        get() = model.id
    override val aspectRatio: Double
        get() = -1.0

    /**
     * Works in layers: base margins and padding, then the multi-select or kind defaults, then
     * text-, kind- and action-specific overrides; a later step can undo what an earlier one set on
     * the same view.
     */
    override fun config(view: BaseViewHolder) {
        // Any other holder type is left as it is; nothing below runs for it.
        if (view is MenuHeaderViewHolder) {
            view.applyThemeChange(themeModel)
            // Resets all four margins each bind, since holders are reused and may still carry
            // margins from another header.
            view.setMargin(
                AppConstants.defaultMargin,
                AppConstants.defaultMargin,
                AppConstants.defaultMargin,
                AppConstants.defaultMargin
            )
            // The first two arguments use the default margin and the last two use the constructor
            // padding.
            view.setPadding(AppConstants.defaultMargin, AppConstants.defaultMargin, padding, padding)
            // Must run before the blocks below, which rely on overriding the visibility and
            // colours it sets.
            handleActionTypes(view)
            // The match is case-sensitive on lowercase "selected", so a text like "3 Selected"
            // takes the else branch here.
            if (model.header?.text?.contains("selected")!!) {
                view.setMarginForView(view.title, AppConstants.selectedTitleMargin, AppConstants.defaultMargin, AppConstants.defaultMargin, AppConstants.defaultMargin)
            } else {
                view.setMarginForView(view.title, AppConstants.titleMargin, AppConstants.defaultMargin, AppConstants.defaultMargin, AppConstants.defaultMargin)
            }
            // Only the exact string "true" counts; any other value or a missing entry gives false.
            isPrivateFolderObject = model.header?.metadata?.get(AdditionalInfo.isPrivateFolderObject) == "true"
            // The divider starts hidden on every bind; option, link, multi-select and
            // share-section headers turn it back on below.
            view.lineDivider.visibility = View.GONE
            view.setMarginForView(view.leftIcon, AppConstants.iconMargin, AppConstants.iconMargin, AppConstants.iconMargin, AppConstants.iconMargin)
            // The header text "upload" moves the container and shrinks the left container to 10%
            // of the width through a ConstraintSet cloned from the foreground view, changed and
            // applied back.
            if (model.header?.text == "upload") {
                view.setMarginForView(view.containerView, AppConstants.uploadHeaderMargin, AppConstants.headerTopMargin, margin, margin)
                val constraintSet = ConstraintSet()
                constraintSet.clone(view.foregroundView)
                constraintSet.constrainPercentWidth(ViewIds.left_container, 0.1f)
                constraintSet.applyTo(view.foregroundView)
            } else if (model.header?.text == "sort_by") {
                // For the "sort_by" text the left icon is fixed at 20 by 20 and the title margins
                // are reset to sit beside it.
                view.setMarginForView(view.containerView, AppConstants.headerSideMargin, AppConstants.headerTopMargin, margin, margin)
                view.setViewWidthAndHeight(view.leftIcon, 20, 20)
                view.setMarginForView(view.leftIcon, AppConstants.iconMargin, AppConstants.iconMargin, AppConstants.iconMargin, AppConstants.iconMargin)
                view.setMarginForView(view.title, AppConstants.iconMargin, AppConstants.defaultMargin, AppConstants.selectedTitleMargin, AppConstants.defaultMargin)
            } else {
                view.setMarginForView(view.leftIcon, AppConstants.iconMargin, AppConstants.iconMargin, AppConstants.iconMargin, AppConstants.iconMargin)
            }

            // For a shared link the model's header text and image are overwritten from the
            // metadata. Every check after this in the same call sees the file name, not the
            // original text. A missing entry becomes an empty string.
            if (model.header?.metadata?.get("containerId") == AppConstants.SHARED_LINK_KEY) {
                model.header?.text = model.header?.metadata?.get("kFileName") as String? ?: ""
                model.header?.image = model.header?.metadata?.get("imageTranscodedURL") as String? ?: ""
            }
            //Set Data to Cell
            if (model.header != null) {
                // Text is passed as both arguments, so getTitle swaps in a localized title only
                // for "sort by", upload or share and otherwise keeps the raw text.
                view.title.text =
                    getTitle(view.rootView.context,model.header.text, model.header.text)
                // For a text such as "3 Selected", split on spaces gives "3" as the first token,
                // which is formatted into the localized "selected" string.
                if (model.header.text.contains("Selected")) {
                    val selected =
                        model.header.text.split(" ")
                    view.title.text = java.lang.String.format(
                        stringProvider.getString(
                            "selected",
                            emptyArray()
                        ), selected[0]
                    )
                }
                // In file picker mode the section checkbox is hidden for the folders header even
                // though handleActionTypes may have shown it.
                if (model.header.text == "Folders") {
                    view.title.text = stringProvider.getString(
                        "folder",
                        emptyArray()
                    )

                    if (MultiSelectItemsList.isFilePickerModeEnabled)
                        view.right_frame_checkbox.hideViewGone()

                }
                if (model.header.text == AppConstants.FILES_LABEL) {
                    view.title.text = stringProvider.getString("files", emptyArray())
                }
                // These three kinds share one layout: divider on, right button and checkbox
                // hidden, then either a folder font icon or a file thumbnail depending on the
                // "isFolder" metadata.
                if (model.header.kind == HeaderKind.fileOptionHeader ||
                    model.header.kind == HeaderKind.shareOptionScreenHeader ||
                    model.header.kind == HeaderKind.teamFolderChildHeader
                ) {
                    view.setMarginForView(view.containerView, AppConstants.optionHeaderMargin, AppConstants.headerTopMargin, margin, AppConstants.defaultMargin)
                    view.rightButton.hideViewGone()
                    view.right_frame_checkbox.hideViewGone()
                    view.lineDivider.visibility = View.VISIBLE

                    if (model.header.metadata?.get("isFolder") == "true") {
                        view.leftIcon.visibility = View.VISIBLE
                        view.setFontIconText(
                            view.leftIcon,
                            HeaderKind.folderOptionHeader.toString(),
                            model.id
                        )
                    } else {
                        // handleUIControls for fileOptionHeader makes the right button visible, so
                        // it is hidden again on the next line; swapping these two lines would
                        // leave it shown.
                        handleUIControls(HeaderKind.fileOptionHeader, view)
                        view.rightButton.hideViewGone()
                        // The thumbnail gets the header's image and id plus mime type, sub-type
                        // and local path from metadata, and the private-folder flag set above.
                        view.loadThumbnail(view.image, model.header.image, model.header.id,
                            model.header.metadata["mimeType"] as String?,
                            model.header.metadata["subMimeType"] as String?,
                            model.header.metadata["kLocalFilePath"] as String?, isPrivateFolderObject
                        )
                    }

                } else if (model.header.kind == HeaderKind.teamFolderOptionHeader) {

                    view.leftIcon.visibility = View.VISIBLE
                    view.lineDivider.visibility = View.VISIBLE
                    // A tfType entry equal to "R" picks the privateTeamFolder icon; any other
                    // value, or none, uses the teamFolderOptionHeader icon.
                    if (model.header.metadata[AdditionalInfo.tfType] == "R") {
                        view.setFontIconText(
                            view.leftIcon,
                            FileActionType.privateTeamFolder.rawValue,
                            model.id
                        )
                    } else {
                        view.setFontIconText(
                            view.leftIcon,
                            HeaderKind.teamFolderOptionHeader.toString(),
                            model.id
                        )
                    }
                } else {
                    // All remaining kinds show the header image by URL and id.
                    view.setImage(view.image, model.header.image, model.header.id)
                }
                // The click does nothing unless multi-select mode is on. It then sends the first
                // right action if the list has one; otherwise, only in file picker mode, it sends
                // "multiSelectStateChangeOnSection".
                view.right_frame_checkbox.setOnClickListener {
                    if (MultiSelectItemsList.isMultiSelectModeEnabled) {
                        if (model.header.actions?.rightItems != null &&
                            model.header.actions?.rightItems!!.size > 0
                        ) {
                            model.header.actions?.rightItems?.get(0)?.let { it ->
                                clickHandler?.invoke(this, it.toString())
                            }
                        } else if (MultiSelectItemsList.isFilePickerModeEnabled) {
                            clickHandler?.invoke(this, "multiSelectStateChangeOnSection")
                        }
                    }
                }
            }

            // Exact, case-sensitive match on "LinkOptions"; it replaces the title set above with
            // the localized link options text.
            if (model.header?.text.equals("LinkOptions", ignoreCase = false)) {
                view.setMarginForView(view.containerView, AppConstants.headerSideMargin, AppConstants.headerTopMargin, AppConstants.headerSideMargin, margin)
                view.title.text =
                    stringProvider.getString("link_options", emptyArray())
                view.lineDivider.visibility = View.VISIBLE
            }
            // The multi-select header hides the left frame, shows a dismiss icon on the right
            // button and zeroes padding; its click sends the dismissOption raw value.
            if (model.header?.kind == HeaderKind.multiSelectHeader) {
                view.lineDivider.visibility = View.VISIBLE
                view.leftFramContainer.hideViewGone()
                view.rightButton.visibility = View.VISIBLE
                view.leftButton.visibility = View.GONE
                view.setMarginForView(view.containerView, AppConstants.optionHeaderMargin, AppConstants.headerTopMargin, margin, margin)
                view.setPadding("0")
                view.setFontIconText(
                    view.rightButton,
                    ActionTypes.dismissOption.rawValue,
                    model.id
                )
                view.rightButton.setOnClickListener {
                    clickHandler?.invoke(this, ActionTypes.dismissOption.rawValue)
                }
                view.right_frame_checkbox.contentDescription =
                    view.rootView.context.getString(StringResourceIds.dismiss_option_menu)
            } else if (model.header?.kind == HeaderKind.folderOptionHeader) {
                // Folder option headers get a divider and a font icon chosen by the kind's string
                // form.
                view.setMarginForView(view.containerView, AppConstants.headerSideMargin, AppConstants.headerTopMargin, margin, AppConstants.defaultMargin)
                view.lineDivider.visibility = View.VISIBLE
                view.leftIcon.visibility = View.VISIBLE
                view.setFontIconText(view.leftIcon, model.header.kind.toString(), model.id)
            } else if (model.header?.kind == HeaderKind.sortOptionHeader) {
                view.lineDivider.visibility = View.VISIBLE
                view.leftIcon.visibility = View.VISIBLE
                view.setFontIconText(view.leftIcon, model.header.kind.toString(), model.id)
                view.setMarginForView(view.containerView, AppConstants.headerSideMargin, AppConstants.headerTopMargin, margin, AppConstants.defaultMargin)
                view.setPadding("0")
                // An upload sort header swaps in the uploading icon, shows the dismiss button and
                // hides the checkbox, so the row can be closed rather than selected.
                if (model.header.text == AppConstants.UPLOAD_LABEL) {
                    view.leftIcon.setIconText(
                        view.leftIcon.resources.getString(StringResourceIds.icon_file_Uploading)
                    )
                    view.rightButton.visibility = View.VISIBLE
                    view.leftFramContainer.visibility = View.VISIBLE
                    view.right_frame_checkbox?.visibility = View.GONE
                    view.setFontIconText(
                        view.rightButton,
                        ActionTypes.dismissOption.rawValue,
                        model.id
                    )
                    view.rightButton.setOnClickListener {
                        clickHandler?.invoke(this, ActionTypes.dismissOption.rawValue)
                    }
                }
            } else if (model.header?.kind == HeaderKind.buttonHeader) {
                // Takes the first left action of the header, even though the variable is called
                // rightButton; its string form is what the icon click sends.
                val rightButton =
                    model.header.actions?.leftItems?.first()
                // For backFromMove the left frame is given 16% of the width, the title is
                // recoloured and the left icon gets padding "8".
                if (rightButton.toString() == ActionTypes.backFromMove.rawValue) {
                    var lp = view.leftFramContainer.layoutParams
                    if (lp is ConstraintLayout.LayoutParams) {
                        (lp as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 0.16f
                    }
                    view.title.setTextColor(
                        ContextCompat.getColor(
                            view.rootView.context,
                            R.color.share_select_color
                        )
                    )
                    view.setPadding("8", view.leftIcon)
                }
                // The icon size and back description are set for every button header, whichever
                // action it carries.
                view.leftIcon.setSize(96, 96)
                view.leftIcon.setOnClickListener {
                    clickHandler?.invoke(
                        this,
                        rightButton.toString()
                    )
                }
                view.leftIcon.contentDescription =
                    view.rootView.context.getString(StringResourceIds2.back)
            }
            // Runs after all kind blocks so it can re-show buttons they hid. A fileInfo action
            // goes on the left button and dismissOption on the right button; any other action is
            // ignored.
            model.header?.actions?.rightItems?.forEach { actionType ->
                if (actionType?.rawValue == ActionTypes.fileInfo.rawValue) {
                    view.leftButton.visibility = View.VISIBLE
                    view.setFontIconText(view.leftButton, actionType.rawValue, model.id)
                    view.leftButton.setOnClickListener {
                        clickHandler?.invoke(this, actionType.toString())
                    }
                } else if (actionType?.rawValue == ActionTypes.dismissOption.rawValue) {
                    view.rightButton.visibility = View.VISIBLE
                    view.setFontIconText(view.rightButton, actionType.rawValue, model.id)
                    view.rightButton.setOnClickListener {
                        clickHandler?.invoke(this, actionType.toString())
                    }
                }
            }
            // Only the header with id "shareOptionsSection" is restyled; other share option
            // headers keep what handleUIControls gave them.
            if (model.header?.kind == HeaderKind.shareOptionHeader) {
                if (model.header.id == "shareOptionsSection") {
                    view.setMarginForView(view.containerView, AppConstants.headerSideMargin, AppConstants.headerTopMargin, AppConstants.headerSideMargin, margin)
                    view.lineDivider.visibility = View.VISIBLE
                    view.leftIcon.hideViewGone()
                    view.rightButton.hideViewGone()
                    view.right_frame_checkbox.hideViewGone()

                    view.title.setTextColor(
                        ContextCompat.getColor(
                            view.rootView.context,
                            ColorResourceIds.black
                        )
                    )
                }

            }
        }
    }

    /**
     * Two cells are equal when ids match, headers are equal and item counts match. Two null item
     * lists count as the same size, and any object that is not a HeaderCellModel is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is HeaderCellModel) {
            return this.id == other.id
                    && this.model.header == other.model.header
                    && this.model.items?.size == other.model.items?.size
        }
        return false
    }

    /**
     * Draws the selection checkbox only when multi-select is on, the selection is not single-file
     * and the text is not "Uploading". Otherwise it hides the checkbox and applies the kind
     * defaults.
     */
    fun handleActionTypes(view: MenuHeaderViewHolder) {
        val buttonText = model.header?.text
        if (MultiSelectItemsList.isMultiSelectModeEnabled &&
            !MultiSelectItemsList.isSingleFileSelection &&
            !buttonText.equals("Uploading", ignoreCase = false)
        ) {
            // The multi-select header itself gets no checkbox; it is left for config to style.
            if (model.header?.kind != HeaderKind.multiSelectHeader) {
                view.title?.setTextColor(ContextCompat.getColorStateList(view.rootView.context,ColorResourceIds.black))
                view.checkBox.contentDescription =
                    view.rootView.context.getString(StringResourceIds.multi_select_options) + buttonText
                // headerState is keyed by header text, so two sections with the same text share
                // one selection state.
                if (MultiSelectItemsList.headerState.containsKey(buttonText)) {
                    // Selected: a filled circle in the upload animation colour, with both side
                    // buttons hidden.
                    if (MultiSelectItemsList.headerState[buttonText] == true) {
                        view.image?.visibility = View.GONE
                        view.imageCard?.visibility = View.GONE
                        view.title?.visibility = View.VISIBLE
                        view.leftFramContainer.visibility = View.GONE
                        view.rightButton?.visibility = View.GONE
                        view.leftButton?.visibility = View.GONE
                        LogUtils.debug("handleActionTypes", "MultiSelectStatus.selected")
                        view.right_frame_checkbox?.visibility = View.VISIBLE
                        view.checkBox.setIconText(view.rootView.context.getString(StringResourceIds.icon_filled_circle))
                        view.checkBox.setIconColor(ContextCompat.getColorStateList(view.rootView.context,R.color.upload_anim_color))
                    } else {
                        // Unselected: the same layout with an empty-circle icon, but the right
                        // button is not hidden here.
                        view.image?.visibility = View.GONE
                        view.imageCard?.visibility = View.GONE
                        view.title?.visibility = View.VISIBLE
                        view.leftFramContainer.visibility = View.GONE
                        view.leftButton?.visibility = View.GONE
                        LogUtils.debug("handleActionTypes", "MultiSelectStatus.unSelected")
                        view.right_frame_checkbox?.visibility = View.VISIBLE
                        //Set unselected icon
                        view.checkBox.setIconText(view.rootView.context.getString(StringResourceIds.icon_FileUnselected1))
                        view.checkBox.setIconColor(ContextCompat.getColorStateList(view.rootView.context,ColorResourceIds.black))
                    }
                } else {
                    // A header with no entry in headerState is drawn exactly as unselected.
                    view.image?.visibility = View.GONE
                    view.imageCard?.visibility = View.GONE
                    view.title?.visibility = View.VISIBLE
                    view.leftFramContainer.visibility = View.GONE
                    view.leftButton?.visibility = View.GONE
                    LogUtils.debug("handleActionTypes", "MultiSelectStatus.unSelected")
                    view.right_frame_checkbox?.visibility = View.VISIBLE
                    //Set unselected icon
                    view.checkBox.setIconText(view.rootView.context.getString(StringResourceIds.icon_FileUnselected1))
                    view.checkBox.setIconColor(ContextCompat.getColorStateList(view.rootView.context,ColorResourceIds.black))
                }
            }
        } else {
            // The checkbox is hidden first so the kind defaults below start without it.
            view.right_frame_checkbox?.visibility = View.GONE
            handleUIControls(model.header?.kind, view)
        }
    }

    /**
     * Sets the default layout for one header kind. A null kind first hides images and the left
     * icon and makes both buttons INVISIBLE, so they keep their space. Null then also falls to the
     * empty else branch of the when.
     */
    fun handleUIControls(headerKind: HeaderKind?, view: MenuHeaderViewHolder) {

        if (headerKind == null) {
            //UI Controls
            view.image?.visibility = View.GONE
            view.imageCard?.visibility = View.GONE
            view.leftFramContainer.visibility = View.GONE
            view.title?.visibility = View.VISIBLE
            view.title.setTextColor(
                ContextCompat.getColor(
                    view.rootView.context,
                    android.R.color.black
                )
            )
            view.rightButton?.visibility = View.INVISIBLE
            view.leftButton?.visibility = View.INVISIBLE
            view.leftIcon.visibility = View.GONE
        }
        when (headerKind) {
            // Folder and team folder option headers show the title and font icon only, with no
            // image or side buttons.
            HeaderKind.folderOptionHeader, HeaderKind.teamFolderOptionHeader -> {
                view.setMarginForView(view.containerView, AppConstants.headerSideMargin, AppConstants.headerTopMargin, margin, AppConstants.defaultMargin)
                view.image?.visibility = View.GONE
                view.title?.visibility = View.VISIBLE
                view.leftIcon.visibility = View.VISIBLE
                view.rightButton?.visibility = View.GONE
                view.leftButton?.visibility = View.GONE
                view.imageCard?.visibility = View.GONE
            }

            // The only kind that shows the image, image card and both side buttons while hiding
            // the left icon.
            HeaderKind.fileOptionHeader -> {
                view.setMarginForView(view.containerView, AppConstants.optionHeaderMargin, AppConstants.headerTopMargin, margin, AppConstants.defaultMargin)
                view.image?.visibility = View.VISIBLE
                view.imageCard?.visibility = View.VISIBLE
                view.leftFramContainer.visibility = View.VISIBLE
                view.title?.visibility = View.VISIBLE
                view.rightButton?.visibility = View.VISIBLE
                view.leftButton?.visibility = View.VISIBLE
                view.leftIcon.visibility = View.GONE
            }

            // Same visibility as sort headers, but both side margins use the margin field.
            HeaderKind.shareOptionScreenHeader -> {
                view.setMarginForView(view.containerView, AppConstants.headerSideMargin, AppConstants.headerTopMargin, margin, margin)
                view.image?.visibility = View.GONE
                view.imageCard?.visibility = View.GONE
                view.title?.visibility = View.VISIBLE
                view.leftIcon.visibility = View.VISIBLE
                view.rightButton?.visibility = View.GONE
                view.leftButton?.visibility = View.GONE
            }

            HeaderKind.sortOptionHeader -> {
                view.setMarginForView(view.containerView, AppConstants.headerSideMargin, AppConstants.headerTopMargin, margin, AppConstants.defaultMargin)
                view.image?.visibility = View.GONE
                view.imageCard?.visibility = View.GONE
                view.title?.visibility = View.VISIBLE
                view.leftIcon.visibility = View.VISIBLE
                view.rightButton?.visibility = View.GONE
                view.leftButton?.visibility = View.GONE
            }

            // The title shows in black and the right button stays visible; the margins are not
            // changed here.
            HeaderKind.titleOnlyHeader -> {
                view.image?.visibility = View.GONE
                view.imageCard?.visibility = View.GONE
                view.leftFramContainer.visibility = View.GONE
                view.title?.visibility = View.VISIBLE
                view.title.setTextColor(
                    ContextCompat.getColor(
                        view.rootView.context,
                        android.R.color.black
                    )
                )
                view.rightButton?.visibility = View.VISIBLE
                view.leftButton?.visibility = View.GONE
                view.leftIcon.visibility = View.GONE
            }

            // The left margin and the first of the two end margins use the side margin, and the
            // last uses the margin field.
            HeaderKind.shareOptionHeader -> {
                view.setMarginForView(view.containerView, AppConstants.headerSideMargin, AppConstants.headerTopMargin, AppConstants.headerSideMargin, margin)
                view.image?.visibility = View.GONE
                view.imageCard?.visibility = View.GONE
                view.leftFramContainer.visibility = View.GONE
                view.title?.visibility = View.VISIBLE
                view.title.setTextColor(
                    ContextCompat.getColor(
                        view.rootView.context,
                        ColorResourceIds.black
                    )
                )

                view.rightButton?.visibility = View.GONE
                view.leftButton?.visibility = View.GONE
                view.leftIcon.visibility = View.GONE
            }

            // handleActionTypes sends this kind here only when multi-select is off or the checkbox
            // is skipped; config later shows the right dismiss button anyway.
            HeaderKind.multiSelectHeader -> {
                view.setMarginForView(view.containerView, AppConstants.optionHeaderMargin, AppConstants.headerTopMargin, margin, AppConstants.defaultMargin)
                view.image?.visibility = View.GONE
                view.imageCard?.visibility = View.GONE
                view.leftFramContainer.visibility = View.GONE
                view.title?.visibility = View.VISIBLE
                view.title.setTextColor(
                    ContextCompat.getColor(
                        view.rootView.context,
                        ColorResourceIds.black
                    )
                )

                view.rightButton?.visibility = View.GONE
                view.leftButton?.visibility = View.GONE
                view.leftIcon.visibility = View.GONE
            }

            // The button header reuses the left icon as a rectangular exit button with a back
            // description; config adds its size and click handler.
            HeaderKind.buttonHeader -> {
                view.image?.visibility = View.GONE
                view.imageCard?.visibility = View.GONE
                view.title?.visibility = View.VISIBLE
                view.title.setTextColor(
                    ContextCompat.getColor(
                        view.rootView.context,
                        android.R.color.black
                    )
                )
                view.rightButton?.let { it.hideViewGone() }
                view.leftButton?.let { it.hideViewGone() }
                view.leftIcon.showView()
                view.leftIcon.setIconText(
                    view.leftIcon.resources.getString(StringResourceIds.icon_exit)
                )
                view.leftIcon.contentDescription =
                    view.rootView.context.getString(StringResourceIds2.back)
                view.leftIcon.setShape(ShapeFontButton.IconShape.RECT)
                view.leftIcon.setIconColor(ContextCompat.getColorStateList(view.rootView.context,ColorResourceIds.black))
            }

            else -> {}
        }
    }

    /**
     * Lowercases the first argument and matches it against "sort by" and the upload and share raw
     * values to return a localized title. Any other value, or null, returns the second argument
     * unchanged. For example, "Sort By" becomes "sort by" and gives the "sort_by" string. The
     * context argument is not read.
     */
    fun getTitle(context: Context,rightButton: String?, buttonText: String?): String? {
        val action = rightButton?.lowercase()
        var title = buttonText
        when (action) {
            "sort by" -> {
                title = stringProvider.getString("sort_by", emptyArray())
            }

            ActionTypes.upload.rawValue -> {
                title = stringProvider.getString("upload", emptyArray())
            }

            ActionTypes.share.rawValue -> {
                title = stringProvider.getString("share", emptyArray())
            }
        }
        return title
    }
}
