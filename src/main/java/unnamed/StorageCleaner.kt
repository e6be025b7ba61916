package unnamed

import android.os.ResultReceiver

/**
 * Contract for the "Free up space" functionality: preparing the cleaning process,
 * running it and controlling its lifecycle.
 */
interface StorageCleaner {

    /**
     * Prepares the cleaning process.
     *
     * @param callbackResult An optional [ResultReceiver] for the preparation step.
     */
    fun prepare(callbackResult: ResultReceiver?)

    /**
     * Starts the cleaning operation that frees up space.
     *
     * @param callbackResult An optional [ResultReceiver] for the cleaning process.
     */
    fun freeUpSpace(callbackResult: ResultReceiver?)

    /**
     * Checks if the cleaning operation is currently in progress.
     */
    fun isInProgress(receiver: ResultReceiver?): Boolean?

    /**
     * Stops the ongoing delete operation.
     */
    fun stopDeleteProgress()
}
