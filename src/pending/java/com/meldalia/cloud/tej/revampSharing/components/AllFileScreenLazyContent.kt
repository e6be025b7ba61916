/*
 * Adds items to a LazyListScope: a folder item when the file list is present, one item holding a
 * grid for every folder group, and a "+N more" text when count is positive. Each item is added
 * only for a non-null state value, and the count text also depends on folderGroups being non-null.
 * The loading state comes through an ObjectRef, so the caller can swap the MutableState it holds.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.foundation.lazy.LazyListScope
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel
import com.galsavik.ds.compose.themes.JdsTheme
import com.privilix.StringProvider
import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.FileData
import androidx.navigation.NavHostController
import androidx.compose.runtime.MutableState
import unnamed.TypographyManager
import androidx.compose.runtime.State

internal class AllFileScreenLazyContent(
    private val fileList: State<List<JioFile>?>,
    private val navController: NavHostController,
    private val viewmodel: UploadFilesViewmodel,
    private val isLoadingState: ObjectRef<MutableState<Boolean>>,
    private val folderGroups: State<List<Pair<String, List<FileData>>>?>,
    private val count: Int,
    private val stringProvider: StringProvider) {

    fun invoke(lazyListScope: LazyListScope) {
            fileList.value?.let { files ->
                lazyListScope.item {
                    // isLoadingState.element is read when this item composes, so whichever
                    // MutableState the ref holds then is passed on.
                    FolderScreen(
                        files,
                        navController,
                        viewmodel,
                        isLoadingState.element
                    )
                }
            }

            folderGroups.value?.let { groups ->
                lazyListScope.item {
                    // All groups render inside one lazy item, so every grid composes together
                    // rather than lazily.
                    groups.forEach {
                        FilesGridView(
                            it.first,
                            it.second,
                        )
                    }
                }
                // For count 3 the text is "+3 " followed by the "files_more" string.
                if (count > 0) {
                    lazyListScope.item {
                        JioText(
                            text = "+${count} ${stringProvider.getString("files_more")}",
                            fontSize = TypographyManager.get().textStyles().smallStyle(),
                            color = JdsTheme.colors.W()
                                .a()
                        )
                    }
                }
            }
        }
    }
