/*
 * Splits the action options for a team-folder item into enabled and disabled lists according to
 * the user's rights. The entry point builds the allowed action set, picks one option group by
 * folder status or mime type, resets that group's statuses, then partitions it. Statuses are
 * written onto the option objects held by the passed OptionsFileTypeModel, so they persist between
 * calls; that is why each call resets the group to "enabled" before partitioning. Results are
 * appended to the caller's lists, which are never cleared here.
 */
package com.galsavik.coresdk.utils

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.OptionsFileTypeModel
import com.galsavik.coresdk.subsystems.state.model.OptionsModel
import com.galsavik.coresdk.subsystems.state.model.OptionsTypeModel
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.UserRight

object FileOptionUtils {

    private fun populateEnabledDisabledOptionsList(
        mimeTypeOptions: OptionsTypeModel?,
        actionTypesAllowed: List<ActionTypes>,
        enabledOptions: MutableList<OptionsModel>,
        disabledOptions: MutableList<OptionsModel>
    ) {
        // Allowed options keep the "enabled" status set by reEnableOptions; matching compares
        // optionName with the allowed ActionTypes. A null group or null cloudOptions adds nothing.
        enabledOptions.addAll(mimeTypeOptions?.cloudOptions?.filter { optionsModel ->
            actionTypesAllowed.contains(optionsModel.optionName)
        } ?: emptyList())

        // onEach marks the same objects stored in the group, so "disabled" stays on them until the
        // next reset.
        disabledOptions.addAll(mimeTypeOptions?.cloudOptions?.filterNot { optionsModel ->
            actionTypesAllowed.contains(optionsModel.optionName)
        }?.onEach { optionsModel ->
            optionsModel.status = "disabled"
        } ?: emptyList())
    }

    /**
     * Undoes "disabled" marks left by an earlier call on the same shared option objects.
     */
    private fun reEnableOptions(mimeTypeOptions: OptionsTypeModel?) {
        mimeTypeOptions?.cloudOptions?.forEach { optionsModel ->
            optionsModel.status = "enabled"
        }
    }


    /**
     * Example: rights with only canRename give copy, download and rename; a delete option on an
     * image goes to disabledOptions marked "disabled".
     */
    fun enableDisableOptionsOnUserRightsTF(
        item: ItemModel,
        mOptionsItem: OptionsFileTypeModel?,
        enabledOptions: MutableList<OptionsModel>,
        disabledOptions: MutableList<OptionsModel>,
        teamFolderUserRight: UserRight?,
        mimeType: String
    ) {
        // Copy and download are allowed for everyone, even when teamFolderUserRight is null.
        val actionTypesAllowed: ArrayList<ActionTypes> = arrayListOf()
        actionTypesAllowed.add(ActionTypes.copy)
        actionTypesAllowed.add(ActionTypes.download)
        // A null rights object makes each check false, leaving only copy and download.
        if (teamFolderUserRight?.canDelete == true) {
            actionTypesAllowed.add(ActionTypes.delete)
        }
        if (teamFolderUserRight?.canRename == true) {
            actionTypesAllowed.add(ActionTypes.rename)
        }
        if (teamFolderUserRight?.canShare == true) {
            actionTypesAllowed.add(ActionTypes.share)
        }
        // Folder status wins over mimeType, so a folder never uses the media option groups.
        val isFolderItem = item.isFolder() || item.isObjectFolderInsideTF()
        if (isFolderItem) {
            reEnableOptions(mOptionsItem?.folderOptions)
            populateEnabledDisabledOptionsList(
                mOptionsItem?.folderOptions,
                actionTypesAllowed,
                enabledOptions,
                disabledOptions
            )
        } else {
            // Any mimeType other than these four strings changes neither list nor any status.
            when (mimeType) {
                "audio" -> {
                    reEnableOptions(mOptionsItem?.audioOptions)
                    populateEnabledDisabledOptionsList(
                        mOptionsItem?.audioOptions,
                        actionTypesAllowed,
                        enabledOptions,
                        disabledOptions
                    )
                }
                "image" -> {
                    reEnableOptions(mOptionsItem?.photosOptions)
                    populateEnabledDisabledOptionsList(
                        mOptionsItem?.photosOptions,
                        actionTypesAllowed,
                        enabledOptions,
                        disabledOptions
                    )
                }
                "video" -> {
                    reEnableOptions(mOptionsItem?.videoOptions)
                    populateEnabledDisabledOptionsList(
                        mOptionsItem?.videoOptions,
                        actionTypesAllowed,
                        enabledOptions,
                        disabledOptions
                    )
                }
                "document" -> {
                    reEnableOptions(mOptionsItem?.documentOptions)
                    populateEnabledDisabledOptionsList(
                        mOptionsItem?.documentOptions,
                        actionTypesAllowed,
                        enabledOptions,
                        disabledOptions
                    )
                }
            }
        }
    }

}
