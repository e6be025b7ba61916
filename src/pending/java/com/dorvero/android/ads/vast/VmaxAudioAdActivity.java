/*
 * Plays a VAST audio ad in a full-screen activity and reports each playback and close step to an
 * AdController. The controller is looked up in AdCacheRegistry under the adSpotId plus hashValue
 * extras. onCreate reads the extras and applies orientation and background, then initViews wires
 * the player callbacks and startPlayback prepares the "video_url" source. onPrepared starts the
 * close countdown, the VastEventTracker, the progress updates and the audio, then shows a
 * companion HTML page, a companion image or a placeholder. A phone-state receiver pauses and
 * resumes playback around calls, keeping its state in the shared extras bundle, and closeAd or
 * dismissAd fire the "close" URLs, release the controller and leave the activity.
 */
package com.dorvero.android.ads.vast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.AdController;
import com.dorvero.android.ads.api.ImageLoader;
import com.dorvero.android.ads.api.NativeImageDownload;
import com.dorvero.android.ads.api.NativeImageDownloadListener;
import com.dorvero.android.ads.common.vast.VastEventTracker;
import com.dorvero.android.ads.util.Constants;
import com.dorvero.android.ads.util.Utility;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import unnamed.AdCacheRegistry;
import unnamed.AdWebViewCallbacks;
import unnamed.AdWebViewClient;
import unnamed.VastAdErrorInfo;
import unnamed.VastEventFirer;

