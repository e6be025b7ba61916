/*
 * Kotlin object that wires the files module together: it pulls its services from Koin and builds
 * the string providers, the theme container, the files dependency container and the UI container
 * from them. Kotlin runs the property initializers and init blocks from top to bottom, so each one
 * must stay below the values it reads. For example, dependencyContainer needs
 * coreSDKStringProvider from the first init block. Once built, the UI container is registered back
 * on the files container, and callers reach fragments and navigation through it.
 */
package com.galsavik.filesdk

import android.content.Context

import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.ThemeDependencyContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.privilix.StringProvider

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.AnalyticsManager
import unnamed.AppDispatchers
import unnamed.BoardFileService
import unnamed.CastingRepository
import unnamed.ExternalDispatcher
import unnamed.RemoteModuleRepository
import unnamed.RemoteStringRepository
import unnamed.SdkModule
import unnamed.StringRepository

object FilesContainer : KoinComponent {

    /**
     * This is a lazy Koin lookup that resolves on first read. ParamsForContext supplies the
     * FilesContainer object as the only parameter, and the other parameterized injections below
     * follow the same pattern.
     */
    val mContext: Context by inject(parameters = ParamsForContext)

    val externalActionDispatcher: ExternalDispatcher by inject(parameters = ParamsForActionDispatcher)

    val iBoardDataRepository: BoardFileService by inject(parameters = ParamsForBoardRepository)

    val iAnalyticsManager: AnalyticsManager by inject(parameters = ParamsForAnalytics)

    val remoteRoomDBManager: RemoteModuleRepository by inject(parameters = ParamsForRoomDatabase)

    val stringRepository: StringRepository by inject()

    val castingRepository: CastingRepository by inject()

    val stringProvider: StringProvider
    private val coreSDKStringProvider: StringProvider


    /**
     * This block must come before dependencyContainer, which reads coreSDKStringProvider. Calling
     * stringRepository here forces its lazy Koin lookup during object setup.
     */
    init {
        stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)
        coreSDKStringProvider = stringRepository.createStringProvider(SdkModule.CORE_SDK_MODULE)
    }

    /**
     * The string store, the theme container and the files container all receive the same
     * remoteRoomDBManager value.
     */
    var stringPersistenceStore = RemoteStringRepository(remoteRoomDBManager)

    var themeDependencyProvider: ThemeDependencyContainer = ThemeDependencyContainer(remoteRoomDBManager)


    var dependencyContainer = FilesDependencyContainer(mContext,
        coreSDKStringProvider,
        themeDependencyProvider,
        false,
        iBoardDataRepository,
        remoteRoomDBManager)
    var uiDependencyContainer: UIDependencyContainer

    init {
        uiDependencyContainer = UIDependencyContainer(dependencyContainer, dependencyContainer, themeDependencyProvider,iAnalyticsManager,
            stringProvider, castingRepository)
        // This call needs uiDependencyContainer to be assigned first, and it links the two
        // containers in both directions.
        dependencyContainer.setFilesContainerInterface(uiDependencyContainer)
        // The option sheets' rows, which a sheet reads from the store when its sections are first built.
        GlobalScope.launch(AppDispatchers.io) { dependencyContainer.makeLoadPersistedOptionsStateUseCase().start() }
    }

    /**
     * The call returns before the launched wipe finishes, so a read made right after may still see
     * the old persisted rows.
     */
    fun clearAppState() {
        dependencyContainer.clearAppState()
        // Persisted strings and container tables are wiped in the background
        GlobalScope.launch(AppDispatchers.io) {
            stringPersistenceStore.clearRemoteData()
            dependencyContainer.containerStore.clearTableData()
        }
    }

    fun getMyFilesFragment(): ComponentFragment? {
        // The result may be null, as the return type allows, so callers must handle a missing
        // fragment.
        return uiDependencyContainer.makeFragment("myfiles")
    }

    fun openScannerFilter(){
        // The link goes to the navigator from makeNavigator together with null and empty
        // arguments.
        val navigationLink = NavigationLink.create("files:myscans")
        uiDependencyContainer.makeNavigator().navigate(
            navigationLink,
            null,
            ArrayList(),
            null,
            HashMap()
        )
    }

    fun setHomeFragment(){
        uiDependencyContainer.makeFragment("home")
    }

    fun destoryContainers() {
    }

    /**
     * Returns whatever dependencyContainer holds, which is the instance built during
     * initialization unless it has since been reassigned.
     */
    fun instantiate(): FilesDependencyContainer = dependencyContainer

    fun isInitialized() = true
}
