package com.galsavik.filesdk.components.addtoalbum

import android.view.View
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.privilix.StringProvider
import org.koin.mp.KoinPlatformTools
import unnamed.AlbumMemberViewHolder
import unnamed.BaseViewHolder
import unnamed.CellItem
import unnamed.FilterGridAlbumItem
import unnamed.LogUtils
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.hideViewGone
import unnamed.showView
import org.koin.core.component.KoinComponent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.core.annotation.KoinInternalApi

/**
 * Cell model for an album entry in the Add to Album screen
 *
 * Shows the album's thumbnail, title and item count, keeps a single selection
 * when the cell is tapped, and shows member initials for shared albums.
 *
 * @property model The album item backing this cell
 * @property themeModel The current theme for styling the cell's appearance
 */
@OptIn(KoinInternalApi::class)
class AddToAlbumCellModel(
    override val model: FilterGridAlbumItem,
    var themeModel: ThemeModel?,
    val columns: String,
    private val margin: String,
    private val padding: String
) : CellItem(),
    KoinComponent {

    // Resolved lazily from the root Koin scope
    val stringRepository: StringRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        // The stringProvider initializer below reads this during construction, so the lookup runs
        // as soon as a cell is created. StringRepository must already be registered in the
        // root Koin scope by then.
        getKoin().scopeRegistry.rootScope.get<StringRepository>()
    }
    val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    init {
        id = model.id
        // An empty section name is used when the additional information or its "sectionName" key
        // is absent.
        sectionName = model.itemAdditionalInformation?.get("sectionName") ?: ""
    }

    /**
     * Binds the album data to the cell's views
     *
     * Sets thumbnail, title and item count, installs the selection click listener,
     * shows member initials for shared albums on the shared album and search screens,
     * and reflects the current selection state in the check box.
     *
     * @param view The view holder provided by the RecyclerView adapter
     */
    override fun config(view: BaseViewHolder) {
        // Holders of any other type are left unbound.
        if (view is AlbumMemberViewHolder) {
            view.applyThemeChange(themeModel)
            view.setMargin(margin)
            view.setPadding(padding)
            view.setMinHeight(columns, padding, margin)
            (view as AlbumMemberViewHolder).run {
                // Reset state left by a previous binding. The subtitle stays hidden unless a file
                // count key is present.
                defaultView.showView()
                subtitle.hideViewGone()
                val mimeType = model.itemAdditionalInformation?.get(AdditionalInfo.mimeType)
                val subtype = model.itemAdditionalInformation?.get(AdditionalInfo.subMimeType)
                onBindPlaceholder(mimeType, subtype, false, model.text)
                loadImage(model.image)
                title.setText(model.text)
                if (model.itemAdditionalInformation?.containsKey(AdditionalInfo.fileCount) == true) {
                    subtitle.showView()
                    // Only the exact string "1" uses the singular label. For example, "1" gives "1
                    // " plus the singular text, while "5" or "0" gives the number plus the plural
                    // text.
                    if(model.itemAdditionalInformation?.get(AdditionalInfo.fileCount)=="1"){
                        subtitle.setText(
                            model.itemAdditionalInformation?.get(AdditionalInfo.fileCount) + " "+stringProvider.getString("folder_folder_item_count_singular",
                                arrayOf()))
                    }else{
                        subtitle.setText(
                            model.itemAdditionalInformation?.get(AdditionalInfo.fileCount) + " "+stringProvider.getString("folder_items_count_plural",
                                arrayOf()))
                    }

                }
            }
            // fetch member initials
            val isShared = model.itemAdditionalInformation?.get(AdditionalInfo.isShared)?:"false"
            // relationShipId is expected to have exactly three dot-separated parts, and the first
            // part names the calling screen. For example, "addToSharedAlbumScreen.a.b" gives the
            // component "addToSharedAlbumScreen". Any other part count leaves the component empty,
            // so member initials are never shown.
            val relationshipId = model.item.relationShipId?.split(".")
            var component = ""
            if (!relationshipId.isNullOrEmpty() && relationshipId.size == 3) {
                component = relationshipId[0]
            }

            (view as AlbumMemberViewHolder).parentLayout.setOnClickListener {
                // A tap selects through maintainSingleSelection only when the id is not yet
                // selected and the check box is hidden. Any other tap removes the item from the
                // selection.
                if (!MultiSelectItemsList.selectedItemIds.containsKey(model.item.id) && (view as AlbumMemberViewHolder).checkBox.visibility != View.VISIBLE) {
                    (view as AlbumMemberViewHolder).checkBox.showView()
                    MultiSelectItemsList.maintainSingleSelection(model.item)
                } else {
                    (view as AlbumMemberViewHolder).checkBox.hideViewGone()
                    MultiSelectItemsList.removeSelectedItem(model.item)
                    if((view as AlbumMemberViewHolder).checkBox.visibility == View.VISIBLE){
                        MultiSelectItemsList.maintainSingleSelection(model.item)
                    }
                }
                // The action item is reset to intermediate before the handler runs, so the handler
                // receives this new selectionItem.
                model.actionItems = ActionItemModel(ActionTypes.intermediate.rawValue)
                clickHandler?.invoke(
                    this,
                    model.actionItems?.selectionItem
                )
            }

            (view as AlbumMemberViewHolder).sharedAlbumIcon.hideViewGone()
            (view as AlbumMemberViewHolder).containerMember.hideViewGone()

            // Member initials apply only when isShared is exactly "true" and the component is one
            // of these two screens.
            if (isShared == "true" && (component == "addToSharedAlbumScreen" || component == "addToAlbumForSearch")) {
                (view as AlbumMemberViewHolder).containerMember.showView()

                // A missing or empty member list shows the shared album icon instead of initials.
                val jsonString = model.itemAdditionalInformation?.get(AdditionalInfo.recentBoardMemberList).orEmpty()

                if (jsonString.isNotEmpty()) {
                    try {
                        val membersListType = object : TypeToken<List<Triple<String, String, String>>>() {}.type
                        val membersList = Gson().fromJson<List<Triple<String, String, String>>>(jsonString, membersListType)

                        // Slots fill in reverse order: the first member goes to the "Third" views
                        // and the third member to the "First" views. Members past the third are
                        // ignored.
                        membersList.forEachIndexed { index, member ->
                            when (index) {
                                0 -> (view as AlbumMemberViewHolder).loadMemberInitials(
                                    (view as AlbumMemberViewHolder).memberInitialsThird, (view as AlbumMemberViewHolder).memberThird, member, (view as AlbumMemberViewHolder).memberCircleThird
                                )
                                1 -> (view as AlbumMemberViewHolder).loadMemberInitials(
                                    (view as AlbumMemberViewHolder).memberInitialsSecond, (view as AlbumMemberViewHolder).memberSecond, member, (view as AlbumMemberViewHolder).memberCircleSecond
                                )
                                2 -> (view as AlbumMemberViewHolder).loadMemberInitials(
                                    (view as AlbumMemberViewHolder).memberInitialsFirst, (view as AlbumMemberViewHolder).memberFirst, member, (view as AlbumMemberViewHolder).memberCircleFirst
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // A list that fails to parse is only logged at debug level. Binding goes
                        // on with whatever slots were already filled.
                        e.message?.let { LogUtils.debug("AddToAlbumCellModel", it) }
                    }
                } else {
                    (view as AlbumMemberViewHolder).sharedAlbumIcon.showView()
                }

            }

            (view as AlbumMemberViewHolder).checkBox.hideViewGone()
            // The check box state comes from the shared selection map by item id, so it stays
            // correct when holders are rebound.
            if (MultiSelectItemsList.selectedItemIds.containsKey(model.item.id)) {
                (view as AlbumMemberViewHolder).checkBox.showView()
            } else {
                (view as AlbumMemberViewHolder).checkBox.hideViewGone()
            }
        }
    }

    /**
     * Returns the aspect ratio for this cell's layout
     *
     * Uses the file width divided by the file height from the item's additional
     * information, or 1.0 when either is missing or zero.
     *
     * @return The aspect ratio as a Double
     */
    override val aspectRatio: Double get() {
        val h = model.itemAdditionalInformation?.get(AdditionalInfo.fileHeight)?.toDouble()
        val w = model.itemAdditionalInformation?.get(AdditionalInfo.fileWidth)?.toDouble()

        // A square ratio is used when either dimension is missing or zero. For example, 1920 by 1080
        // gives about 1.78.
        if (w == null || h == null || w == 0.0 || h == 0.0) {
            return 1.0
        }
        return w / h
    }

    override val type: String get() {
        return model.id
    }

    override fun equals(other: Any?): Boolean {
        return false
    }

}
