/*
 * Plays a native video ad inside a relative layout and reports playback to the ad data object and
 * to VAST tracking URLs. The layout and its child views are found by resource name at run time.
 * The usual order is loadView, which sets the URI and starts a prepare timeout, then onPrepared,
 * which cancels the timeout and reports success, then startVideo or playMediaView once at least
 * half the view is visible. Pause and resume share the pauseState map, and a tap moves the video
 * container into a full-screen PopupWindow and back on dismiss. A Handler refreshes the progress
 * bar and countdown text about once per second while the video plays.
 */
package com.dorvero.android.ads.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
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

import com.dorvero.android.ads.api.VastAdData;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.common.vast.VastProgressTask;
import com.dorvero.android.ads.util.Constants;
import com.dorvero.android.ads.util.IntentUtils;
import com.dorvero.android.ads.util.Utility;
import com.dorvero.android.ads.vast.VmaxNativeVastView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import unnamed.AdCacheRegistry;
import unnamed.VastEventFirer;
import unnamed.NativeAdData;
import unnamed.VastAdErrorInfo;
import unnamed.CustomTabLauncher;

public class VmaxNativeMediaView extends RelativeLayout implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
		Constants.VideoAdParameters {

	public RelativeLayout videoContainer;
	public VmaxNativeVastView videoView;
	public MediaPlayer mediaPlayer;
	public TextView errorText, progressCountText;
	public ProgressBar loadingBar;
	public String videoUrl;
	public boolean prepared = false, videoCompleted = false, videoEnded = false, startFired = false;
	public boolean completionBlocked = false;
	public boolean videoPaused;
	public String linkUrl ;
	public CountDownTimer timeoutTimer;
	/**
	 * Holds "video_paused_position" (Integer, milliseconds) and "do_video_paused" (Boolean);
	 * handlePauseVideo writes them only when the media player was playing, and handleResumeVideo
	 * reads and resets them.
	 */
	public HashMap<String, Object> pauseState;
	public VastProgressTask prepareTask;
	public VastAdData vastAdData;
	public int skipTime ;
	public FrameLayout fullscreenLayout, smallscreenLayout, replayLayout, progressLayout;
	public ProgressBar progressBar;
	public VmaxAdView adView;
	public PopupWindow fullscreenPopup;
	/**
	 * Set to true when a click-through closes the popup, so the dismiss listener skips
	 * onVideoMinimized; each call to expandToFullscreen resets it to false.
	 */
	public boolean dismissedFromFullscreen = false;
	public boolean muted;
	public ProgressHandler progressHandler;
	/**
	 * Makes sure sendAdViewStatus(1) is sent once per pause; handleResumeVideo clears it.
	 */
	public boolean videoAlreadyPaused = false;
	/**
	 * True while in-view status 2 has not been sent; each pause sets it again, so
	 * sendStatusForAdInView reports once per pause cycle.
	 */
	public boolean adViewStatusPending = true;
	public NativeViewListener nativeListener;
	public VmaxNativeVideoViewListener videoViewListener;
	public boolean videoResumed;
	public boolean autoPlay = true;
	public static final String TAG = "dev_vmax";
	public boolean isFullscreen = false;

	/**
	 * Holds only weak references, so queued messages do not keep the views alive. Message 1 hides
	 * the progress bar; message 2 refreshes it and queues itself again while the video plays.
	 */
	public static class ProgressHandler extends Handler {
		public WeakReference<ProgressBar> progressBarRef;
		public WeakReference<VmaxNativeVastView> videoViewRef;
		public WeakReference<TextView> textViewRef;

		public ProgressHandler(VmaxNativeVastView videoView, ProgressBar progressBar, TextView textView) {
			progressBarRef = new WeakReference<ProgressBar>(progressBar);
			videoViewRef = new WeakReference<VmaxNativeVastView>(videoView);
			textViewRef = new WeakReference<TextView>(textView);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				int pos;
				switch (msg.what) {
				case 1:
					if (progressBarRef.get() != null)
						progressBarRef.get().setVisibility(View.INVISIBLE);
					break;
				case 2:
					pos = 0;
					if (progressBarRef.get() != null) {
						progressBarRef.get().setVisibility(View.VISIBLE);

						if (videoViewRef.get() != null && textViewRef.get() != null) {
							pos = updateProgressView(videoViewRef.get(), progressBarRef.get(), textViewRef.get());
						}
					}
					if (videoViewRef.get() != null && videoViewRef.get().isPlaying()) {
						// Schedule the next update at the next full second
						Message msg2 = obtainMessage(2);
						// Aligns the next update to the next whole second of playback: at pos 3250
						// ms the delay is 1000 - 250 = 750 ms, so the update lands at about 4000
						// ms.
						sendMessageDelayed(msg2, 1000 - (pos % 1000));
					}
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public VmaxNativeMediaView(Context context, String url, VmaxAdView adView, String uuID, boolean muted, int skipTime) {
		super(context);

		try {

			videoUrl = url;
			this.adView = adView;
			this.skipTime = skipTime;

			// The ad data is taken from the shared registry under the key uuID followed by the ad
			// view's hash, so the ad must already be cached under that key.
			vastAdData = (VastAdData) AdCacheRegistry.getInstance().getAdMap().get(uuID + adView.getHash());
			pauseState = new HashMap<String, Object>();

			this.muted = muted;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// getIdentifier looks the name up in the host package; if it returns 0, inflate throws
			// and the catch leaves this layout empty.
			int layoutId = context.getResources().getIdentifier("vmax_native_mediaview_layout", "layout",
					context.getPackageName());
			videoContainer = (RelativeLayout) inflater.inflate(layoutId, null);

			int videoId = getResources().getIdentifier("vv_vast_video", "id", context.getPackageName());
			videoView = (VmaxNativeVastView) videoContainer.findViewById(videoId);

			int progressId = getResources().getIdentifier("mediacontroller_progress", "id", context.getPackageName());
			progressBar = (ProgressBar) videoContainer.findViewById(progressId);
			progressId = getResources().getIdentifier("progressCount", "id", context.getPackageName());
			progressCountText = (TextView) videoContainer.findViewById(progressId);

			progressLayout = (FrameLayout) videoContainer.findViewById(getResources().getIdentifier("progressLayout",
					"id", context.getPackageName()));
			replayLayout = (FrameLayout) videoContainer.findViewById(getResources().getIdentifier("replayLayout", "id",
					context.getPackageName()));

			fullscreenLayout = (FrameLayout) videoContainer.findViewById(getResources().getIdentifier(
					"fullscreenLayout", "id", context.getPackageName()));
			smallscreenLayout = (FrameLayout) videoContainer.findViewById(getResources().getIdentifier(
					"smallscreenLayout", "id", context.getPackageName()));

			// Created after the lookups so it holds the views that were found; any of them may be
			// null, and the handler checks each before use.
			progressHandler = new ProgressHandler(videoView, progressBar, progressCountText);

			int progressBarId = getResources().getIdentifier("pb_video_loading", "id", context.getPackageName());
			loadingBar = (ProgressBar) videoContainer.findViewById(progressBarId);

			int errorTextId = getResources().getIdentifier("video_errortext", "id", context.getPackageName());
			errorText = (TextView) videoContainer.findViewById(errorTextId);

			// Only the inflated container stays as the child of this layout.
			this.removeAllViews();
			this.addView(videoContainer);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void cleanIfMediaAlreadyPlaying() {
		// cancelPrepareTask also notifies the ad data, so that happens before playback is stopped
		// and suspended.
		cancelPrepareTask();
		if (videoView != null) {
			videoView.stopPlayback();
			videoView.suspend();
		}
	}

	/**
	 * Message 2 starts the once-per-second refresh at once. A non-zero delay replaces any pending
	 * hide message (1) with one sent after that delay. Callers pass 10 * 60 * 60 * 1000 =
	 * 36,000,000 ms, or ten hours, so in practice the bar stays visible. A delay of 0 queues no
	 * hide message.
	 */
	public final void scheduleProgressUpdates(int delay) {
		progressHandler.sendEmptyMessage(2);
		Message msg = progressHandler.obtainMessage(1);
		if (delay != 0) {
			progressHandler.removeMessages(1);
			progressHandler.sendMessageDelayed(msg, delay);
		}
	}

	public final void launchVastVideo(String videoURL) {
		try {

			if (videoView != null) {
				// The listeners are registered before the URI is set, so the prepared and error
				// callbacks reach this view.
				videoView.setOnPreparedListener(this);
				videoView.setOnCompletionListener(this);
				videoView.setOnErrorListener(this);

				replayLayout.setOnClickListener(this);
				fullscreenLayout.setOnClickListener(this);
				smallscreenLayout.setOnClickListener(this);
				Log.i("vmax", "launchVastVideo: " + videoURL);
				videoView.setVideoURI(Uri.parse(videoURL.trim()));
				// The timeout starts only after the URI is set; onPrepared or onError cancels it.
				startTimeoutTimer();

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the skip offset in seconds, capped at the duration in whole seconds. With a duration
	 * of 30,500 ms the cap is 30, so skipTime 5 gives 5 and skipTime 40 gives 30. Returns -1 when
	 * there is no video view.
	 */
	public int getAdSkipTime() {
		int returnValue = -1;

		if (videoView != null) {

			if (skipTime <= (videoView.getDuration() / 1000)) {
				returnValue = skipTime;
			} else {
				returnValue = videoView.getDuration() / 1000;
			}

		}

		return returnValue;

	}

	/**
	 * Milliseconds from the video view, or -1 when there is none; the same holds for getDuration.
	 */
	public int getCurrentPosition() {
		int returnValue = -1;

		if (videoView != null) {
			returnValue = videoView.getCurrentPosition();

		}

		return returnValue;
	}

	public int getDuration() {
		int returnValue = -1;

		if (videoView != null) {
			returnValue = videoView.getDuration();

		}

		return returnValue;
	}

	public void handlePauseVideo() {
		try {
			adViewStatusPending = true; // pause occurred, status if in view
										// pending to be sent
			Log.e("vmax", "handlePauseVideo ");
			int pausePos = 0;
			// After completion the controls are left alone, so the replay button stays visible.
			if (!videoCompleted) {
				fullscreenLayout.setVisibility(View.GONE);
				replayLayout.setVisibility(View.GONE);
			}

			// The position is saved only if onPrepared has stored the player and it is playing.
			// Otherwise resume will not seek or restart.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				pausePos = mediaPlayer.getCurrentPosition();
				pauseState.put("video_paused_position", pausePos);
				pauseState.put("do_video_paused", true);
			}

			Log.i("vmax", "handlePauseVideo pausePos: " + pausePos);

			if (videoView.isPlaying()) {
				videoView.pause();
				try {
					// The pause event fires only for a real pause of an unfinished video.
					if (!videoPaused && !videoCompleted) {
						fireVastEvent("pause");
					}

				} catch (Exception ex) {
				}
			}

			if (videoView != null) {
				videoView.setVisibility(View.INVISIBLE);
				// Besides hiding the view, its own surfaceTexture is passed to its
				// onSurfaceTextureDestroyed callback while it is off screen.
				videoView.onSurfaceTextureDestroyed(videoView.surfaceTexture);

			}

			// Repeated pauses send in-view status 1 only once, until handleResumeVideo clears the
			// flag.
			if (!videoAlreadyPaused) {
				videoAlreadyPaused = true;
				videoResumed = false;
				vastAdData.sendAdViewStatus(1);
			}

		} catch (Exception ex) {
			// On any failure during pause, the controls are hidden and the error text is shown in
			// their place.
			ex.printStackTrace();
			fullscreenLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			replayLayout.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
		}
	}

	public void handleResumeVideo() {
		try {
			Log.e("vmax", "handleResumeVideo");
			int pausePos = 0;
           
			videoView.setOnClickListener(this);
			if (videoView != null) {
				videoView.setVisibility(View.VISIBLE);
			}

			// The player seeks and restarts only when the last pause recorded a playing position.
			// A resume after a pause that did not record one only makes the view visible again.
			if (pauseState.containsKey("do_video_paused")) {
				boolean doPauseResume = (Boolean) pauseState.get("do_video_paused");

				if (doPauseResume) {
					pausePos = (Integer) pauseState.get("video_paused_position");
					pauseState.put("do_video_paused", false);
					pauseState.put("video_paused_position", 0);

					mediaPlayer.seekTo(pausePos);
					mediaPlayer.start();
					// The full-screen button is shown only inline, because the popup shows the
					// small-screen button instead.
					if(!isFullscreen){
					fullscreenLayout.setVisibility(View.VISIBLE);
					}
					progressLayout.setVisibility(View.VISIBLE);

					scheduleProgressUpdates(10 * 60 * 60 * 1000);

					if (!videoCompleted) {
						fireVastEvent("resume");
					}
				}
			}
			videoAlreadyPaused = false;
			videoResumed = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Progress uses a 0 to 1000 scale. With position 12,500 ms and duration 30,000 ms, 1000L *
	 * 12500 / 30000 = 416, and the countdown text is 30 - 12 = 18 seconds. The long factor stops
	 * the product overflowing for positions above about 2,147,483 ms. When the duration is not yet
	 * known (0 or less), nothing is updated, but the position is still returned for scheduling.
	 */
	public static int updateProgressView(VmaxNativeVastView videoView, ProgressBar progressBar, TextView countText) {
		if (videoView != null) {
			int position = videoView.getCurrentPosition();
			int duration = videoView.getDuration();

			if (progressBar != null) {
				if (duration > 0) {
					progressBar.setProgress((int) (1000L * position / duration));
					String text = "" + (duration / 1000 - position / 1000);
					countText.setText(text);
				}
			}
			return position;
		}
		return 0;
	}

	public boolean isNativeFullscreen() {
		return isFullscreen;
	}
	
	public boolean isStartVideoFired() {
		return startFired;
	}

	public boolean isVideoAlreadyPaused() {
		return videoAlreadyPaused;
	}

	public boolean isVideoAlreadyResumed() {
		return videoResumed;
	}

	public boolean isVideoCompleted() {
		return videoCompleted;
	}

	public final void showFullscreenPopup() {
		try {
			Context c = adView.getContext();
			// The ad view may be wrapped in a MutableContextWrapper, so the base context is
			// unwrapped. If that context is not an Activity, the cast throws and the outer catch
			// only logs.
			if (adView.getContext() instanceof MutableContextWrapper)
				c = ((MutableContextWrapper) adView.getContext()).getBaseContext();
			WeakReference<Activity> targetActivityReference = new WeakReference<Activity>((Activity) c);
			boolean isTargetActivityFinished = false;
			// isDestroyed exists only from API 17, so older devices check isFinishing alone.
			if (Build.VERSION.SDK_INT >= 17) {
				isTargetActivityFinished = targetActivityReference.get().isDestroyed();
			}
			Log.i("vmax", "WeakReference Activity isTargetActivityFinished: " + isTargetActivityFinished);
			if (targetActivityReference.get() != null && !targetActivityReference.get().isFinishing()
					&& !isTargetActivityFinished) {
				Log.i("vmax", "WeakReference Activity.");
				// The popup is shown 100 ms later, on the looper of the thread that called this
				// method.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							fullscreenPopup.showAtLocation(adView, Gravity.CENTER, 0, 0);
							// Playback starts here only if the video has not started yet (position
							// 0 or less); an ad expanded before it played starts in full screen.
							if (videoView != null && videoView.getCurrentPosition() <= 0) {
								videoView.start();
								scheduleProgressUpdates(10 * 60 * 60 * 1000);
								startFired = true;
							}
						} catch (Exception ex) {
							Log.i("vmax", "WeakReference icon Popup showAtLocation ." + ex.getMessage());
						}
					}

				}, 100);
			} else {
				Log.i("vmax", "Cannot show icon PopUp on finish of Activity.");
			}
		} catch (Exception ex) {
			ex.printStackTrace();

			Log.i("vmax", "WeakReference icon: " + ex.getMessage());
		}
	}

	/**
	 * Looks up the tracking URLs for the event type and hands them to the firer. If no list
	 * exists, the size call throws and is caught, so nothing is fired.
	 */
	public final void fireVastEvent(String type) {
		VastEventFirer vastFirer = new VastEventFirer();
		try {
			List<String> vastEventUrls = vastAdData.getEventUrls(type);
			for (int i = 0; i < vastEventUrls.size(); i++) {
				Log.d("vmax", "Firing VAST Event: " + type + " VAST url=" + vastEventUrls.get(i));
			}
			vastFirer.fireEventUrls(vastEventUrls);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void startTimeoutTimer() {
		// Counts down adView.getTimeOut() milliseconds; the one-second ticks are ignored.
		// onPrepared and onError also call onFinish directly before cancelling the timer.
		timeoutTimer = new CountDownTimer(adView.getTimeOut(), 1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				Log.i("vmax", "Native Video Timed out ");
				// Reports failure only when preparation never finished, and stops playback on a
				// separate thread.
				if (!prepared) {
					try {
						if (nativeListener != null) {
							nativeListener.onAttachFailed("Could not prepare Video");
						}
						new Thread() {
							public void run() {
								stopPlayback();
							}
						}.start();

					} catch (Exception e) {
					}
				}
			}
		}.start();
	}

	public void loadView() {
		// A null or empty URL fires the error trackers and reports failure without touching the
		// player.
		if (!TextUtils.isEmpty(videoUrl)) {
			launchVastVideo(videoUrl);
		} else {
			fireErrorTrackers();
			if (nativeListener != null) {
				nativeListener.onAttachFailed("Could not prepare Video. Video Url missing.");
			}

		}
	}

	public final void stopPlayback() {
		try {
			if (videoView != null)
				videoView.stopPlayback();
		} catch (Exception e) {
		}
	}

	public void onClick(View v) {
		
		Log.i("vmax", "MediaView onclick");
		// Views are matched by ids resolved from their resource names. The small-screen button
		// dismisses the popup, which runs the dismiss listener set in expandToFullscreen.
		if (v.getId() == getResources().getIdentifier("replayLayout", "id", getContext().getPackageName())) {
			replayVideo();
		} else if (v.getId() == getResources().getIdentifier("smallscreenLayout", "id", getContext().getPackageName())) {
			fullscreenPopup.dismiss();
		} else {

			// In full screen only a tap on the video opens the link. Inline, any other registered
			// tap expands the video.
			if (isFullscreen) {
				if (v.getId() == getResources().getIdentifier("vv_vast_video", "id", getContext().getPackageName())) {
					try {
						fireClickTrackers();
						if (linkUrl != null && !TextUtils.isEmpty(linkUrl)) {
							Uri parsedUri;
							Intent intent;
							parsedUri = Uri.parse(linkUrl);
							// An intent: link is parsed as an Intent. Its component and selector
							// are cleared and the browsable category is added, so it resolves only
							// through browsable intent filters.
							if ("intent".equals(parsedUri.getScheme())) {
								intent = Intent.parseUri(linkUrl, Intent.URI_INTENT_SCHEME);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.setComponent(null);
								// setSelector exists only from API 15.
								if (Build.VERSION.SDK_INT >= 15) {
									intent.setSelector(null);
								}
								boolean isIntentAvailable = IntentUtils.deviceCanHandleIntent(getContext(), intent);
								Log.d("vmax", "Deeplink deviceCanHandleIntent for VAST=" + isIntentAvailable);
								if (isIntentAvailable) {
									getContext().startActivity(intent);
									vastAdData.onAdClicked();
									// With a video view listener, the popup closes and the flag
									// stops the dismiss listener from reporting a minimize.
									// Without one, return skips didVideoInteracted and the popup
									// stays open.
									if (videoViewListener != null) {
										dismissedFromFullscreen = true;
										fullscreenPopup.dismiss();
									} else {
										return;
									}
								} else {
									// If no app can handle the intent, its browser_fallback_url
									// extra is opened instead, when an activity can show it.
									String fallbackUrl = intent.getStringExtra("browser_fallback_url");
									Log.d("vmax", "Deeplink fallbackUrl=" + fallbackUrl);

									boolean isFallBackUrlAvailable = IntentUtils.isIntentActivityAvailable(
											getContext(), fallbackUrl);

									if (isFallBackUrlAvailable) {
										intent = new Intent(Intent.ACTION_VIEW);
										intent.setData(Uri.parse(fallbackUrl));
										getContext().startActivity(intent);
										vastAdData.onAdClicked();
										if (videoViewListener != null) {
											dismissedFromFullscreen = true;
											fullscreenPopup.dismiss();
										} else {
											return;
										}
									} else {
										return;
									}
								}

							} else {
								boolean isIntentAvailable = IntentUtils.isIntentActivityAvailable(getContext(),
										linkUrl);
								Log.d("vmax", "isIntentAvailable=" + isIntentAvailable);
								if (isIntentAvailable) {
									// The helper returns a CustomTabLauncher, an Intent, or null,
									// and each case is handled. A custom tab is opened through
									// launchUrl; otherwise the intent is started directly.
									Object customTabSetting = Utility.handleChromeandExternalClick(getContext());
									boolean customTabFlag = false;
									if (customTabSetting instanceof CustomTabLauncher) {
										intent = ((CustomTabLauncher) customTabSetting).intent;
										customTabFlag = true;
									} else if (customTabSetting != null)
										intent = (Intent) customTabSetting;
									else
										intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(parsedUri);
									if (customTabFlag) {
										((CustomTabLauncher) customTabSetting).launchUrl(getContext(), Uri.parse(parsedUri
												.toString()));
									} else {
										getContext().startActivity(intent);
									}

									vastAdData.onAdClicked();
									if (videoViewListener != null) {
										dismissedFromFullscreen = true;
										fullscreenPopup.dismiss();
									} else {
										return;
									}
								} else {
									return;
								}
							}

							// Reached only after a link was opened and a listener exists.
							if (videoViewListener != null) {
								videoViewListener.didVideoInteracted();
							}
						}
					} catch (Exception ex) {
					}

				}

			} else {
				// The ad data is told about the expansion before the flag flips and the popup is
				// built.
				vastAdData.onVideoExpanded();
				Log.i("vmax", "MediaView onclick expand");
				isFullscreen = true;
				expandToFullscreen();
			}
		}

	}

	public void onCompletion(MediaPlayer mp) {
		try {
			// The complete event fires at most once per ad data: the ad-data flag stays set across
			// replays, so a replayed video does not fire it again. completionBlocked suppresses it
			// altogether.
			if (!videoCompleted && !completionBlocked) {
				if (vastAdData.isCompleteEventFired() == false) {
					fireVastEvent("complete");
					vastAdData.setCompleteEventFired(true);
				}
			}
			videoCompleted = true;
			videoEnded = true;
			vastAdData.setVideoCompleted(true);
			replayLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.INVISIBLE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onError(MediaPlayer player, int errorType, int burnedIn) {
		boolean failureReported = false;
		try {
			if (timeoutTimer != null) {
				// Computed before calling onFinish, because onFinish already reports failure when
				// preparation is unfinished; this stops a second onAttachFailed below.
				failureReported = !prepared && nativeListener != null;
				timeoutTimer.onFinish();
				timeoutTimer.cancel();
				timeoutTimer = null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		videoView.setVisibility(View.INVISIBLE);
		replayLayout.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		errorText.setVisibility(View.VISIBLE);
		fullscreenLayout.setVisibility(View.GONE);
		if (nativeListener != null && !failureReported) {
			nativeListener.onAttachFailed("Error occured in video");
		}
		Log.i("vmax", "onError what: " + errorType + " onError extra: " + burnedIn);

		fireErrorTrackers();
		return true;
	}

	public void onPrepared(MediaPlayer mp) {
		try {
			Log.i("vmax", "onPrepared vast view");
			prepared = true;
			// The player is kept for handlePauseVideo and handleResumeVideo, which read and seek
			// it directly.
			mediaPlayer = mp;
			
			try {
				// Since prepared is already true, calling onFinish here only logs before the timer
				// is cancelled.
				if (timeoutTimer != null) {
					timeoutTimer.onFinish();
					timeoutTimer.cancel();
					timeoutTimer = null;
				}

			} catch (Exception ex) {
			}

			if (nativeListener != null) {
				nativeListener.onAttachSuccess(null);
			}

			if (muted) {
				videoView.setVolume(0f);
			} else {
				videoView.setVolume(1f);
			}

			videoView.setFocusable(true);
			videoView.setFocusableInTouchMode(true);
			fullscreenLayout.setVisibility(View.VISIBLE);
			videoView.setOnClickListener(this);
			
			// If the video had completed, the flag is reset so a later completion is handled
			// again; otherwise any running progress task is cancelled.
			if (!videoCompleted) {
				if (prepareTask != null) {
					prepareTask.cancel(true);
				}
			} else {
				videoCompleted = false;
			}

			loadingBar.setVisibility(View.GONE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The creativeView URLs join the impression list and are fired together with it. The list is
	 * then cleared, so a second call fires only URLs added since. URLs from
	 * addBodyImpressionToImpressionList must be added before this call to be included.
	 */
	public void performImpressionTask() {
		VastEventFirer vastFirer = new VastEventFirer();
		List<String> vastEventUrls = vastAdData.getEventUrls("creativeView");

		if (vastEventUrls != null && vastEventUrls.size() > 0) {
			vastAdData.getImpressionUrls().addAll(vastEventUrls);
		}

		for (int i = 0; i < vastAdData.getImpressionUrls().size(); i++) {
			Log.d("vmax", "Firing VAST Event: Impression VAST url=" + vastAdData.getImpressionUrls().get(i));
		}

		vastFirer.fireImpressionUrls(vastAdData.getImpressionUrls());

		if (vastAdData != null && vastAdData.getImpressionUrls() != null) {
			vastAdData.getImpressionUrls().clear();
		}
		if (vastAdData != null) {
			vastAdData.onImpressionsFired();
		}

	}

	public void playMediaView() {
		autoPlay = true;
		startVideo();
	}

	/**
	 * Cancels the progress task, clears it and notifies the ad data.
	 */
	public final void cancelPrepareTask() {
		if (prepareTask != null)
			prepareTask.cancel(true);
		prepareTask = null;
		// The ad data is notified even when no task existed.
		vastAdData.onProgressTaskCancelled();

	}

	public final void replayVideo() {
		replayLayout.setVisibility(View.GONE);
		// Clearing the flag lets pause and resume handle the controls as for a first play; the
		// ad-data complete flag still stops a second complete event.
		videoCompleted = false;
		progressLayout.setVisibility(View.VISIBLE);
		scheduleProgressUpdates(10 * 60 * 60 * 1000);
		videoView.seekTo(0);
		videoView.start();

	}

	public void sendStatusForAdInView() {
		// Sends status 2 once, then waits until the next pause sets the flag again.
		if (adViewStatusPending) {
			vastAdData.sendAdViewStatus(2);
			adViewStatusPending = false;
		}

	}

	public void setAutoPlayMode(boolean setAutoPlayMode) {
		autoPlay = setAutoPlayMode;
	}

	public void setLinkURL(String url) {
		linkUrl = url;
	}

	public void setNativeViewListener(NativeViewListener listener) {
		nativeListener = listener;
	}

	/**
	 * Only pauses the view: no pause event is fired and no position is saved in pauseState.
	 */
	public void setOnBackPressed() {
		if (videoView != null) {
			videoView.pause();
		}
	}

	public void setVmaxNativeVideoViewListener(VmaxNativeVideoViewListener listener) {
		videoViewListener = listener;
	}

	/**
	 * Playback needs at least 50 percent of this view to be visible; at 49 nothing happens. After
	 * a first start, later calls go to handleResumeVideo. Before that, the video starts only when
	 * autoPlay is true, and playMediaView forces it true.
	 */
	public void startVideo() {
		boolean startVideo = false;
		int visibility = NativeAdData.getVisiblePercentage(VmaxNativeMediaView.this);
		if (visibility >= 50) {
			startVideo = true;
		} else {
			startVideo = false;
		}
		if (startVideo) {
			if (startFired) {
				handleResumeVideo();

			} else {
				if (autoPlay) {
					videoView.start();
					progressLayout.setVisibility(View.VISIBLE);
					scheduleProgressUpdates(10 * 60 * 60 * 1000);
					// The progress task receives the ad data and the skip time, and
					// cleanIfMediaAlreadyPlaying or cancelPrepareTask can cancel it.
					prepareTask = new VastProgressTask(videoView);
					prepareTask.execute(vastAdData, skipTime);
					startFired = true;
					vastAdData.onVideoStarted();
				}
			}
		}
	}

	public final void expandToFullscreen() {
		try {

			// The popup is focusable and its content is replaced by the video container below. It
			// is shown from showFullscreenPopup after a short delay.
			fullscreenPopup = new PopupWindow(adView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

			fullscreenPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			fullscreenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {

					Log.i("vmax", "popup dismissed");

					// A view can have only one parent, so the container is taken out of the popup
					// before it is added back to this layout.
					if (videoContainer.getParent() != null) {
						((ViewGroup) videoContainer.getParent()).removeView(videoContainer);
					}

					if (videoViewListener != null) {
						if (!dismissedFromFullscreen) {
							videoViewListener.onVideoMinimized();
						}

					}

					vastAdData.onVideoCollapsed();
					addView(videoContainer);

					videoContainer.requestFocus();

					isFullscreen = false;
					videoView.setFullScreen(false);
					smallscreenLayout.setVisibility(View.GONE);
					if (videoView != null) {
						videoView.setVisibility(View.VISIBLE);
					}
					fullscreenLayout.setVisibility(View.VISIBLE);
					// Full screen forces full volume, so the caller's mute setting is applied
					// again when the popup is dismissed.
					if (muted) {
						videoView.setVolume(0f);
					} else {
						videoView.setVolume(1f);
					}
				}
			});

			if (videoViewListener != null) {
				videoViewListener.onVideoMaximised();
			}

			// The container is detached from this layout before it becomes the popup's content.
			if (videoContainer.getParent() != null) {
				((ViewGroup) videoContainer.getParent()).removeView(videoContainer);
			}
			smallscreenLayout.setVisibility(View.VISIBLE);
			dismissedFromFullscreen = false;
			fullscreenLayout.setVisibility(View.GONE);
			fullscreenPopup.setContentView(videoContainer);
			videoView.setFullScreen(true);
			videoView.setVolume(1f);
			showFullscreenPopup();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds the given URLs to the impression list, which performImpressionTask fires and then
	 * clears.
	 */
	public void addBodyImpressionToImpressionList(List<String> impressionUrls) {
		if (vastAdData != null && vastAdData.getImpressionUrls() != null) {
			vastAdData.getImpressionUrls().addAll(impressionUrls);
		}
	}

	public final void fireClickTrackers() {
		VastEventFirer vastFirer = new VastEventFirer();
		try {

			vastFirer.fireClickUrls(vastAdData.getClickTrackingUrls());

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Error URLs fire only when the ad data carries error info.
	 */
	public final void fireErrorTrackers() {
		VastEventFirer vastFirer = new VastEventFirer();
		VastAdErrorInfo errorInfo = (VastAdErrorInfo) vastAdData.getErrorInfo();
		if (errorInfo != null)
			vastFirer.fireErrorUrls(vastAdData.getErrorUrls());
	}

	public interface VmaxNativeVideoViewListener {
		void onVideoMinimized();

		void onVideoMaximised();

		void didVideoInteracted();
	}
}
