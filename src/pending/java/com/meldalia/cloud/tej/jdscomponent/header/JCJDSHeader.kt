/*
 * Keeps a page header's settings as Compose snapshot state and renders them through the library's
 * JDSHeader. Callers change the public state holders. JCJdsHeader is the entry point: it first
 * keeps a remembered backup of the icon links and puts them back when the list has been emptied in
 * certain visibility states, then calls SetJDSHeader. SetJDSHeader reads the current values into a
 * HeaderProps, so a change to any state it reads recomposes the header.
 */
package com.meldalia.cloud.tej.jdscomponent.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.galsavik.ds.compose.header.JDSHeader
import com.meldalia.cloud.tej.compose.navigation.HeaderListModel
import kotlinx.collections.immutable.toImmutableList
import unnamed.AppLogger
import unnamed.AvatarProps
import unnamed.BaseStepperAttributes
import unnamed.DrawableResourceIds
import unnamed.HeaderIconLink
import unnamed.HeaderProps
import unnamed.NavigationBean

class JCJDSHeader {

    /**
     * Starts at 1, and JCJdsHeader compares it with 2 and 5 to decide when to restore the icon
     * links.
     */
    val headerVisibility: MutableState<Int> = mutableStateOf(1)
    var logo: MutableState<Any?> = mutableStateOf(0)
    var brandLabel: MutableState<String> = mutableStateOf("")
    var search: MutableState<Boolean> = mutableStateOf(false)
    var expandedSearch: MutableState<Boolean> = mutableStateOf(false)
    var prefix: MutableState<Any?> = mutableStateOf(null)
    var homePrefix: MutableState<Any?> = mutableStateOf(null)
    var avatarProps: MutableState<AvatarProps?> = mutableStateOf(null)
    var pageTitle: MutableState<String> = mutableStateOf("")
    var headerListModel: SnapshotStateList<HeaderListModel> = mutableStateListOf()
    var pageSubTitle: MutableState<String> = mutableStateOf("")
    /**
     * Begins with a default BaseStepperAttributes rather than null, unlike suffix.
     */
    var pageTitlePrefix: MutableState<BaseStepperAttributes?> = mutableStateOf(BaseStepperAttributes())
    /**
     * Feeds the header's icons, and JCJdsHeader copies it into its backup whenever it is
     * non-empty.
     */
    var iconLinks: SnapshotStateList<HeaderIconLink> = mutableStateListOf()
    var suffix: MutableState<BaseStepperAttributes?> = mutableStateOf(null)
    var iconColor by mutableStateOf("")
    var searchText by mutableStateOf("")
    var toolTipBean : NavigationBean? by mutableStateOf(null)
    var showToolTip : Boolean by mutableStateOf(false)

    @Composable
    private fun SetJDSHeader(
        list: List<HeaderListModel>,
        menuDrawerClick: () -> Unit,
        onBackPressed: () -> Unit,
        openUniversalSearchFragment: () -> Unit,
        onNavigate: (NavigationBean, Boolean) -> Unit,
        showLogo: Boolean
    ) {
        val context = LocalContext.current
        // Each recomposition rebuilds HeaderProps, and iconLinks is converted to an immutable list
        // so the props hold a copy of its current items.
        JDSHeader(
            HeaderProps(
                modifier = Modifier,
                search = search.value,
                expandedSearch = expandedSearch.value,
                searchActive = true,
                brandLabel = brandLabel.value,
                prefix = null,
                title = pageTitle.value,
                searchText = searchText,
                searchSuffix = DrawableResourceIds.ic_jds_mic.toString(),
                icons = iconLinks.toImmutableList(),
                pageTitleAttributes = BaseStepperAttributes(),
                pageTitlePrefix = pageTitlePrefix.value,
                suffix = suffix.value,
                menuAction = {

                },
                backAction = {

                },
                searchAction = {

                },
                avatarAction = {

                },
                onSearchActiveChange = {

                },
                onSearchTextChange = {

                },

                onFocus = {

                },
                navAction = {

                },
                suffixAction = {

                },
                onIconClick = {

                },

                onDismiss = {

                },
                onPrefixClick = {}
            )
        )
    }

    @Composable
    fun JCJdsHeader(
        menuDrawerClick: () -> Unit,
        onBackPressed: () -> Unit,
        openUniversalSearchFragment: () -> Unit,
        onNavigate: (NavigationBean, Boolean) -> Unit,
        showLogo: Boolean,
        shouldAnimated: Boolean
    ) {
        // This is a remembered plain list, not snapshot state, so it survives recompositions but
        // changing it triggers none.
        val linkToolTipList = remember { arrayListOf<HeaderIconLink>() }
        // Only a non-empty list overwrites the backup, so the backup keeps the last non-empty set
        // of links.
        if (iconLinks.isNotEmpty()) {
            linkToolTipList.clear()
            linkToolTipList.addAll(iconLinks)
        }
        // Restores the icon links while the search is active (visibility 2 or 5)
        if ((shouldAnimated && headerVisibility.value == 2
                    || headerVisibility.value == 5)
            && iconLinks.isEmpty()
            && !linkToolTipList.isEmpty()
        ) {
            AppLogger.debug("AppDsHeader", "AppDsHeader SearchAnimation homeIconLinks")
            // Writing the snapshot list during composition invalidates the state read above, so
            // the header recomposes with the restored icons and the backup is refreshed from the
            // same items.
            iconLinks.clear()
            iconLinks.addAll(linkToolTipList)
        }
        SetJDSHeader(
            headerListModel, menuDrawerClick, onBackPressed,
            openUniversalSearchFragment,
            remember(onNavigate) {
                { bean: NavigationBean, selected: Boolean -> onNavigate(bean, selected) }
            },
            showLogo
        )
    }

}
