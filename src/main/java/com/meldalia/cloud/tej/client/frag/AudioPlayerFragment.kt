/*
 * Shows a compact player for one audio item and keeps its title, icon, play/pause icon, progress
 * bar and time text in step with the shared JioAudioPlayerHelper. onViewCreated copies the
 * fragment arguments into fields, wires the buttons, then startPlayback attaches playerListener so
 * helper callbacks drive the UI; cleanUpResources detaches it and onDestroy calls it after
 * unbinding the board service. Stop, next and previous report the current position through
 * reportStreamDuration before acting. Tapping the artwork binds BoardSyncService to find the
 * matching board file and open it in BoardInterMediateActivity. Most UI work is posted with
 * runOnUiThread and skipped while the fragment has no activity.
 */
package com.meldalia.cloud.tej.client.frag

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat

import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util

import java.util.Calendar
import java.util.Locale

import kotlin.jvm.JvmStatic
import kotlin.math.max

import unnamed.FragmentPlayerAudioBinding
import unnamed.PreferenceKeys
import unnamed.ResourceIds
import unnamed.ResourceStrings
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2

class AudioPlayerFragment : BaseFragment(), View.OnClickListener {
    companion object Factory {

        /**
         * Bundle keys written by newInstance and read back in onViewCreated; both sides must use
         * the same constant.
         */
        private const val MEDIA = "com.meldalia.cloud.tej.client.frag.JioAudioPlayerFragment.MEDIA"
        private const val POSITION = "com.meldalia.cloud.tej.client.frag.JioAudioPlayerFragment.POSITION"
        private const val DURATION = "com.meldalia.cloud.tej.client.frag.JioAudioPlayerFragment.DURATION"
        private const val PLAYING = "com.meldalia.cloud.tej.client.frag.JioAudioPlayerFragment.PLAYING"
        /**
         * String provider for the misc module, looked up by key for the play/pause content
         * descriptions and the board error snackbar.
         */
        private val SString = ServiceLocator.inject(StringRepository::class.java).value.createStringProvider(
            SdkModule.MISC_MODULE)

        /**
         * Compared with playerContainer's visibility in onProgressUpdate2 to tell that the player
         * is hidden and must be re-shown.
         */
        private const val hiddenVisibility = View.GONE

        @JvmStatic
        fun newInstance(media: IFile?, position: Int, duration: Int, isPlaying: Boolean): AudioPlayerFragment {
            val jioAudioPlayerFragment = AudioPlayerFragment()
            val bundle = Bundle()
            bundle.putParcelable(MEDIA, media)
            bundle.putInt(POSITION, position)
            bundle.putInt(DURATION, duration)
            bundle.putBoolean(PLAYING, isPlaying)
            jioAudioPlayerFragment.arguments = bundle
            return jioAudioPlayerFragment
        }
    }

    private var media: IFile? = null
    /**
     * Position and duration are in milliseconds, as formatTime divides by 1000; position is also
     * the value sent by reportStreamDuration.
     */
    private var position: Int = 0
    private var duration: Int = 0
    private var playing: Boolean = false
    var audioIconDefault: ShapeFontButton? = null

    /**
     * Debounce flag shared by the next and previous buttons; resetClickLock clears it 250 ms after
     * a tap.
     */
    private var clickLocked = false
    private val resetClickLock = Runnable { clickLocked = false }

    /**
     * Connection currently bound to BoardSyncService, or null when nothing is bound.
     */
    private var boardConnection: ServiceConnection? = null

    lateinit var binding: FragmentPlayerAudioBinding
    override fun setToolbarTitle() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPlayerAudioBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Unbinds the board service and removes the player hook before the base class tears down, so
     * later helper callbacks are not delivered to this fragment's listener.
     */
    override fun onDestroy() {
        unbindBoardService()
        cleanUpResources()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) (activity as MainActivity?)?.adjustFABButtonLocation()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        audioIconDefault = view.findViewById(ResourceIds.audio_icon_default)

        // Missing keys fall back to position 0, duration 0 and not playing.
        arguments?.let {
            media = it.getParcelable(MEDIA)
            position = it.getInt(POSITION, 0)
            duration = it.getInt(DURATION, 0)
            playing = it.getBoolean(PLAYING, false)
        }
        // Buttons are wired first; startPlayback then reads the fields just set and returns early
        // for null or UploadFile media, which also leaves the artwork click unbound.
        bindStopButton(); bindNextButton(); bindPreviousButton(); bindPlayPauseButton(); startPlayback()
        // A TextView must be selected for marquee ellipsizing to scroll.
        binding.titleText.isSelected = true
        setupControlSurfaceFromState()

