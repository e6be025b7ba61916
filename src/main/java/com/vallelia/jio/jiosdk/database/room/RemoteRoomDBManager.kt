/*
 * Acts as the Room-backed repository for remote module data, reached through the holder's database
 * property. Container modules are saved in bulk and reread as wrappers. Single main models are
 * found by primary key and are either updated or inserted. The calls run on different threads:
 * readAllContainerModules and readOtherSyncModule suspend on GlobalScope's default dispatcher.
 * readConfiguration runs on AppDispatchers.io. The remaining methods, including their callbacks,
 * run their DAO calls on the caller's thread.
 */
package com.vallelia.jio.jiosdk.database.room

import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel
import com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainConfiguration
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.AppDatabaseHolder
import unnamed.AppDispatchers
import unnamed.RemoteModuleRepository
import unnamed.Result

class RemoteRoomDBManager(val roomDBInstance: AppDatabaseHolder): RemoteModuleRepository {

    val TAG = "RemoteRoomDBManager"

    override suspend fun readAllContainerModules(): List<RemoteMainModelWrapper> {
        // Suspends until the query finishes. The result is a new list with one wrapper per
        // non-null row, or an empty list when the table is empty.
        return GlobalScope.async {
            val allContainerModels: List<RemoteContainerMainModel> =
                roomDBInstance.database.remoteContainerMainDao().readAllModels().filterNotNull()
            val allModels = mutableListOf<RemoteMainModelWrapper>()
            if (allContainerModels.isNotEmpty()) {
                val iterator = allContainerModels.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    allModels.add(RemoteMainModelWrapper(item))
                }
            }

            return@async allModels
        }.await()
    }

    override fun readOtherModule(
        primaryKey: String,
        completionBlock: (Result<RemoteMainModel>) -> Unit
    ) {
        // Synchronous lookup on the calling thread. The callback fires once: with Success when a
        // row exists for the key, and with Failure wrapping a bare Exception otherwise.
        val model = roomDBInstance.database.remoteMainDao().readModel(primaryKey)
        model?.let {
            completionBlock(Result.Success(it))
            // Returning here keeps the Failure callback below from also firing after a Success.
            return
        }
        completionBlock(Result.Failure(Exception()))
    }

    override suspend fun readOtherSyncModule(primaryKey: String): Result<RemoteMainModel> {
        return GlobalScope.async { return@async readOtherSyncModuleStub(primaryKey) }.await()
    }

    /**
     * Does the same lookup as readOtherModule but returns the Result instead of using a callback.
     * readOtherSyncModule runs it off the caller's thread.
     */
    fun readOtherSyncModuleStub(primaryKey: String): Result<RemoteMainModel> {
        val model = roomDBInstance.database.remoteMainDao().readModel(primaryKey)
        model?.let {
            return Result.Success(it)
        }
        return Result.Failure(Exception())
    }

    fun readConfiguration(
        primaryKey: String,
        completionBlock: (Result<RemoteMainConfiguration>?) -> Unit
    ) {
        // The callback runs on the io dispatcher's thread, not the caller's. It receives Success
        // or Failure, never null.
        GlobalScope.launch(AppDispatchers.io) {
            val config = roomDBInstance.database.remoteMainDao().readConfigurationForModule(primaryKey)
            config?.let {
                completionBlock(Result.Success(it))
                return@launch
            }
            completionBlock(Result.Failure(Exception()))
        }
    }

    override fun clearRemoteMainTable() {
        roomDBInstance.database.remoteMainDao().clearRemoteMainTable()
    }


    override fun clearRemoteContainerMainTable() {
        roomDBInstance.database.remoteContainerMainDao().clearRemoteContainerMainTable()
    }

    override fun <T : RemoteMainModelWrapper> saveOtherModel(
        model: T,
        completionBlock: (Result<RemoteMainModel>) -> Unit
    ) {

        // The lookup key is the wrapper's screenName. Because readOtherModule calls back
        // synchronously, the update or insert finishes before saveOtherModel returns, and the
        // callback always gets Success.
        this@RemoteRoomDBManager.readOtherModule(model.screenName) { result: Result<RemoteMainModel> ->
            if (result is Result.Success) {
                // Replace the stored model with one built from the given wrapper
                result.data = RemoteMainModel(model)

                // An existing row is updated in place. The Failure branch inserts a new row
                // instead, so one key never gets two inserts from this method.
                roomDBInstance.database.remoteMainDao().updateModel(result.data)

                completionBlock(Result.Success(result.data))
            } else if (result is Result.Failure) {
                val mainModel = RemoteMainModel(model)
                roomDBInstance.database.remoteMainDao().insertModel(mainModel)
                completionBlock(Result.Success(mainModel))
            }
        }
    }

    /**
     * Each wrapper becomes a container row keyed by its screenName. After the bulk insert the
     * whole table is reread, so the result also holds rows stored earlier, not only allModules.
     */
    override suspend fun <T : List<RemoteMainModelWrapper>> saveModule(allModules: T): List<RemoteMainModelWrapper> {
        allModules.let {
            val remoteDetailModelList: MutableList<RemoteContainerMainModel> = mutableListOf()
            for (item in allModules) {
                remoteDetailModelList.add(RemoteContainerMainModel(item))
            }

            roomDBInstance.database.remoteContainerMainDao().insertAllModels(remoteDetailModelList)
            return readAllContainerModules()
        }
    }
}