public class VmaxAudioAdActivity extends Activity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
		Constants.MraidJsonKeys, Constants.VideoAdParameters {

	/**
	 * Static, so shared by every instance: set true in onResume and false in onPause and closeAd.
	 */
	public static boolean isVastAudioActivityVisible;
	/**
	 * Intent extras, also written by PhoneStateReceiver as scratch storage for "do_video_paused"
	 * and "video_paused_position".
	 */
	public Bundle extras;
	public VastEventTracker eventTrackerTask;
	public AdController adController;
	public VastAudioPlayer audioPlayer;
	public ProgressBar mediaProgress;
	public TextView progressCountText;
	public FrameLayout progressLayout;
	public ProgressHandler progressHandler;
	public TextView skipText;
	/**
	 * Concatenated as adSpotId + hashValue, this is the registry key used both to fetch the
	 * controller in onCreate and to remove it in releaseAd.
	 */
	public String adSpotId, hashValue;
	/**
	 * Seconds of close delay read from "close_delay"; decremented on each countdown tick and
	 * forced to 0 on completion.
	 */
	public int closeDelayRemaining;
	public String rewardHeader = null;
	public ImageView closeButton;
	public ProgressBar loadingProgress;
	public PhoneStateReceiver phoneStateReceiver;
	public IntentFilter phoneStateFilter;
	/**
	 * Set in onPrepared; prepareVideo checks it right after prepare returns.
	 */
	public boolean isPrepared = false;
	/**
	 * Set when onCompletion fires "complete", so the event and the completed report happen once,
	 * and so onResume closes the ad.
	 */
	public boolean isCompleted = false;
	/**
	 * Set by closeAd so finish does not report an incomplete video a second time.
	 */
	private boolean closeNotified = false;
	public CountDownTimer countDownTimer;
	/**
	 * The initial close delay in seconds, kept unchanged for the event tracker and getAdSkipTime
	 * while closeDelayRemaining counts down.
	 */
	public int skipDelay = 0;
	public WebView adWebView;
	public RelativeLayout audioAdLayout;
	public AdWebViewClient webViewClient;
	/**
	 * Decides progressLayout visibility in onPrepared: true makes it visible, false hides it.
	 */
	public boolean hidePrerollProgress = false;
	public ImageView placeHolderImage;
	public FrameLayout skipLayout;

	/**
	 * Views are resolved by name through getIdentifier against the running package. The player
	 * must exist before ProgressHandler captures it, and the listeners and receiver are attached
	 * before startPlayback, because preparing can lead straight into onPrepared or onError.
	 */
	public final void initViews() {
		audioPlayer = new VastAudioPlayer();
        audioAdLayout = (RelativeLayout) findViewById(getResources().getIdentifier(
                "audioAdLayout", "id", getPackageName()));
        mediaProgress = (ProgressBar) findViewById(getResources().getIdentifier(
                "mediacontroller_progress", "id", getPackageName()));
        progressCountText = (TextView) findViewById(getResources().getIdentifier("progressCount",
                "id", getPackageName()));
		progressLayout = (FrameLayout) findViewById(getResources().getIdentifier("progressLayout",
				"id", getPackageName()));
		progressHandler = new ProgressHandler(audioPlayer, mediaProgress, progressCountText);

		loadingProgress = (ProgressBar) findViewById(getResources().getIdentifier(
				"pb_video_loading", "id", getPackageName()));
		placeHolderImage = (ImageView) findViewById(getResources().getIdentifier("placeHolderImage",
				"id", getPackageName()));

		audioPlayer.setOnPreparedListener(this);
		audioPlayer.setOnCompletionListener(this);
		audioPlayer.setOnErrorListener(this);
		// Registers only when READ_PHONE_STATE is granted.
		registerPhoneStateReceiver();
		startPlayback();
	}

	/**
	 * Pauses the audio while a call is active and resumes it once the call ends.
	 */
	public final class PhoneStateReceiver extends BroadcastReceiver {
		public VastAudioPlayer player;

		public PhoneStateReceiver(VastAudioPlayer playerdd) {
			player = playerdd;
		}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while READ_PHONE_STATE is still granted at the moment the broadcast
            // arrives.
            if (intent.getAction().equals("android.intent.action.PHONE_STATE") &&
                    Utility.isPermitted(context, Manifest.permission.READ_PHONE_STATE)) {
                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Off-hook (a call answered or dialed) saves the position and pauses. Idle
                // resumes, but only when a pause was recorded.
                if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)
                        || intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                    Log.d("vmax", "Audio Ad: Call");
                    int position = player.getAdCurrentPosition();
					// The position and the marker are stored even if nothing was playing. The
					// "do_video_paused" key then stays in extras for the rest of the activity.
					extras.putInt("video_paused_position", position);
					extras.putBoolean("do_video_paused", true);
					if (player.isPlaying())
						player.pause();
				} else if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
					boolean VideoPaused = extras.getBoolean("do_video_paused");
					int pausedPosition = extras.getInt("video_paused_position");
					Log.d("vmax", "Audio Ad: Call disconnected: ");
					// Playback resumes only if a call had paused it. The marker is cleared once
					// used, so later idle broadcasts do not seek back to the stored position.
					if (VideoPaused) {
						extras.putBoolean("do_video_paused", false);
						player.seekTo(pausedPosition);
						player.start();
						// Restarts the progress loop, which stops rescheduling itself once
						// playback pauses. 3600 * 10000 is 36,000,000 ms, ten hours, before the
						// bar is hidden.
						show(3600 * 10000);
					}
				}
			}
		}
	}

	/**
	 * Runs the progress UI on the main thread: message 2 refreshes the bar and countdown text, and
	 * message 1 hides the bar. Weak references let the player and views be collected while
	 * messages are still queued.
	 */
	public static class ProgressHandler extends Handler {
		public WeakReference<VastAudioPlayer> playerRef;
		public WeakReference<ProgressBar> progressBarRef;
		public WeakReference<TextView> textRef;

		public ProgressHandler(final VastAudioPlayer mediaPlayerControl,
				ProgressBar progressBar, TextView progressText) {
			playerRef = new WeakReference<VastAudioPlayer>(mediaPlayerControl);
			progressBarRef = new WeakReference<ProgressBar>(progressBar);
			textRef = new WeakReference<TextView>(progressText);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (progressBarRef.get() != null)
					progressBarRef.get().setVisibility(View.INVISIBLE);
				break;
			case 2:
				try {
					int pos = 0;
					if (progressBarRef.get() != null) {
						progressBarRef.get().setVisibility(View.VISIBLE);
						if (playerRef.get() != null && textRef.get() != null) {
							pos = refreshProgress(playerRef.get(),
									progressBarRef.get(), textRef.get());
						}
					}
					// Reschedules only while playing, aiming at the next whole second. For
					// example, pos 2350 gives a delay of 650 ms, so the next refresh lands near
					// 3000. Pausing ends the loop until show sends message 2 again.
					if (playerRef.get() != null && playerRef.get().isPlaying()) {
						msg = obtainMessage(2);
						sendMessageDelayed(msg, 1000 - (pos % 1000));
					}
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	/**
	 * Delegates unchanged to updateProgress.
	 */
	public static int refreshProgress(VastAudioPlayer playerControl,
			ProgressBar progressBar, TextView progressText) {
		return updateProgress(playerControl, progressBar, progressText);
	}

	/**
	 * Sets progress in thousandths of the duration, so 15000 of 60000 ms gives 250. The text shows
	 * whole seconds left by integer division, 60 - 15 = 45. Nothing is updated when the duration
	 * is not positive. Returns the position in ms, or 0 for a null player or any exception.
	 */
	public static int updateProgress(VastAudioPlayer playerControl,
			ProgressBar progressBar, TextView progressText) {
		int currentPosition = 0;
		try {
			if (playerControl == null)
				return 0;
			currentPosition = playerControl.getAdCurrentPosition();
			int duration = playerControl.getAdDuration();
			if (progressBar != null && duration > 0) {
				long pos = 1000L * currentPosition / duration;
				progressBar.setProgress((int) pos);
				progressText.setText("" + (duration / 1000 - currentPosition / 1000));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		return currentPosition;
	}

	/**
	 * A negative delay hides the skip text, skip layout and close button for the whole ad. Zero or
	 * more starts the countdown; the click listener is attached in both cases.
	 */
	public void initCLoseBtn(int CLOSE_DELAY) {
        closeButton = (ImageView) findViewById(getResources().getIdentifier("iv_close_button", "id", getPackageName()));
        skipText = (TextView) findViewById(getResources().getIdentifier("tv_skip_text", "id", getPackageName()));
        skipLayout = (FrameLayout) findViewById(getResources().getIdentifier("skipLayout", "id", getPackageName()));
		closeButton.setOnClickListener(this);
		if (CLOSE_DELAY >= 0) {
			startCloseCountdown(CLOSE_DELAY);
		} else {
			skipText.setVisibility(View.GONE);
			skipLayout.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Counts CLOSE_DELAY * 1000 ms in 1 s ticks, each showing whole seconds left (4999 ms shows
	 * "4") with the close button hidden. onFinish tells the controller skip is available and swaps
	 * the countdown for the close button. A delay of 0 finishes at once, because CountDownTimer
	 * calls onFinish immediately when no time remains.
	 */
	public final void startCloseCountdown(int CLOSE_DELAY) {

		countDownTimer = new CountDownTimer(CLOSE_DELAY * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				skipText.setVisibility(View.VISIBLE);
				skipLayout.setVisibility(View.VISIBLE);
				skipText.setText("" + millisUntilFinished / 1000);
				closeButton.setVisibility(View.GONE);
				closeDelayRemaining--;
			}

			@Override
			public void onFinish() {
				adController.onSkipAvailable();
                skipText.setVisibility(View.GONE);
                skipLayout.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);
			}
		}.start();
	}

	/**
	 * Closes unconditionally: it records the completion state, fires "close", and reports close
	 * and dismissal, plus an incomplete video if not completed, before cleanup and release.
	 * super.onBackPressed is what leaves, since this class ignores the back key.
	 */
	public void dismissAd() {
		rewardHeader = null;
		adController.setAdCompleted(isCompleted);
		fireVastEvent("close");
		adController.onCloseEvent();
		adController.onAdDismissed();
		if (!isCompleted) {
			adController.notifyVideoCompleted(false);
		}
		adController.cleanup();
		releaseAd();
		super.onBackPressed();
	}

	/**
	 * Calls the blocking prepare. If onPrepared has already set isPrepared by the time it returns,
	 * the loading indicator is hidden here. Any exception goes to onError with a null player and
	 * MEDIA_ERROR_UNKNOWN, which shows the error dialog.
	 */
	public final void prepareVideo(String URLPath) {

		try {
			audioPlayer.setDataSource(URLPath.trim());
			audioPlayer.prepare();
			if (isPrepared)
				loadingProgress.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
			onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	@Override
	public void finish() {
		Log.i("vmax", "finish Vast Ad: " + isCompleted);
		try {
			if (!isCompleted && !closeNotified) {
				adController.notifyVideoCompleted(false);
			}
		} catch (Exception e) {
		}

		super.finish();
	}

	/**
	 * Returns the skip delay in seconds, capped at the ad duration, or -1 when
	 * there is no player.
	 */
	public int getAdSkipTime() {
		// Example: skipDelay 30 with a 20500 ms duration gives 20, because the duration is cut to
		// whole seconds first.
		if (audioPlayer != null)
			return skipDelay > audioPlayer.getAdDuration() / 1000 ? audioPlayer.getAdDuration() / 1000
					: skipDelay;
		else
			return -1;
	}

	/**
	 * Returns -1 once the player is gone, for example after closeAd set it to null; getDuration
	 * follows the same rule.
	 */
	public int getCurrentPosition() {
		if (audioPlayer != null) {
			return audioPlayer.getAdCurrentPosition();
		}
		return -1;
	}

	public int getDuration() {
		if (audioPlayer != null) {
			return audioPlayer.getAdDuration();
		}
		return -1;
	}

    /**
     * Without the permission, phoneStateReceiver stays null, which is how onDestroy knows to skip
     * unregistering. Exceptions are ignored, so playback continues without call handling.
     */
    public final void registerPhoneStateReceiver() {
        try {
            if (Utility.isPermitted(this, Manifest.permission.READ_PHONE_STATE)) {
                phoneStateFilter = new IntentFilter();
                phoneStateReceiver = new PhoneStateReceiver(audioPlayer);
                phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
                registerReceiver(phoneStateReceiver, phoneStateFilter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fires the controller's URLs for this VAST event name. Any exception while fetching or firing
     * them falls back to fireErrorEvent.
     */
    public final void fireVastEvent(final String eventName) {
		VastEventFirer eventFirer = new VastEventFirer();
		try {
			List<String> firingUrl = adController.getEventUrls(eventName);
			for (int i = 0; i < firingUrl.size(); i++) {
				Log.d("vmax", "Firing VAST Event: " + eventName + " VAST url=" + firingUrl.get(i));
			}
			eventFirer.fireUrls(firingUrl);
		} catch (Exception e) {
			fireErrorEvent();
		}
	}

	/**
	 * A missing or empty "video_url" never reaches prepare. It reports playback failure and close,
	 * fires the error URLs, releases the controller and finishes.
	 */
	public final void startPlayback() {

		if (!TextUtils.isEmpty(extras.getString("video_url"))) {
			prepareVideo(extras.getString("video_url"));
		} else {
			adController.onPlaybackFailed();
			adController.onAdClosed();
			fireErrorEvent();
			releaseAd();
			finish();
		}
	}

	/**
	 * Cancels the tracker, reports release, and removes the controller from the registry under the
	 * key onCreate used, so later lookups with that key find nothing.
	 */
	public final void releaseAd() {
		if (eventTrackerTask != null) {
			eventTrackerTask.cancel(true);
		}
		eventTrackerTask = null;
		adController.onAdReleased();

		if (AdCacheRegistry.getInstance().getAdMap() != null)
			AdCacheRegistry.getInstance().getAdMap().remove(adSpotId + hashValue);

	}

	/**
	 * Error URLs fire before the dialog is built. OK reports playback failure and cancels the
	 * dialog, and every cancel (OK, back key or outside touch, since it is cancelable) reports
	 * close, releases and finishes. The dialog is not shown once the activity is finishing.
	 */
	public final void showErrorDialog() {
		fireErrorEvent();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Error in Audio");
		builder.setCancelable(true);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						adController.onPlaybackFailed();
						dialog.cancel();
					}
				});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				adController.onAdClosed();
				releaseAd();
				finish();
			}
		});
		AlertDialog alert = builder.create();

		try {

			WeakReference<Activity> wr_activity = new WeakReference<Activity>(this);

			if (wr_activity.get() != null && !wr_activity.get().isFinishing()) {
				Log.i("vmax", "showVideoErrorDialog WeakReference Activity.");
				alert.show();
			} else {
				Log.i("vmax", "ErrorDialog dismissed.");
				alert.dismiss();
			}
		} catch (Exception e) {
			Log.i("vmax", "showVideoErrorDialog WeakReference Exception ." + e.getMessage());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 9999 closes the ad.
		if (requestCode == 9999) {
			closeAd();
		}
	}

	/**
	 * The back key does nothing; the close paths call super.onBackPressed to leave.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(final View v) {
		// The id is compared against the runtime-resolved resource id. The click is reported
		// before closing.
		if (v.getId() == getResources().getIdentifier("iv_close_button", "id", getPackageName())) {
			adController.onCloseButtonClicked();
			closeAd();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {

			if (!isCompleted) {
				Log.d("vmax", "Firing VAST Event: event= Complete VAST ");
				fireVastEvent("complete");
				isCompleted = true;
				adController.notifyVideoCompleted(true);
			}
			adController.setAdCompleted(true);
			closeDelayRemaining = 0;

			if (countDownTimer != null) {
				countDownTimer.onFinish();
				countDownTimer.cancel();
				countDownTimer = null;
			}
			progressLayout.setVisibility(View.INVISIBLE);
			closeAd();
		} catch (Exception e) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the ad turn the screen on, appear over the lock screen and keep the
		// screen on; on KitKat and above the navigation and status bars are hidden too.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (Utility.isKitkatandAbove()) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

		extras = getIntent().getExtras();
		adSpotId = extras.getString("adSpotId");
		hashValue = extras.getString("hashValue");
		String bgColor = extras.getString("bgColor");
		hidePrerollProgress = extras.getBoolean("hidePrerollMediaProgress");

		// With no registry map, finish is requested but adController stays null, so the else
		// branch below runs as well.
		if (AdCacheRegistry.getInstance().getAdMap() != null)
			adController = (AdController) AdCacheRegistry.getInstance().getAdMap().get(adSpotId + hashValue);
		else {
			Log.d("vmax", "Error in vast video");
			VmaxAudioAdActivity.this.finish();
		}

		if (adController != null) {
			adController.setAdActivity(this);
			closeDelayRemaining = 0;
			if (extras != null) {
				if (extras.containsKey("video_reward_header")) {
					rewardHeader = extras.getString("video_reward_header");
				}
				closeDelayRemaining = extras.getInt("close_delay");
				skipDelay = closeDelayRemaining;
				// Absent or -1 leaves the orientation alone, and 0 maps to sensor landscape. Any
				// other value goes straight to setRequestedOrientation as an ActivityInfo
				// constant.
				int or = extras.getInt("screen_orientation", -1);
				if (or != -1) {
					if (or == 0) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					} else
						setRequestedOrientation(or);
				}
			}
			// The controller is told the activity is ready before the layout is inflated.
			adController.onActivityReady(this);
			setContentView(getResources().getIdentifier("vmax_audio_ad_layout",
					"layout", getPackageName()));

			// "#000000" keeps the layout's own background; any other string is parsed by
			// Color.parseColor.
			if (!bgColor.equalsIgnoreCase("#000000"))
				((RelativeLayout) findViewById(getResources().getIdentifier(
						"audioActivityLayout", "id", getPackageName())))
						.setBackgroundColor(Color.parseColor(bgColor));
			initViews();
		} else {
			Log.d("vmax", "Error in vast video");
			VmaxAudioAdActivity.this.finish();
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters only a receiver that was registered. Cancelling the timer stops ticks from
		// touching destroyed views. The player is stopped only if closeAd did not already drop it.
		if (phoneStateReceiver != null)
			unregisterReceiver(phoneStateReceiver);
		if (countDownTimer != null)
			countDownTimer.cancel();
		if (adController != null)
			adController.cleanup();
		if (audioPlayer != null)
			audioPlayer.stopPlayback();
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		loadingProgress.setVisibility(View.GONE);
		Log.d("vmax", "onError what: " + what + " onError extra: " + extra);
		if (adController != null)
			adController.onAdError("Error in Audio");
		showErrorDialog();
		return true;
	}

	@Override
	public void onPause() {
		isVastAudioActivityVisible = false;
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i("vmax", "onPrepared");
		// The first preparation starts the countdown with the remaining delay and replaces any
		// running tracker with a new one fed the controller and skipDelay. If isCompleted is
		// already true, it is only reset to false.
		isPrepared = true;
		if (!isCompleted) {
			initCLoseBtn(closeDelayRemaining);

			if (eventTrackerTask != null) {
				eventTrackerTask.cancel(true);
			}
			Log.d("vmax", "Creating object of VmaxEventTracker");
			eventTrackerTask = new VastEventTracker(audioPlayer);
			if (adController != null) {
				adController.onPlaybackStarted();
				adController.setPlaybackState(2);
			}
			eventTrackerTask.execute(adController, skipDelay);
		} else
			isCompleted = false;
		// Progress is set up only when no call pause was ever recorded, because the key remains in
		// extras once stored.
		if (!extras.containsKey("do_video_paused")) {
			if (hidePrerollProgress)
				progressLayout.setVisibility(View.VISIBLE);
			else {
				progressLayout.setVisibility(View.GONE);
			}
			show(3600 * 10000);
		}
		loadingProgress.setVisibility(View.GONE);
		audioPlayer.start();
		showAdContent();
	}

	@Override
	public void onResume() {
		isVastAudioActivityVisible = true;
		super.onResume();

		// Close the ad once playback has already completed.
		if (isCompleted) {
			closeAd();
		}
	}

	public final void closeAd() {
		try {
			if (adController != null) {
				// Playback state 1 is set first. The player is stopped and dropped only if it is
				// still playing; otherwise it is kept until onDestroy stops it.
				adController.setPlaybackState(1);
			}

			if (audioPlayer.isPlaying()) {
				audioPlayer.pause();
				audioPlayer.stopPlayback();
				audioPlayer = null;
			}

			if (rewardHeader != null) {
				Log.d("vmax", "Firing VAST Event: event= Close VAST ");
				fireVastEvent("close");
				adController.onCloseEvent();
				adController.onAdClosed();
				isVastAudioActivityVisible = false;
				if (!isCompleted) {
					adController.notifyVideoCompleted(false);
				}
				adController.cleanup();
			} else {
				Log.d("vmax", "Firing VAST Event: event= Close VAST ");
				fireVastEvent("close");
				adController.onCloseEvent();
				adController.onAdClosed();
				isVastAudioActivityVisible = false;
				if (!isCompleted) {
					adController.notifyVideoCompleted(false);
				}
				adController.cleanup();
			}
			releaseAd();
			// Set before leaving so finish does not repeat the incomplete report;
			// super.onBackPressed then finishes the activity.
			closeNotified = true;
			super.onBackPressed();
		} catch (Exception e) {
		}
	}

	public final void showAdContent() {
		// Tries the companion HTML URL first, then the companion image URL, then falls back to the
		// placeholder. Each companion case hides the placeholder and clears audioAdLayout first.
		if (adController != null && adController.getCompanionHtmlUrl() != null) {
			adWebView = new WebView(this);

			// Universal file-URL access is disabled on API 16 and up, and mixed content uses
			// compatibility mode on API 21 and up.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				adWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			}
			if (Build.VERSION.SDK_INT >= 21) {
				adWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}

			adWebView.getSettings().setJavaScriptEnabled(true);

			webViewClient = new AdWebViewClient(true, new AdWebViewCallbacks.AdWebViewListener() {

				@Override
				public void onWebViewLoaded() {
					try {
						Log.d("vmax", "Audio Ad onWVLoaded()");

						adWebView.setVisibility(View.VISIBLE);

						webViewClient.setLoading(false);

						int height = adWebView.getContentHeight();
						Log.d("vmax", "Audio Ad : " + height + "dp");

						RelativeLayout.LayoutParams params;

						// getContentHeight is in dp and is converted to pixels. A height of 0
						// falls back to 480 dp.
						if (height != 0) {
							params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
									Utility.convertDpToPixel(height));
						} else {
							params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
									Utility.convertDpToPixel(480.0F));
						}
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
						adWebView.setLayoutParams(params);
						// The WebView joins the layout only here, after its page has loaded.
						audioAdLayout.addView(adWebView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onWebViewInteracted() {
					Log.d("vmax", "didWebViewInteract");
					if (adController != null) {
						// A page interaction reports a companion click with true; the image path
						// passes false.
						adController.onCompanionClick(VmaxAudioAdActivity.this, true);
					}
				}
			});

			adWebView.setWebViewClient(webViewClient);

			placeHolderImage.setVisibility(View.GONE);
			audioAdLayout.removeAllViews();
			adWebView.loadUrl(adController.getCompanionHtmlUrl());

		} else if (adController != null && adController.getCompanionImageUrl() != null) {
			ImageView imageAd = new ImageView(this);

			placeHolderImage.setVisibility(View.GONE);
			audioAdLayout.removeAllViews();

			// The image is fixed at 320 x 480 dp and centered, and its download is requested at
			// 320 x 480.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					Utility.convertDpToPixel(320.0F),
					Utility.convertDpToPixel(480.0F));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageAd.setLayoutParams(params);
			imageAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (adController != null) {
						// A non-empty companion click URL makes this a companion click; otherwise
						// it counts as a general ad click.
						if (adController.getCompanionClickUrl() != null
								&& !TextUtils.isEmpty(adController.getCompanionClickUrl())) {
							adController.onCompanionClick(VmaxAudioAdActivity.this, false);
						} else {
							adController.onAdClick(VmaxAudioAdActivity.this);
						}
					}
				}
			});

			// The loader receives a set holding this single download. Its listener callbacks do
			// nothing, so the outcome is not acted on here.
			HashSet<NativeImageDownload> nativeImageSet = new HashSet<NativeImageDownload>();
			NativeImageDownload mNativeImageMedium = new NativeImageDownload(
					adController.getCompanionImageUrl(), imageAd, 320, 480);
			nativeImageSet.add(mNativeImageMedium);

			ImageLoader nativeImageLoader = new ImageLoader(nativeImageSet);
			nativeImageLoader
					.setNativeImageDownloadListener(new NativeImageDownloadListener() {

						@Override
						public void onTaskError() {
						}

						@Override
						public void onTaskDone() {
						}
					});
			nativeImageLoader.execute();

			audioAdLayout.addView(imageAd);
		} else {
			// With no companion, the placeholder stays visible and its click reports a general ad
			// click.
			placeHolderImage.setVisibility(View.VISIBLE);

			placeHolderImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (adController != null)
						adController.onAdClick(VmaxAudioAdActivity.this);
				}
			});
		}
	}


	public void show(int timeout) {

		// Sends message 2 at once, starting the once-per-second refresh. A non-zero timeout
		// replaces any pending hide (message 1) with one after that many ms, while 0 schedules no
		// hide.
		progressHandler.sendEmptyMessage(2);
		Message msg = progressHandler.obtainMessage(1);
		if (timeout != 0) {
			progressHandler.removeMessages(1);
			progressHandler.sendMessageDelayed(msg, timeout);
		}
	}

	public final void fireErrorEvent() {
		VastEventFirer vastEventFirer = new VastEventFirer();
		VastAdErrorInfo vastError = (VastAdErrorInfo) adController.getVastError();
		// Error URLs fire only when the controller holds a VAST error object; otherwise nothing is
		// sent.
		if (vastError != null) {
			Log.d("vmax", "Firing VAST Event: event= Error VAST ");
			vastEventFirer.fireErrorUrls(adController.getErrorUrls());
		}
	}
}
