/*
 * Turns a NavigationLink into a RoutingModel and starts a FilesUseCase that carries it out on the
 * main thread. navigate resolves the link to a PageRoute and picks a RoutingDestination and a
 * NavigationType for it. It then either builds and launches the model inside the matching branch,
 * or falls through to one shared launch at the end. Several routes read flags from the caller's
 * metadata map to choose between opening a container activity and pushing a screen, and several
 * write keys back into that same map before it becomes the model's itemAdditionalInformation. The
 * routing-state use cases come from the injected container's filesDependencyProvider, and
 * analytics comes from its iAnalyticsManager.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.navigation.RoutingDestination
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.model.PFSession

/**
 * Keeps no navigation state of its own. Calls are independent except for what they write into the
 * metadata maps passed in and what PFSession reports at call time.
 */
internal class DeepLinkNavigator(private val uiFactory: UIDependencyContainer) {

    /**
     * Log tag passed to LogUtils.debug at the start of every navigate call.
     */
    private val tag = "DeepLinkNavigator"

    /**
     * Returns true on every path, including when the link resolves to no page, so the result
     * cannot tell whether anything was launched. The metadata map is changed in place:
     * screenTitle, AppConstants.KEY_LABEL or kMultiSelectStatus may be added depending on the
     * route, so the caller's map holds these keys afterwards.
     */
    fun navigate(
        navigationLink: NavigationLink,
        associatedItemIds: ArrayList<String>,
        title: String?,
        metadata: HashMap<String, Any?>
    ): Boolean {
        // Logs every argument, including the whole metadata map, before any routing choice is
        // made.
        LogUtils.debug(
            tag,
            "navigate link: $navigationLink, associatedItemIds: $associatedItemIds, title: $title, metadata: $metadata",
        )
        // A link with no page stops here with true: no model is built and no use case runs.
        val page = navigationLink.getNavigationPage() ?: return true

        // Declared without initial values, so the compiler checks that every branch falling
        // through to the shared launch assigns both. Branches that return early, such as
        // filesWebView, may leave navigationType unassigned.
        val navigationType: NavigationType
        val screen: RoutingDestination

        // Branches that only assign screen and navigationType share the launch after the when.
        // Branches that build their own model return from inside it and never reach the
        // screenTitle step below.
        when (page) {
            PageRoute.uploadScreen -> {
                screen = RoutingDestination.uploadScreen
                navigationType = NavigationType.push
            }

            // All seven of these routes push the same filterScreen; they stay apart only through
            // key = page.page in the shared model.
            PageRoute.albums,
            PageRoute.myscans,
            PageRoute.audios,
            PageRoute.videos,
            PageRoute.photos,
            PageRoute.search,
            PageRoute.favourite,
            -> {
                screen = RoutingDestination.filterScreen
                navigationType = NavigationType.push
            }

            PageRoute.suggestions -> {
                // kContainerID is compared with a String, so a value of any other type never
                // matches and the route falls back to filterScreen.
                val containerType = metadata["kContainerID"]
                // as? Boolean turns a missing key or a non-Boolean value into false. For example,
                // fromContainer given as the String "true" counts as false.
                val isAlreadyFromContainer =
                    metadata["fromContainer"] as? Boolean ?: false
                // With kContainerID = "search" and no fromContainer, the suggestions open in a
                // containerScreen activity. If metadata also carries fromContainer = true, the
                // same link pushes filterScreen instead.
                if (containerType == "search" && !isAlreadyFromContainer) {
                    screen = RoutingDestination.containerScreen
                    navigationType = NavigationType.show_activity
                } else {
                    screen = RoutingDestination.filterScreen
                    navigationType = NavigationType.push

                }
                // Stores the route name under KEY_LABEL in the caller's map before it becomes
                // itemAdditionalInformation, so either screen gets the label. The title is not
                // added on this path.
                metadata.put(AppConstants.KEY_LABEL, PageRoute.suggestions.toString())
                // Built and launched inside the branch, so the use case gets screen.destination as
                // its third argument rather than title.
                val routingModel = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = navigationType,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(routingModel)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            PageRoute.manageShare -> {
                navigationType = NavigationType.show_activity
                screen = RoutingDestination.manageShare
            }

            PageRoute.createLink -> {
                navigationType = NavigationType.show_activity
                screen = RoutingDestination.createLink
            }

            PageRoute.intermediateScreen -> {
                navigationType = NavigationType.push
                screen = RoutingDestination.intermediateScreeen
            }

            // Same container-or-push choice as suggestions, but the container opens only for
            // kContainerID "share" and the fallback is tabLayout. For example,
            // {"kContainerID":"share"} gives containerScreen with show_activity, while
            // {"kContainerID":"copy"} gives tabLayout with push.
            PageRoute.tabContainer -> {
                val containerType = metadata["kContainerID"]
                val isAlreadyFromContainer =
                    metadata["fromContainer"] as? Boolean ?: false
                if (containerType == "share" && !isAlreadyFromContainer) {
                    screen = RoutingDestination.containerScreen
                    navigationType = NavigationType.show_activity
                } else {
                    screen = RoutingDestination.tabLayout
                    navigationType = NavigationType.push
                }
                // Labels the model with tabContainer whichever destination was chosen.
                metadata.put(AppConstants.KEY_LABEL, PageRoute.tabContainer.toString())
                val routingModel = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = navigationType,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(routingModel)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            // Matches "addToAlbum" exactly. String equality is case-sensitive, so "addtoalbum"
            // falls back to a tabLayout push.
            PageRoute.addToAlbumTabContainer -> {
                val containerType = metadata["kContainerID"]
                val isAlreadyFromContainer =
                    metadata["fromContainer"] as? Boolean ?: false
                if (containerType == "addToAlbum" && !isAlreadyFromContainer) {
                    screen = RoutingDestination.containerScreen
                    navigationType = NavigationType.show_activity
                } else {
                    screen = RoutingDestination.tabLayout
                    navigationType = NavigationType.push
                }
                // Labels the model with addToAlbumTabContainer so the destination can tell it
                // apart from the other tab containers.
                metadata.put(AppConstants.KEY_LABEL, PageRoute.addToAlbumTabContainer.toString())
                val routingModel = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = navigationType,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(routingModel)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            // Opens the container only for kContainerID "copy" without fromContainer; otherwise it
            // pushes tabLayout like the other tab routes.
            PageRoute.copyTabContainer -> {
                val containerType = metadata["kContainerID"]
                val isAlreadyFromContainer =
                    metadata["fromContainer"] as? Boolean ?: false
                if (containerType == "copy" && !isAlreadyFromContainer) {
                    screen = RoutingDestination.containerScreen
                    navigationType = NavigationType.show_activity
                } else {
                    screen = RoutingDestination.tabLayout
                    navigationType = NavigationType.push
                }
                metadata.put(AppConstants.KEY_LABEL, PageRoute.copyTabContainer.toString())
                val routingModel = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = navigationType,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(routingModel)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            // Always opens containerScreen as a new activity. There is no metadata check, and
            // neither KEY_LABEL nor screenTitle is added.
            PageRoute.shareFolderContainer -> {
                navigationType = NavigationType.show_activity
                screen = RoutingDestination.containerScreen
                val routingModel = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = navigationType,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(routingModel)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            // Same unconditional container launch as shareFolderContainer; only key = page.page
            // differs.
            PageRoute.shareLinkContainer -> {
                navigationType = NavigationType.show_activity
                screen = RoutingDestination.containerScreen
                val routingModel = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = navigationType,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(routingModel)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            // Falls through, so a non-null title reaches the sharedLinkScreen as screenTitle.
            PageRoute.sharedLink -> {
                screen = RoutingDestination.sharedLinkScreen
                navigationType = NavigationType.push
            }

            // These options routes all present optionsScreen; they can differ only through key =
            // page.page and the metadata in the shared model.
            PageRoute.cloudFileOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            PageRoute.sharedLinkOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            PageRoute.sharedLinkScreenOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            PageRoute.folderOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            PageRoute.validatePassphrase -> {
                // The branch taken depends on PFSession's session state at call time, not on
                // metadata.
                if (PFSession.isSessionExpired()) {
                    navigationType = NavigationType.show_external_activity
                    screen = RoutingDestination.validatePassphrase
                    // This model sets only the destination, the type and a fixed key, so
                    // associatedItemIds, metadata and title are not passed on.
                    val model = RoutingModel(
                        routingDestination = screen.destination,
                        navigationType = navigationType,
                        key = "passphrase_validation",
                    )

                    val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(model)
                    FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                    return true
                } else {
                    // With a live session, the private folder is pushed directly, keyed as
                    // privatefolder rather than validatePassphrase. The use case gets title as its
                    // third argument, but screenTitle is not put into metadata here.
                    screen = RoutingDestination.privatefolder
                    navigationType = NavigationType.push
                    val model = RoutingModel(
                        routingDestination = screen.destination,
                        navigationType = navigationType,
                        key = PageRoute.privatefolder.page,
                        "",
                        associatedItemIds = associatedItemIds,
                        itemAdditionalInformation = metadata,
                    )
                    val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(model)
                    FilesUseCase(container, uiFactory.iAnalyticsManager, title).startOnMainThread()
                    return true
                }
            }

            // Unlike the other container routes, the container opens only when a flag is true.
            // {"kContainerID":"privatefolder","kIsDeeplinkFlow":true} gives containerScreen, while
            // a missing or non-Boolean flag pushes privatefolder.
            PageRoute.privatefolder -> {
                val containerType = metadata["kContainerID"]
                val isDeeplinkFlow = metadata["kIsDeeplinkFlow"] as? Boolean
                    ?: false
                if (containerType == "privatefolder" && isDeeplinkFlow) {
                    screen = RoutingDestination.containerScreen
                    navigationType = NavigationType.show_activity
                } else {
                    screen = RoutingDestination.privatefolder
                    navigationType = NavigationType.push
                }
            }

            PageRoute.localFileOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            PageRoute.audioOrDocumentFileOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            PageRoute.fileInfo -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            // Multi-select options share optionsScreen with the other options routes but add a
            // flag below.
            PageRoute.multiSelectOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
                // Writes MultiSelectMode.On into the caller's map, so the options screen receives
                // it through itemAdditionalInformation.
                metadata.put("kMultiSelectStatus", MultiSelectMode.On)
            }

            PageRoute.fileSortOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            PageRoute.fileUploadOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            // webview, dismiss and pop reuse optionsScreen as the destination; only the
            // NavigationType differs from the options routes.
            PageRoute.webview -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.webview
            }

            PageRoute.dismiss -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.dismiss
            }

            PageRoute.pop -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.pop
            }

            // Starts an activity on defaultScreen; the shared launch still passes metadata and
            // title.
            PageRoute.show_activity -> {
                screen = RoutingDestination.defaultScreen
                navigationType = NavigationType.show_activity
            }

            // Uses makeCreateFolderAndMoveRoutingStateUseCase, the same factory as the
            // create-folder routes, with a fixed push. navigationType stays unassigned, which
            // compiles only because this branch returns.
            PageRoute.filesWebView -> {
                screen = RoutingDestination.filesWebView
                val model = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = NavigationType.push,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container =
                    uiFactory.filesDependencyProvider.makeCreateFolderAndMoveRoutingStateUseCase(model)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            // The only branch using makeMoveRoutingStateUseCase. Its key,
            // PageRoute.moveRootScreen.page, equals page.page here.
            PageRoute.moveRootScreen -> {
                screen = RoutingDestination.moveScreeen
                val model = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = NavigationType.push,
                    key = PageRoute.moveRootScreen.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container = uiFactory.filesDependencyProvider.makeMoveRoutingStateUseCase(model)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            // Both create-folder routes reach createNewFolderScreen and stay distinct only through
            // key = page.page.
            PageRoute.createNewFolder,
            PageRoute.createNewFolderAndMove,
            -> {
                screen = RoutingDestination.createNewFolderScreen
                val model = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = NavigationType.push,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container =
                    uiFactory.filesDependencyProvider.makeCreateFolderAndMoveRoutingStateUseCase(model)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            // Presented over the current screen rather than pushed.
            PageRoute.actionIntermediateScreen -> {
                screen = RoutingDestination.actionIntermediateScreen
                navigationType = NavigationType.present
            }

            // Pushes the board screen; title and metadata go through the shared launch.
            PageRoute.addToBoardScreen -> {
                navigationType = NavigationType.push
                screen = RoutingDestination.addToBoardScreen
            }

            // Pushes the search-results variant of the board screen.
            PageRoute.addToAlbumForSearch -> {
                navigationType = NavigationType.push
                screen = RoutingDestination.addToBoardScreenSearchResults
            }

            // Both intro routes are plain pushes through the shared launch.
            PageRoute.filesIntro -> {
                navigationType = NavigationType.push
                screen = RoutingDestination.filesIntro
            }

            PageRoute.filterIntro -> {
                navigationType = NavigationType.push
                screen = RoutingDestination.filterIntro
            }

            // Like multiSelectOptions, it writes MultiSelectMode.On into the caller's map, but it
            // presents its own shareOptionsScreen.
            PageRoute.shareOptionsScreen -> {
                navigationType = NavigationType.present
                screen = RoutingDestination.shareOptionsScreen
                metadata.put("kMultiSelectStatus", MultiSelectMode.On)
            }

            // Same pattern as tabContainer with kContainerID "teamfolder", falling back to a
            // teamfolder push.
            PageRoute.teamfolder -> {
                val containerType = metadata["kContainerID"]
                val isAlreadyFromContainer =
                    metadata["fromContainer"] as? Boolean ?: false
                if (containerType == "teamfolder" && !isAlreadyFromContainer) {
                    screen = RoutingDestination.containerScreen
                    navigationType = NavigationType.show_activity
                } else {
                    screen = RoutingDestination.teamfolder
                    navigationType = NavigationType.push
                }
            }

            // Both team-folder options routes present optionsScreen and differ only by key.
            PageRoute.teamfolderOptions, PageRoute.objectInTeamFolderOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
            }

            // Team-folder multi-select also sets kMultiSelectStatus to On in the caller's map.
            PageRoute.tfMultiSelectOptions -> {
                screen = RoutingDestination.optionsScreen
                navigationType = NavigationType.present
                metadata.put("kMultiSelectStatus", MultiSelectMode.On)
            }

            // Uses the same search check as allfiles and falls back to folderScreen. screenTitle
            // is added here because this branch returns before the shared title step.
            PageRoute.brateRiaFilePicker -> {
                val containerType = metadata["kContainerID"]
                val isAlreadyFromContainer =
                    metadata["fromContainer"] as? Boolean ?: false
                if (containerType == "search" && !isAlreadyFromContainer) {
                    screen = RoutingDestination.containerScreen
                    navigationType = NavigationType.show_activity
                } else {
                    screen = RoutingDestination.folderScreen
                    navigationType = NavigationType.push
                }
                if (title != null) {
                    metadata.put("screenTitle", title)
                }
                val routingModel = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = navigationType,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(routingModel)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            // Handles metadata the same way as brateRiaFilePicker; the two differ only in key =
            // page.page.
            PageRoute.allfiles -> {
                val containerType = metadata["kContainerID"]
                val isAlreadyFromContainer =
                    metadata["fromContainer"] as? Boolean ?: false
                if (containerType == "search" && !isAlreadyFromContainer) {
                    screen = RoutingDestination.containerScreen
                    navigationType = NavigationType.show_activity
                } else {
                    screen = RoutingDestination.folderScreen
                    navigationType = NavigationType.push
                }
                if (title != null) {
                    metadata.put("screenTitle", title)
                }
                val routingModel = RoutingModel(
                    routingDestination = screen.destination,
                    navigationType = navigationType,
                    key = page.page,
                    "",
                    associatedItemIds = associatedItemIds,
                    itemAdditionalInformation = metadata,
                )
                val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(routingModel)
                FilesUseCase(container, uiFactory.iAnalyticsManager, screen.destination).startOnMainThread()
                return true
            }

            else -> {
                // Any route not listed pushes filterScreen; a new route needs its own branch to go
                // anywhere else.
                screen = RoutingDestination.filterScreen
                navigationType = NavigationType.push
            }
        }

        // Runs only for branches that fall through. A non-null title is stored as screenTitle,
        // replacing any screenTitle already in the caller's map.
        if (title != null) {
            metadata.put("screenTitle", title)
        }
        // Keyed by the resolved page; the positional "" fills the parameter that follows key.
        val model = RoutingModel(
            routingDestination = screen.destination,
            navigationType = navigationType,
            key = page.page,
            "",
            associatedItemIds = associatedItemIds,
            itemAdditionalInformation = metadata,
        )

        // Every fall-through route uses makeRoutingStateUseCase. Passing title here, unlike
        // screen.destination in the early-return branches, gives the use case a null third
        // argument when no title was supplied.
        val container = uiFactory.filesDependencyProvider.makeRoutingStateUseCase(model)
        FilesUseCase(container, uiFactory.iAnalyticsManager, title).startOnMainThread()
        // Same true as every other path, whether or not the route needed metadata or a title.
        return true
    }
}
