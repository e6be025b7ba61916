/*
 * Prepares the image, audio, video and document categories for a unified view and reports
 * progress, completion and errors to a CategoryListener. onPrepare first checks for a logged-in
 * user and storage permission, uses the user's region as the root folder key, and starts a fresh
 * UnifiedViewStatus. With isFromUnifiedView true it runs all four category helpers on separate
 * threads; otherwise it runs the requested categories one after another on the caller's thread.
 * Each prepare method sets the current category on the shared status, runs its helper, reports
 * progress and bumps a synchronized counter that fires onFinish once the run's expected count is
 * reached.
 */
package com.vallelia.jio.jiosdk.unifiedview

import android.content.Context

import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils

import unnamed.AudioCategoryHelper
import unnamed.CategoryListener
import unnamed.DbController
import unnamed.FileCategory
import unnamed.LogUtils
import unnamed.MediaViewCategoryHelper
import unnamed.VideoCategory

/**
 * The listener passed here is replaced by the one given to each onPrepare call, so the constructor
 * value only matters until the first run.
 */
class UnifiedViewHelper(private var mListener: CategoryListener?, private val mContext: Context?,
                        private val mDbController: DbController?) {
    /**
     * Each category helper is rebuilt on every prepare call; these fields keep only the most
     * recent instance.
     */
    private var mAudioCategory: AudioCategoryHelper? = null
    private var mDocumentCategory: DocumentCategory? = null
    private var mVideoCategory: VideoCategory? = null
    private var mImageCategory: MediaViewCategoryHelper? = null
    /**
     * Public and replaced with a new instance at each run that passes the user check, so a
     * reference taken before onPrepare does not see the new run's progress.
     */
    var status: UnifiedViewStatus? = null
    /**
     * Region of the fetched user, handed to every category helper as its root folder key.
     */
    private var mRootFolderKey: String? = null


    /**
     * Shared by the four preparation threads and changed only inside the synchronized method.
     * onPrepare resets it for each run.
     */
    private var mDataClassProgressCount = 0

    /** The number of categories the current run prepares. */
    private var mDataClassCount = 4

    init {
        // Gives status a value before the first onPrepare, so readers of status see an object even
        // if no run has started.
        status = UnifiedViewStatus()
    }

    // Reports completion once all the data classes of the run (images, docs, videos, audios) are prepared
    @Synchronized
    private fun incrementDataClassProgressCount() {
        // Pre-increment, then compare: with a count of 4, the fourth finishing category makes the
        // counter 4, fires onFinish and resets it to 0. Being synchronized, two threads finishing
        // together cannot both read the same value.
        if (++mDataClassProgressCount == mDataClassCount) {
            if (mListener != null) {
                mListener?.onFinish()
            }
            mDataClassProgressCount = 0
        }
    }

    private fun prepareAudioFiles(isUnifiedView: Boolean) {
        LogUtils.debug("#UV ", "prepareAudioFiles isunifiedview " + isUnifiedView)
        // All preparation threads write this same status object, so the current category is set
        // before the helper starts its work.
        status?.setCurrentCategory(FileCategory.Audio)

        // The helper gets the shared status and listener, so it can update progress and call back
        // itself.
        mAudioCategory = AudioCategoryHelper(mContext, mDbController, mRootFolderKey, mListener, status)
        mAudioCategory?.prepareFilesForUnifiedView()
        if (mListener != null) {
            mListener?.onProgress(status)
        }
        // Counted after the progress report, so onFinish never precedes this category's
        // onProgress.
        incrementDataClassProgressCount()
    }

    private fun prepareDocumentFiles(isFromUnified: Boolean?) {

        status?.setCurrentCategory(FileCategory.Document)

        mDocumentCategory = DocumentCategory(mContext, mDbController, mRootFolderKey, mListener, status)
        mDocumentCategory?.prepareFilesForUnifiedView()

        if (mListener != null) {
            mListener?.onProgress(status)
        }
        incrementDataClassProgressCount()
    }

    private fun prepareImageClasses(isFromUnifiedView: Boolean?) {
        status?.setCurrentCategory(FileCategory.Images)
        mImageCategory = MediaViewCategoryHelper(mContext, mDbController, mRootFolderKey, mListener, status)
        mImageCategory?.prepareFilesForUnifiedView()
        if (mListener != null) {
            mListener?.onProgress(status)
        }
        incrementDataClassProgressCount()
    }

    private fun prepareVideoFiles(isFromUnifiedView: Boolean?) {
        status?.setCurrentCategory(FileCategory.Video)
        mVideoCategory = VideoCategory(mContext, mDbController, mRootFolderKey, mListener, status)
        mVideoCategory?.prepareFilesForUnifiedView()
        if (mListener != null) {
            mListener?.onProgress(status)
        }
        incrementDataClassProgressCount()
    }

    fun onPrepare(dataClasses: List<FileCategory>, listener: CategoryListener?, isFromUnifiedView: Boolean?) {
        mListener = listener
        LogUtils.info("###UV", "unifiedviewhelper  onPrepare ")
        if (JioUtils.fetchUserDetails(mContext) != null) {
            val user: JioUser? = JioUtils.fetchUserDetails(mContext)
            mRootFolderKey = user?.region
            // A new status at progress 0 is reported before any category starts, including when
            // the permission check below then fails.
            status = UnifiedViewStatus()
            status?.setProgress(0L)
            if (mListener != null) {
                mListener?.onProgress(status)
            }

            if (JioUtils.isStoragePermissionAllowed(mContext)) {
                LogUtils.info("###UV", "unifiedviewhelper  onPrepare permissiongranted")
                mDataClassProgressCount = 0
                // True always expects 4, whatever the list holds. False with [Images, Document,
                // File] expects 2. Null makes the predicate false for every item, so the count is
                // 0.
                mDataClassCount = if (isFromUnifiedView == true) 4 else dataClasses.count { isFromUnifiedView != null && it != FileCategory.File }
                if (isFromUnifiedView == true) {
                    // The four threads start in this order but may finish in any order; onFinish
                    // is called on whichever background thread completes last.
                    Thread {
                        prepareImageClasses(isFromUnifiedView)
                    }.start()

                    Thread {
                        prepareAudioFiles(isFromUnifiedView)
                    }.start()

                    Thread {
                        prepareVideoFiles(isFromUnifiedView)
                    }.start()

                    Thread {
                        prepareDocumentFiles(isFromUnifiedView)

                    }.start()

                } else {
                    // Runs on the caller's thread, so onPrepare returns only after every listed
                    // category is done and onFinish has fired from the last one.
                    for (wu in dataClasses) {
                        LogUtils.debug("###UV ", "" + wu + dataClasses.size)

                        when (wu) {
                            FileCategory.Images -> {
                                if (isFromUnifiedView != null) {
                                    prepareImageClasses(isFromUnifiedView)
                                }
                            }

                            FileCategory.Audio -> {
                                if (isFromUnifiedView != null) {
                                    prepareAudioFiles(isFromUnifiedView)
                                }
                            }

                            FileCategory.Video -> {
                                if (isFromUnifiedView != null) {
                                    prepareVideoFiles(isFromUnifiedView)
                                }
                            }

                            FileCategory.Document -> {

                                if (isFromUnifiedView != null) {
                                    prepareDocumentFiles(isFromUnifiedView)
                                }
                            }

                            else -> {
                                // Categories other than the four, such as File, are only logged
                                // and are not counted in mDataClassCount.
                                LogUtils.debug("###UV default", wu.toString())
                            }
                        }
                    }
                    // A run that prepares no category is done at once.
                    if (mDataClassCount == 0 && mListener != null) {
                        mListener?.onFinish()
                    }
                }
            } else {
                if (mListener != null) {
                    // onFinish comes before onError in both failure paths.
                    mListener?.onFinish()
                    mListener?.onError("Storage Permission Required")
                }
            }
        }
        else {
            if (mListener != null) {
                // The status is not replaced here, so callers still see the previous run's status.
                mListener?.onFinish()
                mListener?.onError("User not Logged in")
            }
        }
    }
}
