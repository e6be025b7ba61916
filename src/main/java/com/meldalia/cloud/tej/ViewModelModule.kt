package com.meldalia.cloud.tej

import com.meldalia.cloud.tej.amiko.viewmodel.ContactLoaderViewModel
import com.meldalia.cloud.tej.amiko.viewmodel.DeDuperLoaderViewModel
import com.meldalia.cloud.tej.amiko.viewmodel.MyDevicesViewModel
import com.meldalia.cloud.tej.client.app.task.FileLoaderViewModel
import com.meldalia.cloud.tej.client.picker.ui.media.MediaViewerViewModel
import com.meldalia.cloud.tej.client.picker.ui.storage.StorageViewModel
import com.meldalia.cloud.tej.client.picker.ui.storage.files.FilesViewerViewModel
import com.meldalia.cloud.tej.client.picker.ui.storage.gallery.GalleryViewModel
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel
import com.meldalia.cloud.tej.reactNativeModules.RCTUtil
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel
import com.meldalia.cloud.tej.sdk.helper.RemoteConfigWrapper
import com.meldalia.cloud.tej.sdkStringProvider.SDKStringProviderImpl
import com.meldalia.cloud.tej.twofa.viewmodel.TwoFAViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.CabLoaderViewModel
import unnamed.ActivityAware
import unnamed.ActivityLauncher
import unnamed.TwoFactorLauncher
import unnamed.DeepLinkHandler
import unnamed.DeepLinkRouter
import unnamed.PrivateFolderRepository
import unnamed.RemoteConfigSource
import unnamed.StringLookup
import unnamed.SecurityOptionsViewModel
import unnamed.PlaybackUrlEvents
import unnamed.AnalyticsManager
import unnamed.BoardFileService
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jioboardsdk.expose.BoardDataRepository
import unnamed.SharedBooleanFlows
import unnamed.VisibilityFlags
import unnamed.PhotoActionHandler
import com.galsavik.filesdk.navigation.spotlightdispatcher.SpotlightDispatcherImpl
import com.meldalia.cloud.tej.casting.view.CastingUIImpl
import unnamed.CastingUI
import com.meldalia.cloud.tej.client.frag.bean.ExternalDispatcherImpl
import unnamed.ExternalDispatcher
import unnamed.BoardSnackBarActions
import unnamed.BoardUploadFeedback
import com.meldalia.cloud.tej.reactNativeModules.RCTSuggestedBoardsCard
import org.koin.android.ext.koin.androidContext
import unnamed.SuggestedBoardsSource
import unnamed.NativeScreenNavigator
import unnamed.AppDispatchers
import unnamed.BackupManager
import unnamed.FileListLoader
import com.meldalia.cloud.tej.reactNativeModules.RCTBackupStatusCardNew
import unnamed.AnalyticsLogger
import com.meldalia.cloud.tej.stickynotification.viewmodel.StickyNotificationViewModel
import com.meldalia.cloud.tej.reactNativeModules.RCTBrateRiaUtils
import com.meldalia.cloud.tej.reactNativeModules.RecentFilesModule
import com.meldalia.cloud.tej.amiko.util.WebViewHandler
import unnamed.WebViewInterface

/**
 * With override set, these definitions replace any earlier definition of the same type instead of
 * making Koin fail at startup on a duplicate.
 */
val viewModelModule = module(
    override = true
) {
    viewModel { TwoFAViewModel() }
    // PrivateFolderRepository must be declared in a loaded module; otherwise resolution fails only when
    // this view model is first requested.
    viewModel { PrivateFolderViewModel(get<PrivateFolderRepository>()) }
    viewModel { SecurityOptionsViewModel() }

    viewModel { UploadFilesViewmodel() }

    viewModel { ContactLoaderViewModel() }
    viewModel { DeDuperLoaderViewModel() }
    viewModel { CabLoaderViewModel() }
    viewModel { StorageViewModel() }

    viewModel { GalleryViewModel() }
    viewModel { FilesViewerViewModel() }
    viewModel { MediaViewerViewModel() }
    viewModel { MyDevicesViewModel() }

    viewModel { FileLoaderViewModel() }

    // The app's answers to what the sdk and the card modules look up: the sdk's strings, the
    // remote config, the deep-link router and the holder of the current activity (home screen).
    single<StringLookup> { SDKStringProviderImpl() }
    single<RemoteConfigSource> { RemoteConfigWrapper() }
    single<DeepLinkRouter> { DeepLinkHandler() }
    single<ActivityAware> { RCTUtil() }
    // The two-factor screens that AppLockManager opens (TwoFAActivity).
    single<ActivityLauncher> { TwoFactorLauncher() }
    // The files screens' audio player: its visibility flags and the playback-URL answers it plays.
    single<VisibilityFlags> { SharedBooleanFlows() }
    single { PlaybackUrlEvents() }
    // What FilesContainer injects for the files screens' analytics and board uploads.
    single<AnalyticsManager> { JioAnalyticsManager() }
    single<BoardFileService> { BoardDataRepository }
    single<ExternalDispatcher> { ExternalDispatcherImpl() }
    // The spotlight photo actions (favourite, board, link, download, send) that the spotlight repository runs.
    single<PhotoActionHandler> { SpotlightDispatcherImpl() }
    // The snackbar the spotlight shows after a board upload.
    single<BoardSnackBarActions> { BoardUploadFeedback() }
    // The Facebook sign-in's result hand-off that the onboarding screen passes activity results to.
    single { com.facebook.CallbackManager.Factory.create() }
    // The casting dialogs the casting sdk's repository shows.
    single<CastingUI> { CastingUIImpl(get(), get()) }
    // The home screen's suggested-boards card reads its boards from the board service through it.
    single<SuggestedBoardsSource> { RCTSuggestedBoardsCard(androidContext()) }
    // The home's cards and banners open their screens (deep links, the sticky backup screen) through it.
    single<NativeScreenNavigator> { RCTBrateRiaUtils(androidContext()) }
    // The backup state the home's backup cards and the sticky backup screen show.
    single<BackupManager> { RCTBackupStatusCardNew(androidContext()) }
    // The recent files the home's "recently accessed" card (ForYouViewModel) shows and opens.
    single<FileListLoader> { RecentFilesModule(androidContext()) }
    // The web pages' handler (What's new, JioWebViewCacheActivity; the files web view, FilesWebViewFragment).
    single<WebViewInterface> { WebViewHandler(androidContext()) }
    // The sticky backup screen's state (StickyNotificationActivity).
    viewModel { StickyNotificationViewModel(get(), get(), AppDispatchers.io) }
    // Its reminder sheet's event logger.
    viewModel { AnalyticsLogger(AppDispatchers.io) }
}