        // Diagonal gradient behind the player controls
        val colors = intArrayOf(Color.parseColor("#1B83B5"), Color.parseColor("#21C4C6"))
        // Gradient runs from top right to bottom left with a 5 px corner radius.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TR_BL, colors)
        gradientDrawable.cornerRadius = 5.toFloat()
        binding.playerBackground.background = gradientDrawable


    }

    /**
     * Shows the container only while the helper reports an active player; if it is active but
     * there is no activity, visibility stays as inflated.
     */
    private fun setupControlSurfaceFromState() {
        if (JioAudioPlayerHelper.isPlayerActive()) {
            if (activity != null) {
                (activity as MainActivity?)?.showAudioPlayer()
                binding.playerContainer.visibility = View.VISIBLE
            }
        } else {
            binding.playerContainer.visibility = View.GONE
        }
    }

    /**
     * An UploadFile stops the helper and returns without attaching the hook, so no callbacks
     * update this view.
     */
    private fun startPlayback() {
        if (media == null) return
        if (media is UploadFile) {
            JioAudioPlayerHelper.stop()
            return
        }
        attachPlayerHook()
        // The argument is inverted: with playing true the call passes false, which shows the pause
        // icon and the pause_state description.
        setPlayPauseIconToPlay(!playing)
        try {
            refreshTitle()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        setPosition(position, duration)
        loadIconIfReady()
        bindBoardButton()
    }

    private fun attachPlayerHook() {
        JioAudioPlayerHelper.attachAudioHelperHook(playerListener)
    }

    /**
     * Set when playback pauses and cleared on completion or start; while set, onPlayerError leaves
     * the play icon in place.
     */
    private var isBusy = false
    private val playerListener: JioAudioPlayerHelper.AudioHelperHook = object : JioAudioPlayerHelper.AudioHelperHook {
        override fun onBufferUpdate2(percent: Int) {}
        override fun onMoveToNextFile(autoplayNextMedia: String?) {}
        override fun onPreparing2(mActiveMedia: JioFile?) {
            setPlayPauseIconToPlay(false)
        }

        override fun onPlayerPaused(position: Int, duration: Int, filePath: String?) {
            setPlayPauseIconToPlay(true)
            isBusy = true
        }

        override fun onPlaybackCompleted(position: Int, duration: Int, filePath: String?) {
            setPlayPauseIconToPlay(true)
            showProgress(0, duration)
            isBusy = false
        }

        override fun onPlayerPrepared(position: Int, duration: Int, filePath: String?) {}
        override fun onProgressUpdate2(position: Int, duration: Int, filePath: String?) {
            // Progress arriving while the player is hidden first reloads the helper's active media
            // through setFile, which makes the container visible again.
            if (binding.playerContainer.visibility == hiddenVisibility) setFile(
                JioAudioPlayerHelper.activeMedia)
            setPosition(position, duration)
        }

        override fun onMediaPlayerActive(isPlayerActive: Boolean) {}
        override fun onPlayerError(obj: Any?) {
            // Only board playback shows an error message, taken from the JioTejException's
            // displayError.
            if (obj != null && JioAudioPlayerHelper.getIsFromBoards()) {
                val displayError = (obj as JioTejException).displayError
                Util.showCustomSnackBar(activity, displayError, Toast.LENGTH_SHORT)
            }
            if (!isBusy) setPlayPauseIconToPlay(false)

        }

        override fun onMediaPlayerTerminated() {
            hidePlayer()
        }

        // Uses updateProgressAndTime rather than setPosition, so the position and duration fields
        // keep their old values until the next progress update.
        override fun onPlayerStarted(position: Int, duration: Int, media: JioFile?, isToUpdateFiles: Boolean) {
            setFile(media)
            updateProgressAndTime(position, duration)
            isBusy = false
        }
    }

    /**
     * Also called by stopPlayback; until startPlayback attaches the hook again, helper events no
     * longer update this view.
     */
    override fun cleanUpResources() {
        JioAudioPlayerHelper.removeAudioHelperHook(playerListener)
    }

    fun stopPlayback() {
        JioAudioPlayerHelper.stop()
        cleanUpResources()
    }

    /**
     * Replaces all playback state and runs the same startPlayback path as onViewCreated.
     */
    fun setMediaAndPlay(media: IFile?, pos: Int, dur: Int, playNow: Boolean) {
        this.media = media
        this.position = pos
        this.duration = dur
        this.playing = playNow
        startPlayback()
    }

    /**
     * Ignores a null file or a detached fragment; otherwise stores the file as IFile, refreshes
     * icon and title, shows the pause icon and reveals the container.
     */
    fun setFile(file: JioFile?) {
        if (activity == null || file == null) return
        media = FileUtil.convertJioFileToIFile(file)
        loadIconIfReady()
        try {
            refreshTitle()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        setPlayPauseIconToPlay(false)
        if (activity != null) activity!!.runOnUiThread {
            binding.playerContainer.visibility = View.VISIBLE
        }
    }

    fun setPosition(position: Int, duration: Int) {
        this.position = position
        this.duration = duration
        updateProgressAndTime(position, duration)
    }

    private fun updateProgressAndTime(position: Int, duration: Int) {
        showProgress(position, duration)
        showTimeText(position, duration)
    }

    private fun bindStopButton() {
        binding.closeButton.setOnClickListener {
            // Reports before stopping because hidePlayer clears media, after which nothing could
            // be reported.
            if (media != null) reportStreamDuration(media!!.objKey, media!!.parentKey, position.toLong())
            stopPlayback()
            hidePlayer()
        }
    }

    private fun bindNextButton() {
        binding.nextButton.setOnClickListener { view ->
            if (!clickLocked) {
                if (media != null) reportStreamDuration(media!!.objKey, media!!.parentKey, position.toLong())
                playNext()
                clickLocked = true
                view.run {
                    removeCallbacks(resetClickLock)
                    postDelayed(resetClickLock, 250)
                }
            }
        }
    }

    private fun bindPreviousButton() {
        binding.previousButton.setOnClickListener { view ->
            if (!clickLocked) {
                if (media != null) reportStreamDuration(media!!.objKey, media!!.parentKey, position.toLong())
                JioAudioPlayerHelper.playPreviousFile(false)
                clickLocked = true
                view.run {
                    removeCallbacks(resetClickLock)
                    postDelayed(resetClickLock, 250)
                }
            }
        }
    }

    private fun bindPlayPauseButton() {
        binding.playPauseButton.setOnClickListener {
            // The icon is not changed here; it follows the helper's paused, preparing and started
            // callbacks.
            JioAudioPlayerHelper.togglePlayPauseState(FileUtil.convertIFileToJioFile(media))
        }
    }

    /**
     * false shows the pause icon with pause_state, true shows the play icon with play_state; a
     * NullPointerException is swallowed.
     */
    private fun setPlayPauseIconToPlay(isPlaying: Boolean) {
        if (binding.playPauseButton == null) return
        try {
            if (activity != null) activity!!.runOnUiThread {
                if (activity != null) {
                    val iconId =
                        if (!isPlaying) ResourceStrings.icon_neue_pause_filled else StringResourceIds2.icon_new_play_filled
                    val stateKey = if (!isPlaying) "pause_state" else "play_state"
                    binding.playPauseButton.contentDescription = SString.getString(stateKey)
                    binding.playPauseButton.setIconText(resources.getString(iconId))
                }
            }
        } catch (ignored: NullPointerException) {
        }
    }

    private fun playNext() {
        JioAudioPlayerHelper.playNextFile(false)
    }

    private fun refreshTitle() {
        if (binding.titleText == null || activity == null) return
        activity!!.runOnUiThread {
            // A null media shows an empty title.
            val name = if (media == null) "" else media!!.title
            binding.titleText.text = name
        }
    }

    private fun showTimeText(currentMs: Int, totalMs: Int) {
        if (activity == null) return
        activity!!.runOnUiThread {
            // Example: 75000 ms of 3723000 ms gives "01:15 / 1:02:03".
            val myText = String.format(Locale.UK, "%s / %s", formatTime(currentMs.toLong()), formatTime(totalMs.toLong()))
            if (binding.timeText == null) return@runOnUiThread
            if (binding.timeText != null) binding.timeText.text = myText
        }
    }

    private fun showProgress(currentMs: Int, totalMs: Int) {
        if (activity != null) activity!!.runOnUiThread {
            if (binding.progressBar == null || activity == null) return@runOnUiThread
            // Computed in Double so currentMs * 100 cannot overflow Int; 30000 of 120000 gives 25,
            // and a total of zero or less gives 0.
            val progressPercentage = if (totalMs <= 0) 0 else (currentMs * 100.0 / totalMs).toInt()
            binding.progressBar.progress = progressPercentage
        }
    }

    private fun formatTime(timeMs: Long): String {
        // Negative times are clamped to zero. Example: 3723000 ms is 3723 s, so hours 1, minutes
        // 2, seconds 3, giving "1:02:03"; 75000 ms has no hours and gives "01:15".
        val totalSeconds = max(timeMs, 0L) / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        val format = if (hours > 0) "%d:%02d:%02d" else "%02d:%02d"
        val args = if (hours > 0) arrayOf<Any>(hours, minutes, seconds) else arrayOf<Any>(minutes, seconds)
        return String.format(Locale.getDefault(), format, *args)
    }

    /**
     * Sends only when the stream-duration preference is true and the device is connected; a
     * missing context or preference manager counts as disabled. The current wall-clock time in
     * milliseconds goes with the position, both as strings.
     */
    fun reportStreamDuration(objKey: String?, parentKey: String?, position: Long) {
        val context = App.getAppContext()
        var isEnabled: Boolean? = null
        if (context != null) {
            val prefManager = LoginPrefManager.getInstance(context)
            if (prefManager != null) {
                isEnabled = prefManager.getBoolean(PreferenceKeys.STREAM_DURATION_ENABLED, false)
            }
        }
        if (isEnabled == true && Util.isConnected(activity)) {
            val timeInMillis = Calendar.getInstance().timeInMillis
            JioDriveAPI.updateLastStreamDuration(activity, objKey, position.toString(), parentKey,
                timeInMillis.toString(), StreamDurationCallback(position, this))
        }
    }

    private fun loadIconIfReady() {
        if (media == null || binding.fileIcon == null) return
        media?.let { loadFileIcon(it) }
    }

    /**
     * The audio placeholder is set and made visible at once on the calling thread; the thumbnail
     * load is posted to the UI thread afterwards.
     */
    private fun loadFileIcon(item: IFile) {
        binding.fileIcon.setBackgroundResource(R.drawable.icon_filter_audio)
        binding.fileIcon.visibility = View.VISIBLE
        if (activity == null) return
        activity!!.runOnUiThread {
            Util.loadImage(
                item,
                DriveConstants.ThumbnailSize.THUMBNAIL_URL.value,
                binding.fileIcon,
                ImageView.ScaleType.CENTER_CROP,
                ImageLoadListener(),
                this@AudioPlayerFragment.context,
                null,
                true,
                true
            )
        }
    }

    /**
     * Hides the whole fragment view and tells MainActivity, then clears media so later presses
     * skip reporting and the board lookup.
     */
    private fun hidePlayer() {
        if (activity != null) activity!!.runOnUiThread {
            if (view != null) {
                view!!.visibility = View.GONE
                if (activity != null) (activity as MainActivity?)?.hideAudioPlayer()
            }
            media = null
            exitFullscreen()
        }
    }

    private fun exitFullscreen() {
        if (activity != null) activity!!.runOnUiThread {
            val window = activity?.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        }
    }

    fun bindBoardButton() {
        binding.artworkContainer.setOnClickListener {
            bindBoardService()
        }
    }

    fun bindBoardService() {
        // Only board media played from boards triggers a lookup. Any earlier connection is unbound
        // first, so at most one is held.
        if (media != null && media!!.getIsBoard() && JioAudioPlayerHelper.getIsFromBoards()) {
            val intent = Intent(context, BoardSyncService::class.java)
            unbindBoardService()
            val connection = object : ServiceConnection {
                // Looks up the file by media id among the board files of media's parentKey,
                // unbinds, then opens the viewer; a failed lookup passes null, which shows an
                // error snackbar.
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    val serviceInstance = (service as BoardSyncService.LocalBinder).service
                    var targetFile: JioBoardFile? = null
                    val fileId = media?.id
                    if (fileId != null) {
                        val boardFilesObservable = serviceInstance.getBoardFilesObservable(
                            media?.parentKey.toString()
                        )
                        if (boardFilesObservable != null) targetFile = boardFilesObservable.getItemByKey(fileId)
                    }
                    unbindBoardService()
                    openBoardViewer(targetFile)
                }

                override fun onServiceDisconnected(name: ComponentName) {}
            }
            boardConnection = connection
            context?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    private fun unbindBoardService() {
        // The field is cleared before unbinding, so a repeat call does nothing.
        val connection = boardConnection ?: return
        boardConnection = null
        context?.unbindService(connection)
    }


    fun openBoardViewer(file: JioBoardFile?) {
        if (file != null) {
            val intent = Intent(activity?.applicationContext, BoardInterMediateActivity::class.java)
            intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
            intent.putExtra("startViewPager", true)
            intent.putExtra("JIOSYSTEM_BOARD_FILTER_TYPE", "AUDIO")
            intent.putExtra("fragmentType", "com.meldalia.cloud.tej.client.frag.imageDetailsFragment")
            val sharedView = binding.artworkContainer
            val transitionName = file.boardKey.toString()
            // The artwork container is the shared element, with the board key as its transition
            // name.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), sharedView, transitionName)
            ActivityCompat.startActivityForResult(requireActivity(), intent, 104, options.toBundle())
        } else Util.showCustomSnackBar(
            activity,
            SString.getString("something_went_wrong"),
            Snackbar.LENGTH_SHORT)
    }

    /**
     * Button clicks go through the listeners set in the bind methods; this handler does nothing.
     */
    override fun onClick(v: View) {

    }
}
