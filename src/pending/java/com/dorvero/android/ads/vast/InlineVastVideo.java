/*
 * Embeds a VAST video ad inline at 300x250 dp inside the host ad view, runs playback through the
 * video view's prepare, completion and error callbacks, and can move the same container into a
 * full-screen popup and back. The constructor looks up the cached ad, inflates the layout, puts
 * this view in place of the host view's children, then loads the URL, which also starts a timeout
 * timer. onPrepared stops the timer and calls startVideo, which plays only when at least half the
 * view is visible and autoStart is set, and then starts the progress handler and a video task.
 * Pause and resume pass the playback position through the pauseState map. The completed, started,
 * prepared and inlineFullScreen flags decide which overlays show and which VAST events fire.
 */
package com.dorvero.android.ads.vast;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.VastVideoAd;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.common.vast.VastVideoTask;
import com.dorvero.android.ads.util.Constants;
import com.dorvero.android.ads.util.Utility;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import unnamed.AdCacheRegistry;
import unnamed.VastEventFirer;
import unnamed.NativeAdData;
import unnamed.VastAdErrorInfo;

/**
 * Implements the player and click listener roles itself, so launchVideo and onPrepared register
 * this object on the video view and the overlay layouts.
 */
public class InlineVastVideo extends RelativeLayout implements Constants.VideoAdParameters,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

    public RelativeLayout adContainer;
    public VmaxAdView adView;
    public FrameLayout replayLayout, fullScreenLayout, smallScreenLayout, progressLayout;
    public Bundle extras;
    public boolean paused, muted;
    public ProgressBar loadingProgress;

    public Context context;
    public String videoUrl;
    public VastVideoTask videoTask;
    public boolean started = false;
    /**
     * Holds the constructor's viewPagerPosition argument. getAdSkipTime caps it at the duration in
     * seconds, and startVideo passes it to the video task.
     */
    public int skipOffset;
    public MediaPlayer mediaPlayer;
    public VastVideoAd videoAd;
    public VmaxNativeVastView videoView;
    public ProgressBar progressBar;
    public TextView errorText, countText;

    public PopupWindow popup;
    public boolean inlineFullScreen=false;
    public boolean autoStart = true;
    public CountDownTimer timeoutTimer;
    public boolean prepared = false;

    public boolean completed = false;

    /**
     * Keys are "video_paused_position" (milliseconds, Integer) and "do_video_paused" (Boolean).
     * The map is a raw type, so handleResumeVideo casts each value when it reads it.
     */
    public HashMap pauseState;
    public ProgressHandler progressHandler;
    public boolean wasCompleted = false;
    /**
     * When true, onCompletion skips the complete event but still marks the video as done and shows
     * the replay overlay.
     */
    public boolean completionSuppressed=false;
    /**
     * Set by handlePauseVideo and cleared by handleResumeVideo.
     */
    public boolean pauseHandled = false;


    /**
     * Any exception during setup is only logged. It reports onAdFailed only if the ad was already
     * found in the cache.
     */
    public InlineVastVideo(Context context, VmaxAdView view, Bundle inputextras, String cacheKey, boolean muted, int viewPagerPosition) {
        super(context);
        try {
            this.context = context;
            this.adView = view;
            extras= inputextras;
            pauseState = new HashMap();
            videoUrl= extras.getString("video_url");
            skipOffset = viewPagerPosition;
            this.muted = muted;
            // The cache key is cacheKey followed by the host view's hash. If the entry is missing,
            // videoAd stays null.
            videoAd = (VastVideoAd) AdCacheRegistry.getInstance().getAdCache().get(cacheKey + view.getHash());
            // Layouts and ids are resolved by name at runtime from the host package. An unknown
            // name yields id 0, and the lookup or inflate then fails into the catch below.
            this.adContainer = (RelativeLayout) ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(
                    context.getResources().getIdentifier("vmax_inline_vast_ad_layout", "layout", context.getPackageName()), null);
            int width = Utility.convertDpToPixel(300);
            int height = Utility.convertDpToPixel(250);
            // Uses the fixed 300x250 dp inline size. The popup's dismiss listener restores this
            // same size.
            FrameLayout.LayoutParams layout_Params = new FrameLayout.LayoutParams(width,
                    height);
            adContainer.setLayoutParams(layout_Params);
            this.videoView = (VmaxNativeVastView)adContainer.findViewById(getResources().getIdentifier("vv_vast_video", "id", context.getPackageName()));
            progressBar = (ProgressBar) adContainer.findViewById(getResources().getIdentifier("mediacontroller_progress", "id", context.getPackageName()));
            countText = (TextView) adContainer.findViewById(getResources().getIdentifier("progressCount", "id", context.getPackageName()));
            progressLayout  = (FrameLayout) adContainer.findViewById(getResources().getIdentifier("progressLayout", "id", context.getPackageName()));
            replayLayout  = (FrameLayout) adContainer.findViewById(getResources().getIdentifier("replayLayout", "id", context.getPackageName()));
            fullScreenLayout  = (FrameLayout) adContainer.findViewById(getResources().getIdentifier("fullscreenLayout", "id", context.getPackageName()));
            smallScreenLayout  = (FrameLayout) adContainer.findViewById(getResources().getIdentifier("smallscreenLayout", "id", context.getPackageName()));
            // The handler keeps only weak references, so delayed progress messages do not keep the
            // views alive.
            progressHandler = new ProgressHandler(videoView, progressBar, countText);
            loadingProgress = (ProgressBar) adContainer.findViewById(getResources().getIdentifier("pb_video_loading", "id", context.getPackageName()));
            errorText = (TextView) adContainer.findViewById(getResources().getIdentifier("video_errortext", "id", context.getPackageName()));
            // This view holds only the container, and the host ad view then holds only this view.
            this.removeAllViews();
            this.addView(adContainer);
            adView.removeAllViews();
            adView.addView(InlineVastVideo.this);
            // Runs last, once every overlay field is set, because launchVideo registers click
            // listeners on those overlays.
            loadView();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (videoAd != null)
                videoAd.onAdFailed();
        }
    }
    @Override
    public void onClick(View view) {
        Log.i("vmax", "MediaView onclick");
        if(view.getId() == getResources().getIdentifier("replayLayout", "id", getContext().getPackageName())) {
            replayVideo();
        }else if(view.getId() == getResources().getIdentifier("smallscreenLayout", "id", getContext().getPackageName())){
            popup.dismiss();
        }
        else if(inlineFullScreen){
            if(view.getId() == getResources().getIdentifier("vv_vast_video", "id", getContext().getPackageName())){
                if(videoAd != null && !TextUtils.isEmpty(videoAd.getClickUrl()))
                    videoAd.openClickUrl(context);
            }
        } else {
            videoAd.onExpand();
            Log.i("vmax", "MediaView onclick expand");
            inlineFullScreen=true;
            showFullScreen();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // Two guards keep the complete event from firing twice: the local completed flag and
            // the ad's own flag. The ad's flag also survives replays.
            if(!completed && !completionSuppressed &&!videoAd.isCompleteEventFired()){
                fireVastEvent("complete");
                videoAd.setCompleteEventFired(true);
            }
            completed = true;
            wasCompleted = true;
            videoAd.setVideoCompleted(true);
            replayLayout.setVisibility(VISIBLE);
            progressLayout.setVisibility(INVISIBLE);
        }catch (Exception e){}
    }

    /**
     * Message 1 hides the progress bar, message 2 refreshes it and repeats while the video plays.
     */
    public static class ProgressHandler extends Handler{

        public WeakReference<ProgressBar> progressRef;
        public WeakReference<VmaxNativeVastView> videoRef;
        public WeakReference<TextView> countRef;

        public ProgressHandler(VmaxNativeVastView videoView, ProgressBar pb, TextView tv){
            progressRef = new WeakReference<ProgressBar>(pb);
            videoRef = new WeakReference<VmaxNativeVastView>(videoView);
            countRef = new WeakReference<TextView>(tv);
        }
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        if(progressRef.get() != null){
                            progressRef.get().setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        int position = 0;
                        if(progressRef.get() != null){
                            progressRef.get().setVisibility(View.VISIBLE);
                            if (videoRef.get() != null && countRef.get() != null){
                                position = syncProgress(videoRef.get(), progressRef.get(), countRef.get());
                            }
                        }
                        // The loop stops once playback pauses or ends. scheduleProgress restarts
                        // it by sending message 2 again.
                        if (videoRef.get() != null && videoRef.get().isPlaying()) {
                            Message newMsg = obtainMessage(2);
                            // Aligns the next refresh to the next whole second. For example,
                            // position 3250 ms gives 1000 - 250 = 750 ms, so the next tick lands
                            // at 4000 ms. If the views are gone, position stays 0 and the delay is
                            // 1000.
                            sendMessageDelayed(newMsg, 1000 - (position % 1000));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Thin static delegate, so the static handler can call updateProgress.
     */
    public static int syncProgress(VmaxNativeVastView videoView, ProgressBar progressBar, TextView countText){
        return InlineVastVideo.updateProgress(videoView, progressBar, countText);
    }

    /**
     * Scales progress to per-mille of the duration and shows whole seconds left. For example,
     * position 15900 and duration 30500 give progress 521 and text 30 - 15 = 15. While the
     * duration is 0 nothing is drawn, but the position is still returned.
     */
    public static int updateProgress(VmaxNativeVastView videoView, ProgressBar progressBar, TextView textView){
        if(videoView != null) {
            int position = videoView.getCurrentPosition();
            int duration = videoView.getDuration();

            if(progressBar != null && duration > 0) {

                // use long to avoid overflow because 1000 * position is big
                long pos = 1000L * position / duration;

                progressBar.setProgress((int) pos);
                textView.setText(""+(duration/1000-position/1000));
            }

            return position;
        }
        return 0;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try{
            if (this.timeoutTimer != null) {
                // onFinish is called directly before cancel. Because prepared is still false on an
                // error before prepare, this posts hideAdViews, so the whole ad is hidden after
                // the error overlay below.
                this.timeoutTimer.onFinish();
                this.timeoutTimer.cancel();
                this.timeoutTimer = null;
            }
        }catch (Exception e){}

        videoView.setVisibility(INVISIBLE);
        replayLayout.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        progressLayout.setVisibility(GONE);
        errorText.setVisibility(VISIBLE);
        fullScreenLayout.setVisibility(GONE);
        Log.i("vmax", "onError what: " + what + " onError extra: "+extra);
        fireErrorEvent();
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not called for it.
        return true;
    }

    /**
     * Called to indicate the video is ready to be played and playback will start automatically once this is called
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        try {
            Log.i("vmax", "onPrepared vast view");
            prepared = true;
            this.mediaPlayer = mediaplayer;
            try {
                // prepared is set just above, before this manual onFinish call. The timer
                // therefore only logs here and does not hide the views; swapping the order would
                // hide a ready video.
                if (this.timeoutTimer != null) {
                    this.timeoutTimer.onFinish();
                    this.timeoutTimer.cancel();
                    this.timeoutTimer = null;
                }
            } catch (Exception e) {
            }
            if (muted) {
                videoView.setVolume(0.0F);
            } else {
                videoView.setVolume(1.0F);
            }
            fullScreenLayout.setVisibility(VISIBLE);
            // The video tap listener is set only after prepare, so taps before playback is ready
            // do nothing.
            videoView.setOnClickListener(this);

            // On a normal first prepare, any running video task is cancelled before startVideo
            // creates a new one. If a completed video is prepared again, only the flag is reset.
            if (!completed) {
                if (videoTask != null)
                    videoTask.cancel(true);
            } else {
                completed = false;
            }
            loadingProgress.setVisibility(GONE);
            adView.setVisibility(VISIBLE);
            startVideo();
        }catch (Exception e){}
    }

    public int getAdSkipTime() {
        // Returns skipOffset capped at the duration in whole seconds; for example, 10 with a 6.5 s
        // video gives 6. Returns -1 when there is no video view.
        if(videoView!= null){
            if(skipOffset <= videoView.getDuration()/1000)
                return skipOffset;
            else
                return videoView.getDuration()/1000;
        }
        return -1;
    }

    public int getCurrentPosition(){
        if(videoView != null){
            return videoView.getCurrentPosition();
        }
        return -1;
    }
    public int getDuration(){
        if(videoView != null){
            return videoView.getDuration();
        }
        return -1;
    }
    /**
     * Saves the position from the prepared player (0 if it is not yet prepared) and pauses. The
     * pause event fires only if the video was playing, not flagged paused and not completed. It
     * then hides the video and tears down its surface texture.
     */
    public void handlePauseVideo() {
        try {
            Log.d("vmax","InlineVastVideo: handlePauseVideo()");
            // After completion the replay overlay stays visible, so only an unfinished video has
            // its overlays hidden.
            if(!completed){
                fullScreenLayout.setVisibility(GONE);
                replayLayout.setVisibility(GONE);
            }
            int currentPosition=0;
            if(mediaPlayer!=null) {
                currentPosition = mediaPlayer.getCurrentPosition();
            }
            Log.d("vmax","video paused at: "+currentPosition);
            pauseState.put("video_paused_position",currentPosition);
            pauseState.put("do_video_paused",true);
            if (videoView.isPlaying()) {
                videoView.pause();
                try {
                    if (!paused && !completed) {
                        fireVastEvent("pause");
                    }
                } catch (Exception e) {
                }
            }
            if(videoView != null) {
                videoView.setVisibility(View.INVISIBLE);
                // Calls the view's surface-destroyed callback directly with its own texture to
                // release the surface while paused.
                videoView.onSurfaceTextureDestroyed(videoView.surfaceTexture);
            }
            if(!pauseHandled) {
                pauseHandled = true;
            }
        }catch (Exception e){
            // Any failure during pause leaves only the error text visible.
            e.printStackTrace();
            fullScreenLayout.setVisibility(GONE);
            progressLayout.setVisibility(GONE);
            replayLayout.setVisibility(GONE);
            loadingProgress.setVisibility(GONE);
            errorText.setVisibility(VISIBLE);

        }

    }
    /**
     * If playback never started, this only retries startVideo, which still needs the 50%
     * visibility check. Otherwise it restores the state saved by handlePauseVideo.
     */
    public void handleResumeVideo() {
        try {
            if (!started) {
                startVideo();
            } else {
                Log.d("vmax","InlineVastVideo: handleResumeVideo");

                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                }

                // A resume without an earlier pause finds no key and restores nothing. The flags
                // are then cleared so a second resume does nothing either.
                if(pauseState.containsKey("do_video_paused") && (boolean)pauseState.get("do_video_paused")){
                    int posToResume=(int)pauseState.get("video_paused_position");
                    pauseState.put("do_video_paused",false);
                    pauseState.put("video_paused_position",0);
                    // A completed video is not sought or restarted, so the replay overlay stays
                    // the way to play again.
                    if(!completed){
                        mediaPlayer.seekTo(posToResume);
                        mediaPlayer.start();
                    }
                    if(!(inlineFullScreen)){
                        fullScreenLayout.setVisibility(VISIBLE);
                    }

                    progressLayout.setVisibility(VISIBLE);
                    // 12 * 3000000 = 36,000,000 ms, which is ten hours, so the progress bar
                    // effectively stays shown while playing.
                    scheduleProgress(12 * 3000000);
                    // A saved position of 0, such as a pause before the player was prepared,
                    // resumes without firing the resume event.
                    if (!completed && posToResume != 0) {
                        fireVastEvent("resume");
                    }
                }
                pauseHandled = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Message 2 refreshes the bar at once and starts the one-second loop. Message 1 hides the bar
     * after delay and replaces any earlier pending hide. A delay of 0 schedules no hide and leaves
     * an earlier one in place.
     */
    public final void scheduleProgress(int delay) {
        progressHandler.sendEmptyMessage(2);
        Message msg = progressHandler.obtainMessage(1);
        if(delay != 0) {
            progressHandler.removeMessages(1);
            progressHandler.sendMessageDelayed(msg, delay);
        }
    }
    public void cleanIfMediaAlreadyPlaying(){
        // cancelVideoTask also calls cleanUp on the ad, so this resets both the task and the ad
        // before stopping the view.
        cancelVideoTask();
        if(videoView!=null){
            videoView.stopPlayback();
            videoView.suspend();
        }
    }
    /**
     * Appends the creativeView URLs into the ad's own impression list before firing it, so each
     * call adds them again.
     */
    public void performImpressionTask() {
        VastEventFirer firer = new VastEventFirer();
        List<String> vastUrlsList = videoAd.getVastEventUrls("creativeView");
        if ((vastUrlsList != null) && ((vastUrlsList.size()) > 0)) {
            videoAd.getImpressionUrls().addAll(vastUrlsList);
        }
        for (int i=0;i< videoAd.getImpressionUrls().size();i++){
            Log.d("vmax","Firing VAST Event: "+"Impression VAST url="+videoAd.getImpressionUrls().get(i));
        }
        firer.fireImpressionUrls(videoAd.getImpressionUrls());
        if (videoAd != null) {
            videoAd.onImpressionFired();
        }
    }
    public final void cancelVideoTask() {
        if(videoTask != null){
            videoTask.cancel(true);
        }
        videoTask = null;
        videoAd.cleanUp();
    }
    /**
     * Fires the ad's error URLs only when the ad carries error info. Failures are logged and never
     * thrown.
     */
    public final void fireErrorEvent() {
        try {
                VastEventFirer firer = new VastEventFirer();
                VastAdErrorInfo errorInfo = (VastAdErrorInfo) videoAd.getVastErrorInfo();
                if (errorInfo != null)
                    firer.fireErrorUrls(videoAd.getErrorUrls());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startVideo() {
        Log.d("vmax","InlineVastVideo: startVideo()");
        // only start when at least half of the view is visible
        if(NativeAdData.getVisiblePercentage(this) >=50 && autoStart){
            videoView.start();
            progressLayout.setVisibility(VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            scheduleProgress(12 * 3000000);
            // Each start creates a new task for the ad and skip offset. onPrepared and
            // cancelVideoTask cancel the previous one.
            videoTask = new VastVideoTask(videoView);
            videoTask.execute(videoAd, skipOffset);
            started = true;
            videoAd.onVideoStarted();
        }
    }
    public final void hideAdViews() {
        try {
            if (videoView != null) {
                videoView.stopPlayback();
            }
            if (adContainer != null) {
                adContainer.setVisibility(GONE);
            }
            if(adView != null){
                adView.setVisibility(GONE);
            }

        }catch (Exception e){}
    }

    public boolean isVideoCompleted(){
        return  completed;
    }
    /**
     * The countdown lasts adView.getTimeOut() ms. Its one-second ticks do nothing. If the video is
     * still unprepared when it finishes, the views are hidden on the main thread. onPrepared and
     * onError also call onFinish directly.
     */
    public final void startTimeout() {
        timeoutTimer = new CountDownTimer(adView.getTimeOut(), 1000) {
            public void onFinish() {
                Log.i("vmax", "Billboard Video Timed out ");
                if (!prepared){
                    try {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                hideAdViews();
                            }
                        });
                    } catch (Exception e) {

                    }
                }

            }

            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Resets completed so the overlays and the pause/resume logic treat the video as playing
     * again. The ad's own complete flag still blocks a second complete event.
     */
    public final void replayVideo() {
        replayLayout.setVisibility(GONE);
        completed = false;
        progressLayout.setVisibility(VISIBLE);
        scheduleProgress(12*3000000);
        videoView.seekTo(0);
        videoView.start();
    }

    /**
     * If the ad has no URL list for the event, the size call throws inside the try, the error is
     * swallowed, and nothing fires.
     */
    public final void fireVastEvent(String eventName) {
        VastEventFirer firer = new VastEventFirer();
        try {
            List<String> vastUrlsList = videoAd.getVastEventUrls(eventName);
            for (int i = 0; i < vastUrlsList.size(); i++) {
                Log.d("vmax","Firing VAST Event: "+eventName+" VAST url="+vastUrlsList.get(i));
            }
            firer.fireEventUrls(vastUrlsList);
        } catch (Exception e) {
        }
    }
    /**
     * A null or empty URL fires the error URLs and never starts the player or the timeout.
     */
    public void loadView() {
        if (!TextUtils.isEmpty(videoUrl))
            launchVideo(videoUrl);
        else
            fireErrorEvent();
    }

    /**
     * The player callbacks are registered before the URI is set, so the prepare and error events
     * reach this object. The timeout starts only once loading has begun.
     */
    public final void launchVideo(String videoUrl2) {
        try {
            if (videoView != null) {
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
                replayLayout.setOnClickListener(this);
                fullScreenLayout.setOnClickListener(this);
                smallScreenLayout.setOnClickListener(this);
                Log.i("vmax", "launchVastVideo: "+videoUrl2);
                videoView.setVideoURI(Uri.parse(videoUrl2.trim()));
                startTimeout();
            }
        } catch (Exception e) {
            Log.d("vmax", "Error while launching Video");
        }

    }
    public boolean isInlinevastFullScreen(){
        return inlineFullScreen;
    }
    /**
     * The popup is focusable and full-parent sized. The container is reparented into it, forced to
     * full volume, and shown after a short delay. On dismiss, the container returns to this view
     * at 300x250 dp, full-screen state is cleared, and the muted setting is restored.
     */
    public final void showFullScreen() {
        try {
            popup = new PopupWindow(adView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(
                    Color.BLACK));
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Log.i("vmax", "popup dismissed");
                    // A view can have only one parent, so the container is detached from the popup
                    // before it is added back here.
                    if (adContainer.getParent() != null) {
                        ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    }
                    getVastAd(InlineVastVideo.this).onCollapse();
                    int width = Utility.convertDpToPixel(300);
                    int height = Utility.convertDpToPixel(250);
                    FrameLayout.LayoutParams layout_Params = new FrameLayout.LayoutParams(width,
                            height);
                    getAdContainer(InlineVastVideo.this).setLayoutParams(layout_Params);
                    addView(getAdContainer(InlineVastVideo.this));
                    getAdContainer(InlineVastVideo.this).requestFocus();
                    inlineFullScreen= false;
                    getVideoView(InlineVastVideo.this).setFullScreen(false);
                    getSmallScreenLayout(InlineVastVideo.this).setVisibility(GONE);
                    if(getVideoView(InlineVastVideo.this)!= null)
                    getVideoView(InlineVastVideo.this).setVisibility(VISIBLE);
                    getFullScreenLayout(InlineVastVideo.this).setVisibility(VISIBLE);
                    if(isMuted(InlineVastVideo.this))
                        getVideoView(InlineVastVideo.this).setVolume(0.0F);
                    else
                        getVideoView(InlineVastVideo.this).setVolume(1.0F);
                }
            });

            // Detached from this inline view first, because setContentView needs a view that has
            // no parent.
            if (adContainer.getParent() != null) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
            smallScreenLayout.setVisibility(VISIBLE);
            fullScreenLayout.setVisibility(GONE);
            popup.setContentView(adContainer);
            videoView.setFullScreen(true);
            videoView.setVolume(1.0F);
            showPopupDelayed();

        } catch (Exception e) {

        }

    }
    /**
     * Unwraps a MutableContextWrapper to reach the Activity, and shows nothing if that Activity is
     * finishing or destroyed. A context that is not an Activity makes the cast throw, and the
     * throw is only logged. The show is posted 100 ms later on the calling thread's looper,
     * centred on the ad view's window.
     */
    public final void showPopupDelayed() {
        try {
            Context context = adView.getContext();
            if (context instanceof MutableContextWrapper) {
                context = ((MutableContextWrapper) (context)).getBaseContext();
            }
            WeakReference<Activity> activityRef;
            activityRef = new WeakReference<Activity>((Activity) context);
            // isDestroyed exists only from API 17, so older devices treat the Activity as not
            // destroyed.
            boolean isTargetActivityFinished = Build.VERSION.SDK_INT >= 17 ?
                    activityRef.get().isDestroyed() : false;
            Log.i("vmax", "WeakReference Activity isTargetActivityFinished: "
                    + isTargetActivityFinished);
            if (activityRef.get() == null || activityRef.get().isFinishing()
                    || isTargetActivityFinished) {
                Log.i("vmax", "Cannot show icon PopUp on finish of Activity.");
            } else {
                Log.i("vmax", "WeakReference Activity.");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            getPopup(InlineVastVideo.this).showAtLocation(getAdView(InlineVastVideo.this), Gravity.CENTER, 0, 0);
                        } catch (Exception e) {
                            Log.i("vmax", "WeakReference icon Popup showAtLocation ."
                                    + e.getMessage());
                        }
                    }
                }, 100);
            }
        } catch (Exception e) {
            Log.i("vmax", "WeakReference icon: " + e.getMessage());
        }
    }

    /**
     * Static accessors like this one let the anonymous dismiss listener and the delayed runnable
     * reach instance fields through InlineVastVideo.this.
     */
    public static RelativeLayout getAdContainer(InlineVastVideo inlineVastbutton) {

        return inlineVastbutton.adContainer;
    }
    /**
     * Returns the value it just stored.
     */
    public static boolean setInlineFullScreen(InlineVastVideo inlineVastbutton , boolean val) {
        inlineVastbutton.inlineFullScreen = val;
        return inlineVastbutton.inlineFullScreen;
    }
    public static VastVideoAd getVastAd(InlineVastVideo inlineVastVideo) {
        return inlineVastVideo.videoAd;
    }
    public static VmaxNativeVastView getVideoView(InlineVastVideo inlineVastVideo) {
        return inlineVastVideo.videoView;
    }

    public static FrameLayout getSmallScreenLayout(InlineVastVideo inlineVastVideo) {
        return inlineVastVideo.smallScreenLayout;

    }public static FrameLayout getFullScreenLayout(InlineVastVideo inlineVastVideo) {
        return inlineVastVideo.fullScreenLayout;

    }

    public static boolean isMuted(InlineVastVideo inlineVastVideo) {
        return inlineVastVideo.muted;
    }

    public static VmaxAdView getAdView(InlineVastVideo inlineVastVideo) {
        return inlineVastVideo.adView;
    }

    public static PopupWindow getPopup(InlineVastVideo inlineVastVideo) {
        return inlineVastVideo.popup;
    }

    public static boolean isPrepared(InlineVastVideo inlineVastVideo) {
        return inlineVastVideo.prepared;
    }

    /**
     * Hides the whole ad through hideAdViews, which stops playback and hides both the container
     * and the host view.
     */
    public static void stopAndHideVideoFromTimer(InlineVastVideo inlineVastVideo) {
        inlineVastVideo.hideAdViews();
    }
}
