/*
 * Copies each backup status emission into the view model's Compose state on the main dispatcher.
 * It sets the status code, a network flag that is false only for status 5, and the file counts,
 * and it prints and drops any failure other than cancellation.
 */
package com.meldalia.cloud.tej.stickynotification.viewmodel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

import unnamed.AppDispatchers
import unnamed.BackupCardData
import kotlinx.coroutines.flow.FlowCollector

class BackupStatusCollector(private val viewModel: StickyNotificationViewModel) :
    FlowCollector<BackupCardData> {

    override suspend fun emit(value: BackupCardData) {
        try {
            withContext(AppDispatchers.main) {
                viewModel.backUpFileStatus.intValue = value.backupStatus
                viewModel.isNetworkAvailable.value = value.backupStatus != 5
                if (value.backupStatus == 1) {
                    viewModel.totalRemainingFiles.intValue = value.backupRemainingCount
                }
                // This seeds the total only while it is still zero, so later emissions do not
                // overwrite a total that is already set.
                if (viewModel.totalAvailableFiles.floatValue.toInt() == 0) {
                    viewModel.totalAvailableFiles.floatValue = value.backupRemainingCount.toFloat()
                }
            }
        } catch (e: Exception) {
            // Rethrown so that cancelling the collecting job ends collection rather than being
            // printed as an error.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }
}
