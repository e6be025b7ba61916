/*
 * Implements StorageCleaner by handing preparation to a UnifiedViewHelper built at construction
 * from a Koin-injected context and database controller. prepare() launches start(true) on
 * GlobalScope, so the helper takes its four-thread unified-view path off the caller's thread.
 * start passes a document-only category list and an internal listener whose callbacks only log.
 * isInProgress reads the helper's current status.
 */
package com.vallelia.jio.jiosdk.unifiedview

import android.content.Context
import android.os.ResultReceiver

import java.util.Arrays

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import kotlinx.coroutines.GlobalScope as BackgroundScope
import unnamed.CategoryListener
import unnamed.DbController
import unnamed.FileCategory
import unnamed.LogUtils
import unnamed.StorageCleaner
import unnamed.StorageState

class UnifiedDataManager : StorageCleaner, KoinComponent {

    private val TAG = "UnifiedDataManager"
    private val mDbController: DbController by inject(named("DBService"))
    /**
     * The context is resolved with this manager passed as a parameter.
     */
    private val mContext: Context by inject { parametersOf(this) }
    private var mUnifiedResultReceiver: ResultReceiver? = null
    private var mUnifiedViewHelper: UnifiedViewHelper? = null
    /**
     * With start(true), as prepare() calls it, this list is not consulted because the helper
     * prepares all four categories; it only decides the work when the flag is false.
     */
    private val mDataClasses = Arrays.asList(
        FileCategory.Document
    )

    private val mListener = object : CategoryListener {
        override fun onFinish() {
            LogUtils.debug(TAG, "onFinish()")
        }

        override fun onProgress(status: UnifiedViewStatus?) {
            LogUtils.debug(TAG, "onProgress()")
        }

        override fun onError(message: String?) {
            LogUtils.debug(TAG, "onError()")
        }

        override fun onStart() {
            LogUtils.debug(TAG, "onStart()")
        }
    }


    init {
        // Runs after the property initializers above, so mListener already exists; reading
        // mContext and mDbController here resolves both injections at construction.
        mUnifiedViewHelper = UnifiedViewHelper(mListener, mContext, mDbController)
    }

    override fun setInterrupt(state: StorageState?) {
        TODO("not implemented")
    }

    override fun status(): UnifiedViewStatus {
        TODO("not implemented")
    }

    override fun prepare(receiver: ResultReceiver?) {
    }

    override fun prepare() {
        prepareFilesTask()
    }

    override fun start(isUnifiedView: Boolean?) {
        // A null flag makes start do nothing; otherwise the helper also takes mListener as its
        // listener for the run.
        isUnifiedView?.let { mUnifiedViewHelper?.onPrepare(mDataClasses,mListener,it) }
    }

    override fun isInProgress(receiver: ResultReceiver?) : Boolean? {
        // The helper creates a status in its init, so this is normally non-null; a null status
        // falls back to false.
        if (mUnifiedViewHelper?.status != null) {
            return mUnifiedViewHelper?.status?.isInProgress()
        }
        return false
    }

    override fun stopDeleteProgress() {
        TODO("not implemented")
    }

    override fun stop() {
        TODO("not implemented")
    }

    override fun freeUpSpace(receiver: ResultReceiver?) {
        TODO("not implemented")
    }

    fun prepareFilesTask() {
        // The coroutine is not tied to any lifecycle; start(true) returns once the helper has
        // launched its threads.
        BackgroundScope.launch {
            start(true)
        }
    }

}
