/*
 * Plays one audio item, mItem, which setData must supply before the view is created, and mirrors
 * its playback state in a circular seek bar, time labels and a play/pause button. Most playback
 * goes through the shared JioAudioPlayerHelper: button taps, seek-bar drags and the ten-second
 * skip buttons call into it, and its AudioHelperHook callbacks return position, duration and file
 * key, which onProgressUpdate draws only when the key matches mItem. A second path drives a local
 * MediaPlayer through play, prepareMediaPlayer and startPlayProgressUpdater, with a one-second
 * handler loop, a call-state listener and a media session. The play button and the seek bar check
 * phone permission first, and mClickLock ignores repeat taps for CLICK_LOCK_DELAY ms. onDestroy
 * removes the hook, releases the player, session, audio focus and board service binding, and then
 * clears fields in cleanUp.
 */
package com.meldalia.cloud.tej.client.players.audio

import unnamed.StringRepository
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnPreparedListener
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.galsavik.filesdk.utils.ImageUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.client.ui.CircularSeekBar
import com.meldalia.cloud.tej.common.AppConstants
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import unnamed.AudioPlayerBinding
import unnamed.ServiceLocator
import unnamed.FileType
import unnamed.StringResourceIds
import unnamed.IntentExtras
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import unnamed.FieldValidationHandler
import unnamed.BaseMediaFragment
import com.bumptech.glide.request.RequestOptions
import unnamed.ScreenMode
import com.bumptech.glide.request.target.Target
import unnamed.LogUtils
import unnamed.SdkModule
import unnamed.SortOrder
import unnamed.ResourceIds
import unnamed.ColorResourceIds
import com.bumptech.glide.Glide
import unnamed.LayoutIds3

/**
 * The page item mItem and the isCurrent flag come from BaseMediaFragment; if setData has not set
 * mItem by the time onViewCreated runs, initPlayer is skipped and the page stays unwired.
 */
class JioAudioPlayer : BaseMediaFragment() {

