/*
 * Koin module that tells the container how to build the home UI's repository, local store,
 * preference store, network API and view models. Each `single` is created on first request and
 * then reused by every consumer in the same Koin container. Each `factory` builds a new instance
 * on every injection. Definitions are resolved lazily, so their order inside the block does not
 * matter. Background work is handed the shared `AppDispatchers.io` dispatcher instead of one
 * created here.
 */
package com.brateria.homeui.di

import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.brateria.homeui.ui.components.backupScreen.viewmodel.FileStatusViewModel
import com.brateria.homeui.ui.components.carouselbanner.CarouselBannerCardViewModel
import com.brateria.homeui.ui.components.firstTimeUserExperience.viewModel.VideoPlayerViewModel
import com.brateria.homeui.ui.components.foryou.ForYouViewModel
import com.brateria.homeui.ui.components.prioritycard.PriorityCardViewModel
import com.brateria.homeui.ui.components.recentScreen.viewmodel.RecentViewModel
import com.brateria.homeui.ui.components.stickybackup.viewmodel.HDStickyNotificationViewModel
import com.brateria.homeui.ui.components.suggestedboard.SuggestedBoardCardViewModel
import com.brateria.homeui.ui.components.verifyemail.viewmodel.VerifyEmailCardViewModel
import com.brateria.homeui.ui.components.whatsMore.viewModel.WhatsMoreViewModel
import com.brateria.homeui.ui.homeScreen.Repository.HomeScreenRepository
import com.brateria.homeui.ui.homeScreen.Repository.HomeScreenRepositoryImpl
import com.brateria.homeui.ui.homeScreen.util.HSPersistentStoreImpl
import com.brateria.homeui.ui.homeScreen.viewModel.HomeScreenViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

import unnamed.AppDispatchers
import unnamed.AudioFlowSource
import unnamed.DefaultFileStatusSource
import unnamed.ControlsViewModel
import unnamed.HeadersViewModel
import unnamed.HomeScreenEvents
import unnamed.HomeScreenApi
import unnamed.HomeScreenEventHandler
import unnamed.HomeScreenLocalDataSource
import unnamed.LifecycleStateHolder
import unnamed.ListDataSource
import unnamed.RecentVideosSource
import unnamed.PreferenceStore
import unnamed.ProgressState
import unnamed.RecentFilterSource
import unnamed.StringRepository
import unnamed.SystemInfoProvider
import retrofit2.Retrofit

val homeUiModule = module {

    // Built once, so every view model that asks for `HomeScreenRepository` shares the same local
    // data source and `PreferenceStore` singles.
    single<HomeScreenRepository> {
        HomeScreenRepositoryImpl(

            androidContext(),
            get<HomeScreenLocalDataSource>(),
            AppDispatchers.io,
            get<PreferenceStore>()

        )
    }

    single<HomeScreenApi> {
        // `named("base_retrofit")` picks the Retrofit instance bound under that qualifier. If no
        // such binding is loaded, the first request for the API fails.
        provideHomeScreenApi(get(named("base_retrofit")))
    }

    single<HomeScreenLocalDataSource> {
        // The plain `get()` resolves whatever type the constructor's first parameter declares,
        // through Kotlin type inference.
        HSPersistentStoreImpl(
            get(),
            AppDispatchers.io
        )
    }

    // As a factory, each screen that injects it gets a fresh view model, so state is not carried
    // between injections.
    factory<HomeScreenViewModel> {
        HomeScreenViewModel(
            get(),
            get<HomeScreenRepository>(),
            AppDispatchers.io
        )
    }

    // Bound as a single, so `HDStickyNotificationViewModel` instances all read the same provider
    // object.
    single<SystemInfoProvider> { DefaultFileStatusSource() }

    factory<BackupViewModel> {
        BackupViewModel(
            androidContext(),
            AppDispatchers.io,
            get<StringRepository>()
        )
    }

    factory<HDStickyNotificationViewModel> {
        HDStickyNotificationViewModel(
            androidContext(),
            AppDispatchers.io,
            get<SystemInfoProvider>(),
            get<StringRepository>()
        )
    }

    // Factory scope gives each requester its own holder, so lifecycle state is never shared
    // between them.
    factory<LifecycleStateHolder> {
        LifecycleStateHolder()
    }

    // All four sources are resolved when the view model is built, so a missing binding fails at
    // that point.
    factory<RecentViewModel> {
        RecentViewModel(
            AppDispatchers.io,
            get<StringRepository>(),
            get<ListDataSource>(),
            get<RecentVideosSource>(),
            get<AudioFlowSource>(),
            get<RecentFilterSource>()
        )
    }

    // One store per container keeps every reader and writer working on the same instance.
    single<PreferenceStore> {
        PreferenceStore(
            androidContext(),
            AppDispatchers.io
        )
    }

    factory<SuggestedBoardCardViewModel> {
        SuggestedBoardCardViewModel(
            AppDispatchers.io,
            get<StringRepository>()
        )
    }

    factory<ForYouViewModel> {
        ForYouViewModel(
            AppDispatchers.io,
            get<StringRepository>()
        )
    }

    factory<CarouselBannerCardViewModel> {
        CarouselBannerCardViewModel()
    }

    factory<WhatsMoreViewModel> {
        WhatsMoreViewModel(
            get<StringRepository>()
        )
    }
    factory<PriorityCardViewModel> {
        PriorityCardViewModel(
            get()
        )
    }
    factory<VideoPlayerViewModel> { VideoPlayerViewModel() }


    factory<HeadersViewModel> { HeadersViewModel() }

    // One holder shared by the home screen and the screens around it.
    single<HomeScreenEvents> { ControlsViewModel() }
    // This is a separate single from `HomeScreenEvents` above, so the two bindings yield two
    // distinct shared objects.
    single<ProgressState> { HomeScreenEventHandler() }

    factory<VerifyEmailCardViewModel> { VerifyEmailCardViewModel() }

    factory<FileStatusViewModel> {
        FileStatusViewModel(
            get(),
            get()
        )
    }
}

/**
 * `Retrofit.create` returns a proxy whose calls are built from the annotations on the interface's
 * methods.
 */
fun provideHomeScreenApi(retrofit: Retrofit): HomeScreenApi =
    retrofit.create(HomeScreenApi::class.java)
