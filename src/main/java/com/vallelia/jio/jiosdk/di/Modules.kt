/*
 * Binds the SDK's interfaces to concrete implementations as Koin singletons. Two bindings carry
 * the qualifiers "DBService" and "RepoService", so consumers must request them with the same named
 * qualifier. The two Room managers share one AppDatabaseHolder singleton resolved through get().
 * Most implementations receive the Android application from androidApplication(), which needs the
 * Koin container to have been started with an Android context.
 */
package com.vallelia.jio.jiosdk.di

import android.content.Context
import com.vallelia.jio.jiosdk.database.room.JioRoomDBManager
import com.vallelia.jio.jiosdk.database.room.RemoteRoomDBManager
import com.vallelia.jio.jiosdk.manager.PaginatedManager
import com.vallelia.jio.jiosdk.network.implementations.JioHTTPManager
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderHttpManagerImpl
import com.vallelia.jio.jiosdk.network.implementations.TFHttpManagerImpl
import com.vallelia.jio.jiosdk.networkRetrofit.JioNetworkManagerImp
import com.vallelia.jio.jiosdk.repository.PrivateFolderRepositoryImpl
import com.vallelia.jio.jiosdk.repository.TeamFolderRepositoryImpl
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import unnamed.AppDatabaseHolder
import unnamed.DbController
import unnamed.FamilyService
import unnamed.JioFileRepository
import unnamed.ModuleFactoryProvider
import unnamed.PrivateFolderApi
import unnamed.PrivateFolderRepository
import unnamed.RecentSearchStore
import unnamed.RemoteModuleRepository
import unnamed.SearchRepository
import unnamed.ShareOperations
import unnamed.ShareOperationsRepository
import unnamed.TeamFolderApi
import unnamed.TeamFolderService
import unnamed.TwoFactorApi
import unnamed.TwoFactorAuthRepository
import unnamed.moduleWithOverride

val sdkModule = moduleWithOverride(createdAtStart = true) {
    // The !! throws NullPointerException if the factory returns null, so resolving this binding
    // fails instead of injecting null. get<Context>() requires a Context definition in the
    // container.
    single<DbController>(named("DBService")) {
        ModuleFactoryProvider().createDbController(get<Context>())!!
    }

    // Unlike the DB controller above, this builds the provider from
    // ModuleFactorySet.getFactories() instead of using the no-argument provider.
    single<JioController>(named("RepoService")) {
        JioController(
            androidApplication(),
            ModuleFactoryProvider(ModuleFactorySet.getFactories())
        )
    }

    single<SearchRepository> {
        JioNetworkManagerImp(androidApplication())
    }
    single<FamilyService> { JioHTTPManager(androidApplication()) }

    single<JioFileRepository> {
        PaginatedManager(androidApplication())
    }

    single<ShareOperations> {
        ShareOperationsRepository(androidApplication())
    }
    // Declared once so that both Room managers below get the same holder instance.
    single<AppDatabaseHolder> {
        AppDatabaseHolder(
            androidApplication()
        )
    }

    single<RecentSearchStore> {
        JioRoomDBManager(get<AppDatabaseHolder>())
    }

    single<RemoteModuleRepository> {
        RemoteRoomDBManager(get<AppDatabaseHolder>())
    }

    single<TwoFactorApi> {
        TwoFactorAuthRepository(androidApplication())
    }

    // These last four take no constructor arguments, so they need neither the application nor
    // other bindings.
    single<TeamFolderApi> { TFHttpManagerImpl() }

    single<TeamFolderService> { TeamFolderRepositoryImpl() }

    single<PrivateFolderRepository> { PrivateFolderRepositoryImpl() }

    single<PrivateFolderApi> { PrivateFolderHttpManagerImpl() }
}