    /**
     * Inflated in onCreateView, so any method that touches views before that point throws because
     * the property is still uninitialised.
     */
    lateinit var binding: AudioPlayerBinding
    /**
     * Kept in a field so that onDestroy can abandon audio focus with the same listener instance
     * that setAudioFocus registered.
     */
    private var afChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * At most one board service binding is held: getBoardFilesListById unbinds the previous
     * connection before binding a new one, and onDestroy unbinds it.
     */
    var boardCon: ServiceConnection? = null
    private var audioManager: AudioManager? = null
    /**
     * Created in initialSetup and onResume and cleared in onPause; startPlayProgressUpdater stops
     * rescheduling itself once this is null, so the one-second loop ends when the page pauses.
     */
    private var handler: Handler? = null
    /**
     * True when the local MediaPlayer reads an on-device file; the prepared listener skips its
     * connectivity check in that case.
     */
    private var isFileLocal = false
    /**
     * Guards prepareMediaPlayer against re-entry; it is cleared when the player is prepared or
     * prepare throws IOException, and scrub ignores seeks while it is set.
     */
    private var isPreparing = false
    /**
     * Passed to [JioAudioPlayerHelper.openMediaRequest]; when set, the shared helper is stopped in [onDestroy].
     */
    var isUploadFilePlayed = false
    /**
     * These three flags are read from fragment arguments in onCreateView and choose which branch
     * playPauseMedia takes to build the play request.
     */
    private var isFromSearchJourney = false
    private var isFromAudioPlayer = false
    private var isFromSearchAudioPlayer = false
    /**
     * Created on first use in stringForTime and reused for every later call; mFormatter writes
     * into this builder.
     */
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null
    /**
     * Last position in milliseconds reported for this page's file; updateLastStreamDuration sends
     * it and onProgressUpdate stores it under the "Last" preference.
     */
    var mLastStremTime: Long = 0
    /**
     * Set in setData; it receives update calls after taps, setMessage when this file completes,
     * and isValid when the root view is tapped.
     */
    private var mListener: FieldValidationHandler? = null
    private var mMediaPlayer: MediaPlayer? = null
    private var mNotificationManager: NotificationManager? = null
    @JvmField
    var mJioAudioPlayerHelper: JioAudioPlayerHelper? = null
    /**
     * Replaced each time setListnersOnPlayer runs, which releases the earlier session first;
     * deactivated and released in onDestroy.
     */
    var mSession: MediaSessionCompat? = null
    /**
     * Counts progress callbacks for this page's file; with sponsored consent it resets on reaching
     * 20 and triggers updateLastStreamDuration.
     */
    var mvalueTenSec = 0
    /**
     * Read from preferences in onCreateView; it shows the skip buttons, enables the resume seek in
     * onPlayerPrepared, the stream-duration uploads, the public-media analytics and swipe-to-play.
     */
    var is_Sponsered_Consent = false
    /**
     * Read from the "boardName" preference and passed only to the analytics calls.
     */
    private var mBoardName: String? = null
    private var permList: Array<PermissionManager.PermissionCategory>? = null
    /**
     * Set when a call rings or goes off-hook; the idle state restarts playback only while it is
     * set, and the prepared listener will not start the player while it is true.
     */
    private var pausedByCall = false
    /**
     * Set by play so that the prepared listener seeks the new player to the seek bar's current
     * percentage; pause clears it.
     */
    private var playOnReady = false
    /**
     * Position saved by pause and sought to right after the next start of a local player; stop
     * resets it to 0.
     */
    private var mPreviousPosition = 0
    /**
     * The view that posts and removes clickLock; stored on each tap so onRequestPermissionsResult
     * can reuse the same view after a permission prompt.
     */
    private var mPlayPauseView: View? = null
    /**
     * While true, taps on the play button do nothing; it is set after each handled tap and cleared
     * by clickLock after CLICK_LOCK_DELAY ms.
     */
    private var mClickLock = false
    /**
     * Set to true on every play/pause tap and to false once onPlayerPrepared has sought this file
     * to its saved stream position.
     */
    var isCallResume = true
    var clickLock: Runnable = Runnable { mClickLock = false }
    /**
     * Registered for call-state events in setListnersOnPlayer and unregistered in resetAudioPlayer
     * and onDestroy, so it only reacts while a local player is wired up.
     */
    var phoneStateListener: PhoneStateListener? = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            // Ringing and off-hook both pause the local player and set pausedByCall; idle calls
            // play(), which rebuilds the player, only when an earlier ringing or off-hook event
            // set the flag.
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> if (pausedByCall) {
                    pausedByCall = false
                    play()
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    pausedByCall = true
                    pause()
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    pausedByCall = true
                    pause()
                }
            }
            super.onCallStateChanged(state, incomingNumber)
        }
    }
    /**
     * Toggled by taps on the root view to fade the owner info in and out.
     */
    private var playerState: ScreenMode = ScreenMode.NORMAL
    /**
     * Attached to the shared helper in initPlayer and removed in onDestroy; the helper reports
     * events for whatever file it plays, so each callback compares the file key with mItem.id
     * before changing this page.
     */
    var mAudioHelperHook: JioAudioPlayerHelper.AudioHelperHook? = object : JioAudioPlayerHelper.AudioHelperHook {
        override fun onPlayerStarted(
            position: Int,
            duration: Int,
            fileId: JioFile?,
            playerVisible: Boolean
        ) {
            LogUtils.debug("#####", "playerStartedCallback");
            LogUtils.debug(
                "resumeTest",
                "playerStartedCallback " + fileId?.fileKey + " position " + position + " duration " + duration
            );
            // The progress call draws nothing unless the key matches mItem; if this page's file
            // started, the icon shows pause and the spinner hides, otherwise another file took
            // over, so the icon shows play and the bar returns to 0.
            onProgressUpdate(position, duration, fileId?.fileKey)
            if (mItem?.id == fileId?.fileKey) {
                setPlayPauseIconToPlay(false)
                setProgressBarVisible(false)
            } else {
                setPlayPauseIconToPlay(true)
                binding.circularSeekBar.setProgress(0);
            }
        }
        override fun onBufferUpdate2(
            percent: Int
        ) {
        }
        override fun onPlayerPaused(
            position: Int,
            duration: Int,
            fileId: String?
        ) {
            // A pause only changes the time labels and icon when it is for this page's file, but
            // the spinner is hidden in every case.
            if (mItem?.id == fileId) {
                LogUtils.debug("resumeTest", "playerPausedCallback");
                onProgressUpdate(position, duration, mItem?.id);
                setPlayPauseIconToPlay(true);
            }
            setProgressBarVisible(false);
        }
        override fun onMediaPlayerActive(
            isPlayerActive: Boolean
        ) {
        }
        override fun onPlaybackCompleted(
            position: Int,
            duration: Int,
            fileId: String?
        ) {
            LogUtils.debug("resumeTest", "playBackCompleted " + fileId + " " + position);
            onProgressUpdate(position, duration, fileId);
            // On completion of this page's file the icon returns to play and the listener gets the
            // file key; completions of other files only pass through onProgressUpdate, which
            // ignores them.
            if (fileId == mItem?.id) {
                setPlayPauseIconToPlay(true);
            }
            if(fileId == mItem?.id) {
                mListener?.setMessage(fileId)
            }
        }
        override fun onMoveToNextFile(
            autoplayNextMedia: String?
        ) {
        }
        override fun onPlayerPrepared(
            position: Int,
            duration: Int,
            fileId: String?
        ) {
            LogUtils.debug("resumeTest", "playerPreparedCallback " + fileId + " " + position + " " + duration);
            if (activity != null && activity != null) {
                activity?.runOnUiThread(Runnable {
                    onProgressUpdate(position, duration, mItem?.id)
                    // With sponsored consent the skip buttons appear, and when the prepared file
                    // is this page's item with a positive saved lastStreamDuration, playback jumps
                    // forward to that value, which is also stored under "Last_stream"; a null or 0
                    // value leaves playback at the start.
                    if (is_Sponsered_Consent) {
                        binding.iconNext10.visibility = View.VISIBLE
                        binding.iconPrev10.visibility = View.VISIBLE
                        if (fileId == mItem?.id) {
                            LogUtils.debug(
                                "resumeTest",
                                "preparedMediaID " + fileId + " name " + mItem?.title + " duration "
                                        + mItem?.lastStreamDuration.toString()
                            )
                            isCallResume = false
                            val lastStreamDuration: Int? = mItem?.lastStreamDuration
                            if (lastStreamDuration != null && lastStreamDuration > 0) {
                                mJioAudioPlayerHelper?.seekToForward(
                                    lastStreamDuration,
                                    FileUtil.convertIFileToJioFile(mItem)
                                )
                                context?.let {
                                    LoginPrefManager.getInstance(it)?.putInt("Last_stream", lastStreamDuration)
                                }
                            }
                        }
                    }
                    setProgressBarVisible(false)
                })
            };
        }
        override fun onProgressUpdate2(
            position: Int,
            duration: Int,
            fileId: String?
        ) {
            // Progress reports without a file key are dropped.
            if (fileId != null) {
                LogUtils.debug(
                    "resumeTest",
                    "onProgressUpdateCallback " + fileId + " position " + position + " duration " + duration
                );
                onProgressUpdate(position, duration, fileId);
            }
        }
        // The helper is expected to pass a JioTejException or null, since the cast on the next
        // line requires it.
        override fun onPlayerError(`object`: Any?) {
            val code: String?
            val jioTejException = `object` as JioTejException?
            if (mItem != null && mItem!!.getIsBoard()) {
                if (jioTejException != null){
                    code = jioTejException.code
                    if (code != null) {
                        // For board items, a code equal to the first value ignoring case, or found
                        // inside the comma-separated string by a substring test, is forwarded as a
                        // Throwable to the host BoardInterMediateActivity's observable; any other
                        // code shows its displayError. A board item whose exception or code is
                        // null shows no message.
                        if (code.equals(
                                "BRSOM0402",
                                ignoreCase = true
                            ) || "BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(code)
                        ) {
                            val activity: BoardInterMediateActivity?
                            activity = this@JioAudioPlayer.activity as BoardInterMediateActivity?
                            if (activity != null) {
                                activity.boardFilesObservable?.throwError(`object` as Throwable)
                            }
                        } else {
                            val error: String? = jioTejException.displayError
                            Util.showCustomSnackBar(mContext, error, Toast.LENGTH_SHORT)
                        }
                    }
                }
            } else {
                // Items that are not board items show the exception's displayError, which is null
                // when no exception was passed.
                val error: String? = jioTejException?.displayError
                Util.showCustomSnackBar(mContext, error, Toast.LENGTH_SHORT)
            }
            setProgressBarVisible(false)
        }
        override fun onMediaPlayerTerminated() {
        }
        override fun onPreparing2(
            perfileMetaData: JioFile?
        ) {
            // The spinner appears only when the file being prepared is this page's item.
            if (perfileMetaData?.fileKey == mItem?.id) {
                setProgressBarVisible(true)
            }
        }
    }

    private fun attachHook() {}

    /**
     * Binds to the board sync service to fetch the board's audio files.
     */
    private fun getBoardFilesListById(file: IFile?, y: SortOrder) {
        // A null file does nothing; otherwise any earlier connection is unbound before the new one
        // from setBoardServiceCon is bound, and BIND_AUTO_CREATE starts the service if it is not
        // already running.
        val intent: Intent
        intent = Intent(mContext, BoardSyncService::class.java)
        if (file != null) {
            boardCon?.let { mContext?.unbindService(it) }
            val connection = setBoardServiceCon(file, y)
            boardCon = connection
            mContext?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Does nothing without sponsored consent, and also returns when the helper is already playing
     * this exact file; otherwise it behaves like a tap on the play button, including the
     * permission check and the click lock.
     */
    override fun autoPlaySponsored(file: IFile?) {
        if (is_Sponsered_Consent) {
            if ((mJioAudioPlayerHelper != null && mJioAudioPlayerHelper?.isMediaPlaying() == true)
                    && mJioAudioPlayerHelper?.activeMedia != null
                    && mJioAudioPlayerHelper?.activeMedia?.fileKey == file?.id) {
                return
            }
            handlePlayPause(binding.playIcon)
        }
    }
    private fun cancelAudioPlayerNotification() {
        // The NotificationManager is fetched from the application context on first use, and the !!
        // throws if that lookup returns null; the notification cancelled is the one posted under
        // id 1209.
        if (mNotificationManager == null) mNotificationManager =
            (App.getAppContext()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                    )!!
        mNotificationManager?.cancel(1209)
    }

    private fun downloadImage(file: IFile) {
        // With a transcode URL the thumbnail loads through Util.loadImage, using "&size=s" for
        // board items and the standard thumbnail size otherwise; without one, a local item falls
        // back to cover art read from its path.
        if (!TextUtils.isEmpty(file.imageTranscodeUrl)) {
            binding.imageThumbnail.setVisibility(View.VISIBLE)
            Util.loadImage(file, if (file.getIsBoard()) "&size=s"
            else DriveConstants.ThumbnailSize.THUMBNAIL_URL.value, binding.imageThumbnail, ImageView.ScaleType.CENTER_CROP, object : RequestListener<Any> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Any>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On a failed load the default audio icon is posted through a fresh Handler;
                    // returning false lets Glide go on to its normal failure handling for the
                    // target.
                    handler = Handler()
                    if (handler != null) {
                        handler!!.post { setDefaultIcon() }
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Any,
                    model: Any,
                    target: Target<Any>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide place the loaded resource into the thumbnail view
                    // itself.
                    return false
                }
            }, mContext, null, true, true)
        } else {
            if (mItem != null) {
                loadLocalSnapshot(mItem!!)
            }
        }
    }

    private fun handlePlayPause(view: View) {
        isCallResume = true
        mPlayPauseView = view
        // Without phone permission the tap only opens the permission dialog and sets no click
        // lock, so the user can tap again straight away.
        if (havePhonePermission()) {
            if (!mClickLock) {
                // Upload files mark isUploadFilePlayed, and so do other items whose sharedCode is
                // not empty; because the check is isEmpty() != true, a null sharedCode also sets
                // the flag, while an empty string does not.
                if (mItem != null) {
                    if (mItem is UploadFile) {
                        isUploadFilePlayed =  true
                    } else if(mItem?.sharedCode?.isEmpty() != true){
                        isUploadFilePlayed =  true
                    }
                }
                // The branches below work as follows: if the helper plays something outside this
                // item's folder and file, a new play request is opened; if it plays this folder or
                // file, the state toggles; if it is idle but holds this folder, the state toggles;
                // otherwise a new request is opened.
                if (mJioAudioPlayerHelper != null) {
                    if (mJioAudioPlayerHelper!!.isMediaPlaying()) {
                        if (!mJioAudioPlayerHelper!!.isCurrentFolderPlaying(FileUtil.convertIFileToJioFile(mItem)) && !mJioAudioPlayerHelper!!.isCurrentFilePlaying(
                                FileUtil.convertIFileToJioFile(mItem)
                            )
                        ) {
                            playPauseMedia()
                            mListener?.update(true, "AUDIO_PLAY\u00a0")
                        } else {
                            // After the toggle, the listener first hears whether this file has
                            // stopped, and then the shared update call after the branches reports
                            // true.
                            mJioAudioPlayerHelper!!.togglePlayPauseState(
                                FileUtil.convertIFileToJioFile(mItem)
                            )
                            mListener?.update(
                                !mJioAudioPlayerHelper!!.isCurrentFilePlaying(FileUtil.convertIFileToJioFile(mItem)),
                                "AUDIO_PLAY\u00a0"
                            )
                            if (is_Sponsered_Consent) {
                                if (mItem != null) {
                                    updateLastStreamDuration(mItem!!)
                                }
                                LogUtils.debug("###########KKK", "TEST")
                                JioAnalyticUtil.logPublicBoardMediaStatus(
                                    "User_PublicMedia_Paused_S",
                                    "SUCCESS",
                                    activity
                                )
                                JioAnalyticUtil.logPublicMediaPauseorScrub(
                                    "User_PublicMedia_Paused ", mItem?.mimeType,
                                    mBoardName, mItem?.title,
                                    context
                                )
                            }
                        }
                    } else if (mJioAudioPlayerHelper!!.isCurrentFolderPlaying(FileUtil.convertIFileToJioFile(mItem))) {
                        // Resuming a paused item from the same folder only toggles the helper's
                        // state instead of opening a new request, so the queue and position are
                        // kept.
                        mJioAudioPlayerHelper!!.togglePlayPauseState(FileUtil.convertIFileToJioFile(mItem))
                        if (is_Sponsered_Consent) {
                            if (mItem != null) {
                                updateLastStreamDuration(mItem!!)
                            }
                            JioAnalyticUtil.logPublicMediaPlayed(
                                mItem?.mimeType,
                                mItem?.title, mBoardName, activity
                            )
                            JioAnalyticUtil.logPublicBoardMediaStatus(
                                "User_PublicMedia_Played_S",
                                "SUCCESS",
                                activity
                            )
                        }
                    } else {
                        // Starting a file with no matching folder state logs the play analytics
                        // first when consent is given, then opens a new request through
                        // playPauseMedia.
                        if (is_Sponsered_Consent) {
                            if (mItem != null) {
                                updateLastStreamDuration(mItem!!)
                            }
                            JioAnalyticUtil.logPublicMediaPlayed(
                                mItem?.mimeType,
                                mItem?.title, mBoardName, activity
                            )
                            JioAnalyticUtil.logPublicBoardMediaStatus(
                                "User_PublicMedia_Played_S",
                                "SUCCESS",
                                activity
                            )
                        }
                        playPauseMedia()
                    }
                    mListener?.update(true, "AUDIO_PLAY\u00a0")
                }
                // The lock is set even when the helper is null; removing any pending clickLock
                // before posting it again restarts the CLICK_LOCK_DELAY countdown from this tap.
                mClickLock = true
                mPlayPauseView?.removeCallbacks(clickLock)
                mPlayPauseView?.postDelayed(clickLock, CLICK_LOCK_DELAY.toLong())
            }
        } else {
            if (activity != null) {
                showPermissionDialog(activity as Activity?)
            }
        }
    }

    /**
     * A ChromeBook counts as having phone permission whatever the permission status says.
     */
    private fun havePhonePermission(): Boolean {
        return PermissionManager.getPermissionStatus(
            activity,
            PermissionManager.PermissionCategory.PHONE
        ) == PackageManager.PERMISSION_GRANTED || JioUtils.isChromeBook(activity)
    }

    /**
     * The main [JioAudioPlayer.mItem]is intialized in [JioAudioPlayer.setData]
     */
    private fun initPlayer() {

        // The hook is attached before initialSetup so that callbacks from a file already playing
        // reach this page as soon as its views are set up.
        mJioAudioPlayerHelper = JioAudioPlayerHelper

        if (mAudioHelperHook != null && mJioAudioPlayerHelper != null) {
            mJioAudioPlayerHelper?.attachAudioHelperHook(mAudioHelperHook!!)
        }
        // The skip buttons stay hidden until onPlayerPrepared shows them for a sponsored-consent
        // user.
        binding.iconNext10.visibility =  View.GONE
        binding.iconPrev10.visibility =  View.GONE
        initialSetup()
        setupListners()
        attachHook()

        // if playing then initialize the progress else will be handled from initialSetup
        if (mJioAudioPlayerHelper != null && mJioAudioPlayerHelper!!.isCurrentFolderPlaying(
                FileUtil.convertIFileToJioFile(mItem)
            ) && mJioAudioPlayerHelper!!.isCurrentFilePlaying(FileUtil.convertIFileToJioFile(mItem))
        ) {
            // Icon and progress are synced here only when the helper is playing or paused and its
            // active media is this page's item; the play icon shows when the helper is not
            // playing.
            if (mJioAudioPlayerHelper != null && mJioAudioPlayerHelper!!.isMediaPauseOrPlay()) {
                if (mJioAudioPlayerHelper?.activeMedia != null && mItem?.id == mJioAudioPlayerHelper?.activeMedia?.fileKey) {
                    setPlayPauseIconToPlay(!mJioAudioPlayerHelper!!.isMediaPlaying())
                    LogUtils.debug("#####", "initPlayer");
                    if (mJioAudioPlayerHelper != null) {
                        onProgressUpdate(
                            mJioAudioPlayerHelper!!.currentPosition,
                            mJioAudioPlayerHelper!!.currentDuration,
                            mJioAudioPlayerHelper!!.activeMedia?.fileKey
                        )
                    }
                }
            }
        }
        // Owner info is shown only for board items owned by someone else that have a non-empty
        // owner name, and it is always hidden when sponsored consent is set.
        if (mItem != null && mItem!!.getIsBoard() && !mItem!!.getIsCurrUserOwner() && mItem!!.ownerFullName != null && (mItem!!.ownerFullName?.isNotEmpty() == true)) {
            if (is_Sponsered_Consent) {
                binding.ownerInfoLayout.visibility =  View.GONE
            } else {
                binding.ownerNameTextview.text = mItem?.ownerFullName
                binding.ownerInfoLayout.visibility =  View.VISIBLE
            }
        }
    }

    private fun initialSetup() {
        // The time label, both seek bars and the pointer start at zero with the tertiary colour,
        // so a new page shows nothing until progress arrives.
        if (binding.totalTime != null) {
            binding.totalTime.text= stringForTime(0)
        }
        binding.circularSeekBarTrack.setProgressPercent(0);
        binding.circularSeekBar.setProgress(0);
        binding.circularSeekBar.setPointerAlpha(0);
        binding.circularSeekBar.setPointerColor(resources.getColor(ColorResourceIds.iconTertiary))
        isFileLocal = false;
        // The seek listener only acts on user drags; progress changes made by code report fromUser
        // false and return at once.
        binding.circularSeekBar.setOnSeekBarChangeListener(object : CircularSeekBar.OnSeekChangeListener {
            override fun onStartTrackingTouch(bar: CircularSeekBar?) {}
            override fun onProgressChanged(bar: CircularSeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) {
                    return
                }
                if (havePhonePermission()) {
                    if (mJioAudioPlayerHelper == null) {
                        return
                    }
                    // Drags are ignored while the helper is preparing, because there is no
                    // reliable duration to seek against yet.
                    if (mJioAudioPlayerHelper!!.isPreparing()) {
                        return
                    }
                    val duration: Float?
                    if (mJioAudioPlayerHelper != null) duration = mJioAudioPlayerHelper!!.currentDuration.toFloat() else duration = null
                    // The bar works in percent, so a drag to 25 on a track of 200000 ms seeks to
                    // 0.25 × 200000 = 50000 ms.
                    val p = progress.toFloat() / 100
                    if (duration != null) {
                        val currPos = p * duration
                        mJioAudioPlayerHelper?.seekTo(
                            currPos.toInt(),
                            FileUtil.convertIFileToJioFile(mItem)
                        )
                    }
                    binding.circularSeekBar.setPointerColor(resources.getColor(ColorResourceIds.iconActive))
                    // Dragging a paused track also resumes it by toggling the helper's state once
                    // the seek has been issued.
                    if (!mJioAudioPlayerHelper!!.isMediaPlaying()) {
                        mJioAudioPlayerHelper?.togglePlayPauseState(
                            FileUtil.convertIFileToJioFile(mItem)
                        )
                    }
                } else {
                    showPermissionDialog(activity as Activity?)
                }
            }

            override fun onStopTrackingTouch(bar: CircularSeekBar?) {}
        })
        binding.playIcon.setVisibility(View.VISIBLE)
        // If the helper's active media is already this item, the button shows pause straight away.
        if (mJioAudioPlayerHelper?.activeMedia != null && mJioAudioPlayerHelper?.activeMedia?.fileKey == mItem?.id) {
            setPlayPauseIconToPlay(false)
        }
        // A fresh Handler is made here as well as in onResume, because onPause clears it.
        handler = Handler()
        if (binding.fileName != null) {
            binding.fileName.text = mItem?.title
        }
        if (mItem != null) {
            downloadImage(mItem!!)
        }
    }

    fun setBoardServiceCon(file: IFile, mSortTypeToPass: SortOrder?): ServiceConnection {
        // The connection fetches the board's files that share the item's mime type under its
        // parent folder, then opens the global media screen through an intent restricted to this
        // app's package.
        return object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, boardService: IBinder) {
                val service = (boardService as BoardSyncService.LocalBinder).service
                val files = ArrayList<IFile?>()
                val media: List<IFile> = service.getFileListByMimeType(file.parentKey, file.mimeType).map { Util.convertBoardFileToIFile(it) }
                if (mItem?.objKey?.compareTo(AppConstants.INVALID) != 0) {
                    for (iFile in media) {
                        if (iFile != null) {
                            if (mItem!!.objKey?.contains(iFile.objKey.orEmpty()) != true && iFile.objKey != null) {
                                files.add(iFile!!)
                            }
                        }
                    }
                }
                // indexOfFirst returns -1 when the item is not in the service's list, and the
                // insert below runs only for a position of 0 or more.
                val mediaPosition: Int = media.indexOfFirst { it.id == file.id }
                if (files != null && !files.isEmpty() && mediaPosition >= 0 && files.size >= mediaPosition) {
                    files.add(mediaPosition.toInt(), mItem)
                }
                startActivity(
                    Intent(AppConstants.INTENT_FILTER_TEJ_GLOBAL_MEDIA).setPackage(
                        context?.packageName
                    )
                )
            }

            override fun onServiceDisconnected(p0: ComponentName?) {
            }

        }
    }

    /**
     * Sources are tried in order: an offline copy, then the item's own path when it can be played
     * locally and storage permission is granted, then a remote playback URL when a network is
     * available; with no network only a snackbar appears.
     */
    private fun initializeMediaPlayer() {
        try {
            // Audio focus and the music volume stream are set before any source is chosen, so the
            // volume keys control music even when no source works out.
            setAudioFocus()
            mContext?.volumeControlStream = AudioManager.STREAM_MUSIC

            mMediaPlayer?.reset()

            val offlineFile: File? = FileUtil.getOfflineFile(mContext, mItem, false)
            if (offlineFile != null) {
                val newPath: String = offlineFile.absolutePath
                prepareMediaPlayer(newPath)
                isFileLocal = true
            } else {
                val canPlayFromLocal: Boolean = FileUtil.canPlayFromLocal(mItem)
                if (canPlayFromLocal && PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE ) == PackageManager.PERMISSION_GRANTED) {
                    val path: String? = mItem?.path

                    prepareMediaPlayer(path.toString())
                    isFileLocal = true
                } else {
                    isFileLocal = false
                    // The remote path asks the file helper for the playback URL and shows the
                    // waiting spinner; no local player is prepared in this branch.
                    if (Util.isConnected(mContext)) {

                        SdkWrapper.getInstance()?.fileHelper?.getPlaybackUrl(mItem?.playBackUrl, null)

                        binding.waitingProgressBar.visibility =  View.VISIBLE


                    } else {
                        Util.showCustomSnackBar(mContext, stringProvider.getString("no_connectivity"), Toast.LENGTH_SHORT)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in this chain is printed and the page is left as it was.
            e.printStackTrace()
        }
    }


    /**
     * Cover art is read from the file at the item's path; the default icon is used when the path
     * is empty, when there is no context, or when the loader does not return true.
     */
    private fun loadLocalSnapshot(file: IFile) {
        if (!TextUtils.isEmpty(file.path)) {
            binding.imageThumbnail.visibility =  View.VISIBLE
            if (context?.let { ImageUtil.loadAudioCover(it, file.path.orEmpty(), binding.imageThumbnail, true) } != true) {
                setDefaultIcon()
            }
        } else {
            setDefaultIcon()
        }
    }

    private fun onProgressUpdate(position: Int, duration: Int, fileId: String?) {
        // All work happens on the UI thread, and nothing happens once the fragment is detached
        // from its activity.
        if (activity == null) return
        activity?.runOnUiThread {
            if (mItem != null && mItem?.id != null) {
                if (fileId != null) {
                    if (fileId == mItem?.id) {
                        // With sponsored consent, every 20th matching update uploads the stream
                        // position and restarts the count.
                        mvalueTenSec++
                        if (mvalueTenSec == 20 && is_Sponsered_Consent) {
                            mvalueTenSec = 0
                            if (mItem != null) {
                                updateLastStreamDuration(mItem!!)
                            }
                        }
                        // The current time is capped at the duration, so a position of 61000 with
                        // a duration of 60000 reads 01:00.
                        if (position < duration) {
                            binding.timeCurrent.text = stringForTime(position);
                        } else {
                            binding.timeCurrent.text = stringForTime(duration);
                        }
                        binding.totalTime.text = stringForTime(duration)
                        // Every matching update writes the position to preferences under "Last",
                        // not only when the count reaches 20.
                        mLastStremTime = position.toLong() // miliseconds
                        mContext?.let {
                            LoginPrefManager.getInstance(it)?.putLong(
                                "Last",
                                mLastStremTime
                            )
                        }
                        // The percentage is rounded down: 30000 ms of 120000 ms gives 25, and a
                        // duration of 0 or less gives 0 instead of dividing by zero.
                        val progress: Int = if ((duration <= 0)) 0 else Math.floor((position * 100.0f / duration).toDouble())
                            .toInt()
                        binding.circularSeekBarTrack.setProgressPercent(progress)
                        binding.circularSeekBar.setProgress(progress)
                        val opacity = position
                        val transparency: Int
                        val pointerColor: Int
                        // The pointer has three states: hidden with the tertiary colour at
                        // position 0 or below, fully visible with the active colour while playing,
                        // and hidden with the magic-layer colour at or past the end.
                        if (opacity <= 0) {
                            transparency = 0
                            pointerColor = ColorResourceIds.iconTertiary
                        } else if (opacity < duration) {
                            transparency = 255
                            pointerColor = ColorResourceIds.iconActive
                        } else {
                            transparency = 0
                            pointerColor = ColorResourceIds.paletteMagicLayer
                        }
                        if (mContext != null) {
                            binding.circularSeekBar.setPointerColor(
                                ContextCompat.getColor(
                                    mContext!!,
                                    pointerColor
                                )
                            )
                        }
                        binding.circularSeekBar.setPointerAlpha(transparency)
                    }
                }
            } else {
                // With no item or no item id the views reset to zero and the play icon; any
                // exception from the views is swallowed.
                try {
                    binding.circularSeekBar.setProgress(0)
                    binding.timeCurrent.text= stringForTime(0)
                    binding.totalTime.text = stringForTime(0)
                    setPlayPauseIconToPlay(true)
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun playPauseMedia() {
        // The current sort order goes with every request, so the helper's queue follows the order
        // of the list the user came from.
        val mSortTypeToPass: SortOrder? = SdkWrapper.getInstance()?.fileHelper?.getCurrentSort()
        if (isFromSearchJourney) { // In case user clicks on media item from search results and not folder level
            val searchedItems: List<IFile>? = SdkWrapper.getInstance()?.fileHelper?.searchedFiles
            val fileId_m3us: ArrayList<String> = ArrayList()
            // Only searched files whose mime type equals FileType.MP3 join the queue, and the
            // request is sent with the string "null" as its parent key.
            if (searchedItems != null) for (i in searchedItems.indices) {
                if (FileType.MP3 == searchedItems[i].fileMimeType) {
                    val id = searchedItems[i].id
                    if (id != null) {
                        fileId_m3us.add(id)
                    }
                }
            }
            mJioAudioPlayerHelper?.openMediaRequest(
                "null",
                mSortTypeToPass,
                fileId_m3us,
                FileUtil.convertIFileToJioFile(mItem),
                false,
                false
            )
        } else { // Normal File Item Click
            // Board items go through the board sync service, and only when a sort order is known;
            // with a null sort, nothing is requested.
            if ((mItem != null) && mItem!!.getIsBoard()) {
                if (mSortTypeToPass != null) {
                    getBoardFilesListById(mItem, mSortTypeToPass)
                }
            } else {
                var filekey = SdkWrapper.getInstance()?.fileHelper?.peekIntoNavigationStack()
                // When the navigation stack has a top entry and the page was not opened from the
                // audio player, the queue comes from the item's parent folder, unless the top
                // entry is one of the two fixed lists named here, whose id is used instead.
                if (filekey != null && !isFromAudioPlayer) {
                    var parentKey: String? = if (mItem != null) {
                        // get parent folder of the item from mitem.
                        mItem?.parentKey
                    } else {
                        null
                    }
                    if ((filekey.id == "audiofiles_fixed") || (filekey.id == "offlinefiles_fixed")) {
                        parentKey = filekey.id
                    }
                    if (parentKey != null) {
                        mJioAudioPlayerHelper?.openMediaRequest(
                            parentKey,
                            mSortTypeToPass,
                            null,
                            FileUtil.convertIFileToJioFile(mItem),
                            isUploadFilePlayed,
                            false
                        )
                    }
                } else if (isFromSearchAudioPlayer) {
                    // Opened from a search-result player, the queue is the item's parent folder;
                    // with no parent key, nothing is requested.
                    if (mItem != null) {
                        val parent: String? = mItem?.parentKey
                        if (parent != null) {
                            mJioAudioPlayerHelper?.openMediaRequest(
                                parent,
                                mSortTypeToPass,
                                null,
                                FileUtil.convertIFileToJioFile(mItem),
                                isUploadFilePlayed,
                                false
                            )
                        }
                    }
                } else { // When from some other activity call it like some other album.
                    mJioAudioPlayerHelper?.togglePlayPauseState(FileUtil.convertIFileToJioFile(mItem))
                }
            }
        }
    }

    private fun prepareMediaPlayer(path: String) {
        // A second call while a prepare is still running returns at once.
        if (isPreparing) return
        isPreparing = true
        resetAudioPlayer()

        // Any existing player is rewound, reset, stopped and released before a new instance is
        // created, so only one local MediaPlayer exists at a time.
        if (mMediaPlayer != null) {
            LogUtils.debug("resumeTest", "seek to 0 prepareMediaPlayer")
            mMediaPlayer?.seekTo(0)
            binding.circularSeekBar.setProgress(0)
            mMediaPlayer?.reset()
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
        mMediaPlayer = MediaPlayer()

        // resetAudioPlayer has just turned off the call listener, so call-state handling comes
        // back only when setListnersOnPlayer runs after a successful start.
        mMediaPlayer?.setOnPreparedListener(OnPreparedListener { mediaPlayer: MediaPlayer? ->
            if (mediaPlayer == null) {
                resetAudioPlayer()
                return@OnPreparedListener
            }
            if (mMediaPlayer == null) return@OnPreparedListener
            isPreparing = false

            binding.totalTime.text = stringForTime(mMediaPlayer!!.duration)
            binding.waitingProgressBar.visibility =  View.INVISIBLE
            // When play requested this prepare, the new player seeks to the seek bar's percentage:
            // progress 40 on a track of 250000 ms gives 40 × 250000 / 100 = 100000 ms.
            if (playOnReady) {
                playOnReady = false

                mMediaPlayer?.seekTo(
                    binding.circularSeekBar.progress
                            * mMediaPlayer!!.duration / 100
                )
            }
            try {
                // A page that is not the current one stops here with its player prepared but not
                // started; isPreparing is already cleared.
                if (!isCurrent) return@OnPreparedListener
                playOnReady = false

                // Remote sources do not start while offline, and the snackbar tells the user why.
                if (!isFileLocal && !Util.isConnected(mContext)) {
                    Util.showCustomSnackBar(mContext, stringProvider.getString("no_connectivity"), Toast.LENGTH_SHORT)
                    return@OnPreparedListener
                }
                // A call in progress keeps the prepared player silent until the idle state calls
                // play again.
                if (mMediaPlayer == null || pausedByCall || isPreparing) return@OnPreparedListener

               binding.playIcon.setIconText(resources.getString(StringResourceIds.icon_pause))

                try {
                    if (mMediaPlayer != null && mItem != null) {
                        val position: Int = mMediaPlayer!!.currentPosition
                        val duration: Int = mMediaPlayer!!.duration

                        // A position above 0 is logged as a resume and 0 as a first play, and the
                        // first play is skipped for sponsored-consent users; the fifth argument is
                        // seconds within the minute, so 75000 ms gives 75 % 60 = 15.
                        if (position > 0) {
                            JioAnalyticUtil.logAudioPlayEvent(
                                "AUDIO_RESUME",
                                mItem?.id,
                                "Folder",
                                duration.toLong(),
                                ((position / 1000) % 60).toLong(),
                                null, null, context?.applicationContext
                            )
                        } else {
                            if (!is_Sponsered_Consent) {
                                JioAnalyticUtil.logAudioPlayEvent(
                                    "AUDIO_PLAY", mItem?.id,
                                    "Folder", duration.toLong(),
                                    ((position / 1000) % 60).toLong(), null,null,  context?.applicationContext
                                )
                            }
                        }
                    }
                } catch (_ex: java.lang.Exception) {
                }
                // Starting before seeking means a position saved by pause is restored on the
                // running player; a saved 0 leaves it at the start.
                mMediaPlayer?.start()
                if (mPreviousPosition != 0) {
                    mMediaPlayer?.seekTo(mPreviousPosition)
                }
                setListnersOnPlayer()
                startPlayProgressUpdater()
            } catch (e: java.lang.Exception) {
                resetAudioPlayer()
            }
        })

       try {
            // prepare is the synchronous variant, so it blocks the calling thread until the source
            // is ready; an IOException clears isPreparing so a later attempt can run.
            mMediaPlayer?.setDataSource(path)
            mMediaPlayer?.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            isPreparing = false
            Util.showCustomSnackBar(mContext, stringProvider.getString("cannot_play_file_audio"), Snackbar.LENGTH_SHORT)
        }
    }

    private fun resetAudioPlayer() {
        // The player is reset but not released, so the same instance can be given a new source.
        if (mMediaPlayer != null) {
            mMediaPlayer?.reset()
            cancelAudioPlayerNotification()
        }
        if (binding.circularSeekBar != null) {
            binding.circularSeekBar.setProgress(0)
            binding.circularSeekBarTrack.setProgressPercent(0)
            binding.circularSeekBar.setPointerAlpha(0)
            binding.circularSeekBar.setPointerColor(resources.getColor(ColorResourceIds.iconTertiary))
        }
        if (binding.waitingProgressBar != null) {
            binding.waitingProgressBar.visibility =  View.GONE
        }
        binding.timeCurrent.text = stringForTime(0)
        binding.playIcon.setIconText(resources.getString(StringResourceIds.icon_video))
        // Call-state events stop here and resume only when setListnersOnPlayer registers the
        // listener again.
        val tMgr: TelephonyManager? = App.getAppContext()?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        tMgr?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
    }

    private fun setAudioFocus() {
        // Focus is requested for the music stream with AUDIOFOCUS_GAIN; the listener ignores every
        // focus change, and the result of the request is not checked.
        audioManager =
            mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        //Handle Focus Change
        afChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange: Int -> }
        audioManager?.requestAudioFocus(
            afChangeListener,
            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private fun setDefaultIcon() {
        // Only loads while attached to an activity; Glide applies Util.IconTransformation to the
        // audio icon before drawing it into the thumbnail.
        if (activity != null) {
            val requestOptions = RequestOptions()
            requestOptions.transform(Util.IconTransformation(mContext))
            mContext?.let {
                Glide.with(it)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(R.drawable.icon_filter_audio)
                    .into(binding.imageThumbnail);
            }
        }
    }

    private fun setListnersOnPlayer() {
        mMediaPlayer?.setOnBufferingUpdateListener { mp: MediaPlayer?, percent: Int -> }
        if (mMediaPlayer != null) {
            // On completion the bar is filled to 100 with a hidden pointer only when a media
            // session exists; the time label shows the full duration and the icon goes back to
            // play.
            mMediaPlayer?.setOnCompletionListener { mediaPlayer: MediaPlayer? ->
                if (mSession != null && binding.circularSeekBar != null) {
                    mSession?.setActive(false)
                    binding.circularSeekBar.setProgress(100);
                    binding.circularSeekBarTrack.setProgressPercent(100);
                    binding.circularSeekBar.setPointerAlpha(0);
                    binding.circularSeekBar.setPointerColor(resources.getColor(ColorResourceIds.paletteMagicLayer));
                }
                if (mMediaPlayer != null) {
                    val duration: Int = mMediaPlayer!!.duration;
                    binding.timeCurrent.text = stringForTime(duration);
                }
                if(binding.playIcon!=null){
                    binding.playIcon.setIconText(resources.getString(StringResourceIds.icon_video));
                }
                cancelAudioPlayerNotification()
            }
        };
        if (mMediaPlayer != null) {
            // Error codes above 0 show a generic message; returning false tells MediaPlayer the
            // error was not handled, so it goes on to call the completion listener.
            mMediaPlayer?.setOnErrorListener { mp: MediaPlayer?, what: Int, extra: Int ->
                if (what > 0) {
                    Util.showCustomSnackBar(
                        mContext,
                        stringProvider.getString("an_error_occured"),
                        Toast.LENGTH_SHORT
                    )
                }
                false
            };
        }
        // Call-state events are watched only from the point the player starts, so rings before
        // that time are not seen.
        val tMgr: TelephonyManager? =
            App.getAppContext()?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager;
        tMgr?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        val notificationReceiver: ComponentName =
            ComponentName("com.meldalia.cloud.tej.client", "com.meldalia.cloud.tej.client.app.MainActivity");
        // The earlier session is released before a new one is built, so only one session from this
        // page is active at a time.
        mSession?.release()
        mContext?.let {
            mSession = MediaSessionCompat(
                it,
                "sample session",
                notificationReceiver,
                null
            )
        }
        if (mSession != null) {
            mSession?.setMetadata(
                MediaMetadataCompat.Builder()
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mItem?.title)
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_ALBUM,
                        "Some sample description"
                    )
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, mItem?.title)
                    .build()
            )
        }
        // An active session with FLAG_HANDLES_TRANSPORT_CONTROLS lets system media buttons reach
        // MediaSessionCallback, which calls play and pause on this page.
        mSession?.setActive(true)
        mSession?.setCallback(MediaSessionCallback())
        mSession?.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mMediaPlayer?.setOnSeekCompleteListener {
            LogUtils.debug("#########", "onSeekComplete")
        }
    }

    private fun setPlayPauseIconToPlay(play: Boolean) {
        if (binding.playIcon != null) {
            // true shows the play glyph with the "play_state" description, false the pause glyph;
            // the change is made through runOnUiThread so callers on other threads reach the views
            // there, and nothing happens once the fragment is detached.
            if (activity != null)
                activity?.runOnUiThread {
                    binding.playIcon.setEnabled(true)
                    val pausePlayButton = if (play) StringResourceIds.icon_video else StringResourceIds.icon_pause
                    val contentDescription = if (play) stringProvider.getString("play_state") else stringProvider.getString("pause_state")
                    binding.playIcon.setContentDescription(contentDescription)
                    binding.playIcon.setIconText(resources.getString(pausePlayButton))
                }
        }
    }

    private fun setProgressBarVisible(visible: Boolean) {
        if (activity != null)
            activity?.runOnUiThread {
            if (binding.waitingProgressBar != null) {
               // Hiding uses GONE, while the prepared listener uses INVISIBLE, which keeps the
               // spinner's layout space.
               binding.waitingProgressBar.visibility=if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setupListners() {
        // Tapping the root flips the owner info of another user's board item: in FULLSCREEN it
        // fades to fully opaque and the state becomes NORMAL, otherwise it fades out and the state
        // becomes FULLSCREEN; the listener's isValid runs on every tap whenever a listener is set.
        binding.audioRoot.setOnClickListener {
            if (mListener != null) {
                if (mItem != null && mItem!!.getIsBoard() && !mItem!!.getIsCurrUserOwner()  && (mItem!!.ownerFullName != null)) {
                    if (mItem!!.ownerFullName?.isNotEmpty() == true) {
                        val mAnimationDuration: Int = resources.getInteger(
                            android.R.integer.config_shortAnimTime
                        )

                        binding.ownerInfoLayout.animate().alpha(if (playerState==ScreenMode.FULLSCREEN) 1.0f else 0.0f).setDuration(
                            mAnimationDuration.toLong()
                        )
                        playerState = if (playerState == ScreenMode.FULLSCREEN) ScreenMode.NORMAL else ScreenMode.FULLSCREEN
                    }
                }
                mListener?.isValid()
            }
        }

        binding.playIcon.setOnClickListener {    handlePlayPause(it) }

        binding.iconNext10.setOnClickListener {
            if (mJioAudioPlayerHelper != null) {
                // The forward skip works only when a full 10000 ms remain: at 50000 ms of 55000
                // ms, 60000 exceeds the duration and nothing happens.
                if (mJioAudioPlayerHelper!!.currentPosition + 10 * 1000 <= mJioAudioPlayerHelper!!.currentDuration) {
                    mJioAudioPlayerHelper?.currentDuration
                    var currPosF: Float? = (mJioAudioPlayerHelper!!.currentPosition + 10 * 1000).toFloat()
                    mJioAudioPlayerHelper?.seekToForward(
                        currPosF!!.toInt(),
                        FileUtil.convertIFileToJioFile(mItem)
                    )
                    JioAnalyticUtil.logPublicMediaPauseorScrub(
                        "User_PublicMedia_Scrub", mItem?.mimeType,
                        mBoardName, mItem?.title, context
                    )
                    if (is_Sponsered_Consent) {
                        JioAnalyticUtil.logPublicBoardMediaStatus(
                            "User_PublicMedia_Scrub_S",
                            "SUCCESS", mContext
                        )
                    }
                }
            }
        }

       binding.iconPrev10.setOnClickListener {
           if (mJioAudioPlayerHelper != null) {
               // The back skip has no lower bound here, so at 4000 ms the value passed is -6000.
               val currPosF: Float = (mJioAudioPlayerHelper!!.currentPosition - 10 * 1000).toFloat()
               mJioAudioPlayerHelper?.seekToForward(
                   currPosF.toInt(),
                   FileUtil.convertIFileToJioFile(mItem)
               )
               // The scrub event is logged on every skip, but the "_S" status event only with
               // sponsored consent.
               JioAnalyticUtil.logPublicMediaPauseorScrub(
                   "User_PublicMedia_Scrub", mItem?.mimeType,
                   mBoardName, mItem?.title, context
               )
               if (is_Sponsered_Consent) {
                   JioAnalyticUtil.logPublicBoardMediaStatus(
                       "User_PublicMedia_Scrub_S",
                       "SUCCESS", mContext
                   )
               }
           }
       }
    }
    fun cleanUp() {
        // Drops references after onDestroy has used them; clearing mContext turns every later
        // mContext?. call into a no-op.
        mAudioHelperHook = null
        mSession = null
        mItem = null
        mFormatter = null
        mMediaPlayer = null
        handler = null
        mListener = null
        mNotificationManager = null
        phoneStateListener = null
        mContext = null
        isUploadFilePlayed = false
    }

    override fun onCollapseAnimationStart() {}

    fun getDuration(duration: String): String {
        // Accepts "h:m:s" or "m:s" and returns milliseconds as text: "1:02:03" gives 3600 + 120 +
        // 3 = 3723 s and "3723000". Any other number of parts, including "2:" once its trailing
        // empty part is dropped, gives "0", and non-numeric parts throw NumberFormatException.
        val units: Array<String> = duration.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var durationInMs: Long = 0

        if (units.size == 3) {
            durationInMs = units[0].toLong() * 3600 + units[1].toLong() * 60 + units[2].toLong()

        } else if (units.size== 2) {
            durationInMs = units[0].toLong() * 60 + units[1].toLong()
        }
        durationInMs *= 1000
        LogUtils.verbose("**************", durationInMs.toString())
        return durationInMs.toString()
    }

    /**
     * Reports the local MediaPlayer's position, or -1 when no local player exists; the shared
     * helper's position is not consulted.
     */
    override val position: Int
        get() = if (mMediaPlayer != null) mMediaPlayer!!.currentPosition else -1

    /** The media session's play and pause buttons drive this page's player. */
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            play()
        }

        override fun onPause() {
            pause()
        }
    }

    /**
     * The thumbnail is the shared element for transitions, and onViewCreated gives it the item id
     * as its transition name.
     */
    override fun getSharedView(): View {
        return binding.imageThumbnail
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing arguments leave all three flags false; requireArguments only runs once arguments
        // are known to be non-null.
        binding= AudioPlayerBinding.inflate(inflater, container, false)
        isFromSearchJourney = arguments != null && requireArguments().getBoolean("is_from_search")
        isFromSearchAudioPlayer = arguments != null && requireArguments().getBoolean("is_from_search_audio_player")
        isFromAudioPlayer = arguments != null && requireArguments().getBoolean("IS_FROM_AUDIOPLAYER")
        permList = arrayOf(PermissionManager.PermissionCategory.PHONE)
        // The consent flag and board name come from LoginPrefManager preferences, so they are
        // false and null when the fragment has no activity or context at this point.
        is_Sponsered_Consent =
            activity != null && activity?.let {
                LoginPrefManager.getInstance(it)
            }?.getBoolean(IntentExtras.IS_SPONSORED_CONSENT, false) == true
        mBoardName = if (context != null) LoginPrefManager.getInstance(context!!)?.getString(
                "boardName", ""
            ) else null
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.info("OnDestroy", "onDestroy() called Audio player")
        // The local player is reset and released here, but the field is cleared only later in
        // cleanUp.
        if (mMediaPlayer != null) {
            mMediaPlayer?.reset()
            cancelAudioPlayerNotification()
            mMediaPlayer?.release()
        }
        // The shared helper is stopped only when this page played an upload or shared item, so
        // playback started elsewhere keeps running.
        if (isUploadFilePlayed) {
            JioAudioPlayerHelper.stop()
        }
        // Focus is abandoned only when both the manager and the listener exist, using the same
        // listener that was registered.
        if (audioManager != null) {
            if (afChangeListener != null) {
                audioManager?.abandonAudioFocus(afChangeListener)
                audioManager = null
                afChangeListener = null
            }
        }
        if (phoneStateListener != null) {
            (App.getAppContext()?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(
                phoneStateListener,
                PhoneStateListener.LISTEN_NONE
            )
        }
        mSession?.setActive(false)
        mSession?.release()
        // Unbinding comes before cleanUp because cleanUp sets mContext to null, after which the
        // unbind would no longer run.
        boardCon?.let { mContext?.unbindService(it) }
        boardCon = null
        // The hook must be removed before cleanUp clears mAudioHelperHook, or the shared helper
        // would keep calling this destroyed page.
        if (mJioAudioPlayerHelper != null && mAudioHelperHook != null) {
            mJioAudioPlayerHelper!!.removeAudioHelperHook(mAudioHelperHook!!)
        }
        cleanUp()
        cancelAudioPlayerNotification()
    }

    override fun onEvent(eventType: BaseMediaFragment.FileOperation?, item: IFile?) {
        Log.v("JioAudioPLayer", "onEvent eventType " + eventType + " file title " + item?.title)
        // Only a rename of this page's own item changes the stored title and the visible file
        // name; other events and other items are ignored.
        if (eventType == BaseMediaFragment.FileOperation.RENAME && item != null && binding.fileName != null) {
            if (mItem?.id == item.id) {
                mItem?.title = item.title
                binding.fileName.setText(item.title)
                mItem?.objKey?.let { LogUtils.debug("#######@@", it) }
            }
        }
    }

    override fun onNextSwiped(files: IFile?) {
        // Swipes start the swiped file in the shared helper only with sponsored consent and while
        // a context is still held.
        if (is_Sponsered_Consent) {
            if (mContext != null) {
                JioAudioPlayerHelper.playSelectedMedia(
                    FileUtil.convertIFileToJioFile(files),
                    mContext!!
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the handler ends the progress loop: the next scheduled tick finds it null and
        // returns without posting again.
        handler = null
    }

    override fun onPreviousSwiped(files: IFile?) {
        if (is_Sponsered_Consent) {
            if (mContext != null)
                JioAudioPlayerHelper.playSelectedMedia(
                    FileUtil.convertIFileToJioFile(files),
                    mContext!!
                )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Once permission is granted, this repeats handlePlayPause's choice between opening a new
        // request and toggling, using the view stored on the last tap for the click lock; it skips
        // the analytics and listener updates that handlePlayPause performs.
        if (requestCode == PHONE_PERMISSION_REQUEST_CODE) {
            if (PermissionManager.getPermissionStatus(
                    activity,
                    PermissionManager.PermissionCategory.PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                JioAnalyticUtil.postAppPermissionEvent(App.getAppContext(), "PHONE", "Allow")
                if (!mClickLock) {
                    if (mItem != null) {
                        if (mItem is UploadFile) {
                            isUploadFilePlayed = true
                        } else if (mItem!!.sharedCode?.isEmpty() != true) {
                            isUploadFilePlayed = true
                        }
                    }
                    if (mJioAudioPlayerHelper != null) {
                        if (mJioAudioPlayerHelper!!.isMediaPlaying()) {
                            if (!mJioAudioPlayerHelper!!.isCurrentFolderPlaying(FileUtil.convertIFileToJioFile(mItem))
                                    && !mJioAudioPlayerHelper!!.isCurrentFilePlaying(
                                    FileUtil.convertIFileToJioFile(mItem)
                                )
                            ) {
                                playPauseMedia()
                            } else {
                                mJioAudioPlayerHelper?.togglePlayPauseState(FileUtil.convertIFileToJioFile(mItem))
                            }
                        } else {
                            if (mJioAudioPlayerHelper != null && mJioAudioPlayerHelper!!.isCurrentFolderPlaying(
                                    FileUtil.convertIFileToJioFile(mItem)
                                )
                            ) {
                                mJioAudioPlayerHelper?.togglePlayPauseState(FileUtil.convertIFileToJioFile(mItem))
                            } else {
                                playPauseMedia()
                            }
                        }
                    }
                    mClickLock = true
                    mPlayPauseView?.removeCallbacks(clickLock)
                    mPlayPauseView?.postDelayed(clickLock, CLICK_LOCK_DELAY.toLong())
                }
            } else {
                // A denied request is logged and shows the permission snackbar; playback is not
                // started.
                JioAnalyticUtil.postAppPermissionEvent(App.getAppContext(), "PHONE", "Deny")
                Util.showPermissionSnackbar(activity, 20)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The owner info is hidden again on every resume for sponsored-consent users.
        if(activity!=null) {
            val isSponsored =
                activity?.let { LoginPrefManager.getInstance(it) }
                    ?.getBoolean(IntentExtras.IS_SPONSORED_CONSENT, false) == true
            if (isSponsored)
                binding.ownerInfoLayout.visibility =  View.GONE
        }

        // A new handler lets startPlayProgressUpdater schedule its ticks again after onPause
        // cleared the old one.
        handler = Handler()

        cancelAudioPlayerNotification()

        // The local updater runs only when the helper reports this file as playing, and it returns
        // at once if no local player exists; otherwise the bar is reset to zero.
        if (mJioAudioPlayerHelper != null && mJioAudioPlayerHelper!!.isCurrentFilePlaying(
                FileUtil.convertIFileToJioFile(mItem)
            )
        ) {
            startPlayProgressUpdater()
        } else {
            binding.circularSeekBar.setProgress(0);
            binding.circularSeekBarTrack.setProgressPercent(0);
            binding.circularSeekBar.setPointerAlpha(0);
            binding.circularSeekBar.setPointerColor(resources.getColor(ColorResourceIds.iconTertiary));
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an item the page gets no transition name and initPlayer is never called.
        if (mItem != null) {
            ViewCompat.setTransitionName(binding.imageThumbnail, mItem?.id)
            initPlayer()
        }
    }

    override fun pause() {
        try {
            // Clearing playOnReady first stops a prepare that is still running from seeking once
            // it completes, even when the player is not playing.
            playOnReady = false
            if (mMediaPlayer == null || !mMediaPlayer!!.isPlaying) return
            mMediaPlayer?.pause()

            // The position is saved after pausing so that the next start of a local player seeks
            // back to it.
            mPreviousPosition = mMediaPlayer!!.currentPosition

           binding.playIcon.setIconText(resources.getString(StringResourceIds.icon_video))
                if (mItem != null) {
                    JioAnalyticUtil.logAudioPlayEvent(
                        "AUDIO_PAUSE", mItem?.id,
                        "Folder", mMediaPlayer!!.duration.toLong(),
                        ((mMediaPlayer!!.currentPosition / 1000) % 60).toLong(), null,null, context?.applicationContext
                    )
                }
        } catch (ex: java.lang.Exception) {
            resetAudioPlayer()
        }
    }

    override fun play() {
        playOnReady = true
        // Any current local player is torn down, so every play prepares a new instance from
        // scratch.
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.reset()
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
        val offlineFile = FileUtil.getOfflineFile(mContext, mItem, false)
        // The remote path is taken when there is neither a local path nor an offline copy, or
        // whenever storage permission is missing; in the second case initializeMediaPlayer still
        // checks for an offline copy first and plays that if one exists.
        if (!FileUtil.canPlayFromLocal(mItem) && offlineFile == null
            || PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isFileLocal = false
            playOnReady = true
            initializeMediaPlayer()
        } else {
            isFileLocal = true
            // An offline copy takes priority over the item's own path.
            if (offlineFile != null) {
                prepareMediaPlayer(offlineFile.absolutePath)
            } else {
                mItem?.path?.let { prepareMediaPlayer(it) }
            }
        }
    }

    override fun scrub(currPos: Int) {
        // The position is in milliseconds on the local player, and scrubs are dropped while a
        // prepare is running.
        if (mMediaPlayer != null && !isPreparing) {
            LogUtils.debug("resumeTest", "seek to 0 scrub");
            mMediaPlayer?.seekTo(currPos)
        }
    }

    override fun setCurrent(isCurrent: Boolean) {
        this.isCurrent = isCurrent
    }

    override fun setData(item: IFile?, listener: FieldValidationHandler?) {
        LogUtils.debug(
            "resumeTest",
            "JioAudioPlayer " + item?.title + " duration " + item?.lastStreamDuration
                .toString()
        );
        // This must happen before onViewCreated, which reads mItem to decide whether to run
        // initPlayer.
        mItem = item
        mListener = listener
    }

    override fun setLooping(isLooping: Boolean) {
        // Looping applies only to the current local player, and only if one exists; players
        // created later by play start with MediaPlayer's default of not looping.
        mMediaPlayer?.isLooping = isLooping
    }

    fun startPlayProgressUpdater() {
        try {
            // Without a local player or a handler, the loop does not start.
            if (mMediaPlayer == null || handler == null) {
                return
            }

            val isPlaying: Boolean = mMediaPlayer!!.isPlaying
            if (isPlaying) {

                // Integer percentage: 45000 ms of 180000 ms gives 25; a duration of 0 throws
                // ArithmeticException, which the empty catch swallows, ending the loop.
                val progress: Int =
                    mMediaPlayer!!.currentPosition * 100 / mMediaPlayer!!.duration
                binding.circularSeekBar.setProgress(progress)
                binding.circularSeekBarTrack.setProgressPercent(progress);
                binding.circularSeekBar.setPointerAlpha(255)
                binding.circularSeekBar.setPointerColor(resources.getColor(ColorResourceIds.iconActive))
                binding.timeCurrent.setText(stringForTime(mMediaPlayer!!.currentPosition))

                // The next tick is posted 1000 ms later only while playing and while the handler
                // still exists.
                if (mMediaPlayer!!.isPlaying) {
                    val notification = Runnable { startPlayProgressUpdater() }
                    if (handler != null) {
                       handler?.postDelayed(notification, 1000)
                    }
                } else {
                    mMediaPlayer?.pause()
                }
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun stop() {
        // Stops and releases the local player and resets the views; clearing mPreviousPosition
        // means the next play starts from the beginning.
        mMediaPlayer?.stop()

        cancelAudioPlayerNotification()
        if (binding.circularSeekBar != null) {
            binding.circularSeekBar.setProgress(0)
            binding.circularSeekBarTrack.setProgressPercent(0);
            binding.circularSeekBar.setPointerAlpha(0)
            binding.circularSeekBar.setPointerColor(resources.getColor(ColorResourceIds.iconTertiary))
        }
        binding.timeCurrent.text = stringForTime(0)
        if (mMediaPlayer != null) {
            LogUtils.debug("resumeTest", "seek to 0 onstop")
            mMediaPlayer?.seekTo(0)
        }
        mMediaPlayer?.release()
        mMediaPlayer = null
        mPreviousPosition = 0
    }

    private fun stringForTime(timeMs: Int): String {

        // The builder and Formatter are created once and reused; the builder is emptied before
        // each call so results do not pile up.
        if (mFormatBuilder == null) {
            mFormatBuilder = StringBuilder()
        }
        if (mFormatter == null) {
            mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
        }

        // Whole seconds are kept: 3725000 ms gives 3725 s, shown as 1:02:05, and 65000 ms gives
        // 01:05 with no hours field.
        val totalSeconds = timeMs / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        mFormatBuilder?.setLength(0)
        return if (hours > 0) mFormatter?.format("%d:%02d:%02d", hours, minutes, seconds).toString() else mFormatter?.format("%02d:%02d", minutes, seconds).toString()
    }

    fun updateLastStreamDuration(file: IFile) {
        // Nothing is sent while offline; the request carries the item's object key,
        // mLastStremTime, the parent key and the current wall-clock time in milliseconds.
        if (Util.isConnected(context)) {
            val startTime = Calendar.getInstance().timeInMillis
            JioDriveAPI.updateLastStreamDuration(
                context, file.objKey, mLastStremTime.toString(), file.parentKey,
                startTime.toString(),
                object : JioUser.StringResultCallback {
                    // Failures show the bundle's "ErrorMessage" entry as a snackbar when it
                    // exists; success needs no action.
                    override fun showError(data: Bundle?) {
                        if (data != null){
                            if (data.get("ErrorMessage") != null) {
                                Util.showCustomSnackBar(
                                    activity,
                                    data.get("ErrorMessage").toString(),
                                    Snackbar.LENGTH_SHORT
                                )
                            }
                        }
                    }

                    override fun onSuccess(s: String?) {}
                })
        }
    }

    companion object {
        /**
         * The string provider is built once when the class loads, from the StringRepository
         * supplied by ServiceLocator.
         */
        private val stringRepository: Lazy<StringRepository> =
            ServiceLocator.inject(StringRepository::class.java)
        private val stringProvider: StringProvider =
            stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

        // Seek bar pointer states
        private const val INITIALISED = 1
        private const val ACTIVE = 2
        private const val COMPLETED = 3
        /**
         * Delay in milliseconds before clickLock allows another play/pause tap.
         */
        const val CLICK_LOCK_DELAY = 1000
        /**
         * The request code passed to PermissionManager.requestPermission and checked in
         * onRequestPermissionsResult.
         */
        const val PHONE_PERMISSION_REQUEST_CODE = 1001

        /**
         * Builds the phone-permission prompt from the shared dialog layout: OK dismisses it and
         * requests the PHONE permission, while cancel dismisses it and shows the permission
         * snackbar.
         */
        fun showPermissionDialog(activity: Activity?) {
            val message = stringProvider.getString("get_permission_for_phone_calls")
            val dialogView =
                LayoutInflater.from(activity).inflate(LayoutIds3.dialog_fragment, null)
            val dialog =
                AlertDialog.Builder(activity).create()
            // The custom view is set with zero padding, and touches outside the dialog do not
            // close it.
            dialog.setView(dialogView, 0, 0, 0, 0)
            dialog.setCanceledOnTouchOutside(false)

            val dTitle =
                dialogView.findViewById<TextView>(ResourceIds.dialog_title)


            val dDetail = dialogView.findViewById<TextView>(ResourceIds.dialog_details)
            dDetail.visibility = View.VISIBLE

            val cancelText = dialogView.findViewById<Button>(ResourceIds.cancel_btn)

            val okText = dialogView.findViewById<Button>(ResourceIds.ok_btn)
            okText.text = stringProvider.getString("dialog_ok")
            // The message is rendered as HTML, so markup in the string resource shows as
            // formatting.
            dDetail.text = Html.fromHtml(message)

           okText.setOnClickListener(View.OnClickListener { view: View ->
                onAllowClicked(dialog, activity, view)
            })

            cancelText.setOnClickListener{ view: View ->
                onDenyClicked(dialog, activity, view)
            }
            dialog.show()
        }

        private fun onDenyClicked(dialog: AlertDialog, activity: Activity?, view: View) {
            // Declining in this dialog never reaches the system prompt; the snackbar is the only
            // follow-up.
            dialog.dismiss()
            Util.showPermissionSnackbar(activity, 20)
        }

        private fun onAllowClicked(dialog: AlertDialog, activity: Activity?, view: View) {
            dialog.dismiss()
            // The request is made only with an activity; with a null activity the dialog closes
            // and nothing else happens.
            val mPerm = arrayOf(PermissionManager.PermissionCategory.PHONE)
            if (activity != null) {
               PermissionManager.requestPermission(activity, mPerm, PHONE_PERMISSION_REQUEST_CODE)
            }
        }
    }
}
