/*
 * Shows a native ad as a small tappable image tile plus a full-screen popup that has separate
 * portrait and landscape layouts. The constructor creates the popup and measures the screen.
 * setNativeAd, or prepareAd on the isUnityPresent/isCocos2dPresent paths, picks image URLs and
 * text from the ad, inflates two layouts sized by screen, and hands them to bindLayouts, which
 * fills views and queues image downloads that an ImageLoader runs before the listener hears
 * success or failure. Showing goes through displayPopupWindow: the partner's media view is moved
 * into the layout for the current orientation and showAtLocation is posted; orientation callbacks
 * dismiss the popup and re-show the other layout. State shared across these steps includes
 * popupVisible, the four image param arrays and popupShownOnce.
 */
package com.dorvero.android.ads.nativeHelper.Icon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.ImageLoader;
import com.dorvero.android.ads.api.NativeImageDownload;
import com.dorvero.android.ads.api.NativeImageDownloadListener;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.nativeads.NativeViewListener;
import com.dorvero.android.ads.nativeads.VmaxNativeMediaView;
import com.dorvero.android.ads.nativeads.VmaxNativeMediaView.VmaxNativeVideoViewListener;
import com.dorvero.android.ads.util.IntentUtils;
import com.dorvero.android.ads.util.Utility;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.CustomTabLauncher;
import unnamed.NativeAdData;

/**
 * Holds one ad and every view built for it, so one instance serves one ad for its whole life;
 * fields are filled in stages (constructor, then setNativeAd or prepareAd, then bindLayouts) and
 * later methods assume the earlier stages ran.
 */
public class VmaxNativeIcon {

	public NativeAdData nativeAd;
	/**
	 * Compared by exact, case-sensitive equality against "Vmax", "facebook", "admob", "flurry" and
	 * "inmobi" to choose media handling, label visibility and click wiring; null takes the default
	 * branches.
	 */
	public String partnerName;
	/**
	 * Opened by the ad-choice image clicks in both layouts; null or empty makes those clicks do
	 * nothing.
	 */
	public String adChoiceUrl;
	public String title = "", ctaText = "", bodyText = "";

	/**
	 * Recomputed each time setMediaLayout runs its "inmobi" branch, from whether that partner's
	 * class loads by name.
	 */
	public boolean inmobiAvailable;
	public VmaxAdView adView;
	/**
	 * Found by name in the constructor; when loading or constructing fails, this and
	 * mediaViewInstance stay null and mediaViewAvailable is false. setAutoplay is later invoked on
	 * mediaViewInstance, not on the view placed in the layout.
	 */
	public Class mediaViewClass = null;
	public Object mediaViewInstance = null;
	/**
	 * Both take nativeAd.getMediaView() only when mediaViewAvailable; the "facebook" media
	 * branches require both to be non-null.
	 */
	public Object fbMediaPortrait = null;
	public Object fbMediaLandscape = null;
	public boolean mediaViewAvailable;
	/**
	 * Created once in the constructor; its content view is swapped between portraitLayout and
	 * landscapeLayout on each display and orientation change.
	 */
	public PopupWindow popupWindow;
	public String defaultStyleName = "vmax_iconPopup";
	/**
	 * Read by prepareAd: null gives the popup a plain ColorDrawable, a non-empty name looks up
	 * that style, and an empty string leaves the background untouched.
	 */
	public String customStyleName = null;
	public Class inmobiClass = null;

	public Object inmobiMediaView = null;

	public Context context;

	/**
	 * The RelativeLayout given to renderIntoGroup; bindLayouts adds iconView to it and passes it
	 * to onAttachSuccess.
	 */
	public ViewGroup containerGroup;
	/**
	 * After bindLayouts these are the same objects as portraitLayout and landscapeLayout; they are
	 * the views registered for interaction.
	 */
	public RelativeLayout portraitContainer;
	public RelativeLayout landscapeContainer;

	/**
	 * Set only for partner "Vmax", both from nativeAd.getMediaView(); the dismiss listener and the
	 * media-layout methods require all four of these and the two media layouts to be non-null
	 * before touching video.
	 */
	public VmaxNativeMediaView vmaxPortraitMedia = null, vmaxLandscapeMedia = null;

	/**
	 * Created lazily by queueImageDownload and never cleared in this class, so later media-layout
	 * calls add to the same set.
	 */
	public HashSet<NativeImageDownload> imageDownloads;
	/**
	 * Built by setNativeAd from the imageElement size in dp; used both for iconView and for adding
	 * it to containerGroup.
	 */
	public ViewGroup.LayoutParams iconLayoutParams;
	public NativeViewListener listener;
	/**
	 * Must be "imageIcon", "imageMain" or "imageMedium"; it chooses the tile image and, in
	 * setNativeAd, the tile size, and any other value makes rendering fail with onAttachFailed.
	 */
	public String imageElement = "imageIcon"; // imageMain

	// iconDimensions
	public int landscapeWidth, landscapeHeight;
	public RelativeLayout portraitLayout, landscapeLayout;
	public ImageView iconView;
	/**
	 * Set after a successful showAtLocation; cleared whenever the popup is dismissed.
	 */
	public boolean popupVisible = false;

	public ImageView portraitIcon, portraitImage, landscapeIcon, landscapeImage, closeButton, portraitAdChoice, landscapeAdChoice;
	public RelativeLayout portraitMediaLayout, landscapeMediaLayout;
	public Button portraitCta, landscapeCta;
	public TextView portraitDesc, landscapeTitle, landscapeDesc, portraitAdSource, adSourcePortrait;
	public TextView adSourceLandscape;
	/**
	 * Pixel size of the Activity's default display, read once at construction and not refreshed on
	 * rotation.
	 */
	public int screenWidth, screenHeight;

	// params
	public Object[] primaryImageParams = new Object[3];
	public Object[] secondaryImageParams = new Object[3];
	/**
	 * Filled with a 15x15 size only when the ad has an ad-choice image URL; otherwise slot 0 keeps
	 * its earlier value.
	 */
	public Object[] adChoiceParams = new Object[3];
	public Object[] iconImageParams = new Object[3];
	public TextView portraitSponsored;

	/**
	 * Record which layout size was inflated, so bindLayouts can pick the close-button margin and
	 * landscape title width to match.
	 */
	public boolean portraitLarge;
	public boolean landscapeLarge;

	/**
	 * Set by the three orientation callbacks and cleared only in the dismiss listener, so it stays
	 * true when the popup was not showing to be dismissed.
	 */
	public boolean relayoutPending;

	/**
	 * Requires adView's context, or the base context of a MutableContextWrapper, to be an
	 * Activity: the metrics lookup casts it, and a ClassCastException would escape the
	 * constructor.
	 */
	public VmaxNativeIcon(VmaxAdView adView, NativeAdData nativeAd) {
		this.nativeAd = nativeAd;
		this.partnerName = nativeAd.getPartnerName();
		this.adChoiceUrl = nativeAd.getAdChoiceUrl();
		Log.i("vmax", "nativeAdPartner: " + partnerName);
		this.adView = adView;
		this.context = this.adView.getContext();
		try {
			// Loading and constructing the class by name both tests that it is present and gives
			// the instance used later for setAutoplay; any exception on the way marks it
			// unavailable.
			mediaViewClass = Class.forName("com.facebook.ads.MediaView");
			Constructor ctr = mediaViewClass.getConstructor(Context.class);
			mediaViewInstance = ctr.newInstance(this.adView.getContext());
			mediaViewAvailable = true;
		} catch (Exception e) {
			Log.i("vmax", "VmaxNativeIcon check mediaview class exception: " + e.getMessage());

			mediaViewAvailable = false;
			mediaViewClass = null;
			mediaViewInstance = null;
		}
		// set the popup windows

		popupWindow = new PopupWindow(this.adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(this.adView.getContext().getResources()
				.getIdentifier("vmax_iconPopup", "style", this.adView.getContext().getPackageName())));

		// Runs on every dismiss, including those in the orientation callbacks and close clicks.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				Log.i("vmax", "native icon popup dismissed");
				// Cleared before the early returns below, so the flag is false even while a
				// full-screen video keeps playing.
				popupVisible = false;
				if (partnerName != null && partnerName.equals("Vmax") && vmaxPortraitMedia != null && portraitMediaLayout != null
						&& landscapeMediaLayout != null && vmaxLandscapeMedia != null) {

					// Returns without pausing when in landscape with the landscape video full
					// screen, or in any other case where the portrait video is full screen; the
					// video then keeps playing outside the popup.
					if ((VmaxNativeIcon.this.adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
							&& vmaxLandscapeMedia.isFullscreen) {
						return;
					} else if (vmaxPortraitMedia.isFullscreen) {
						return;
					}
				}
				if (relayoutPending) {
					relayoutPending = false;
				}
				// Otherwise pauses the video for the current orientation, since the popup that
				// showed it is gone.
				if (partnerName != null && partnerName.equals("Vmax") && vmaxPortraitMedia != null && portraitMediaLayout != null
						&& landscapeMediaLayout != null && vmaxLandscapeMedia != null) {
					if (VmaxNativeIcon.this.adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						vmaxLandscapeMedia.handlePauseVideo();
					} else {
						vmaxPortraitMedia.handlePauseVideo();
					}
				}
			}
		});

		// The MutableContextWrapper check unwraps to the base context so the Activity cast
		// succeeds when the view was created with a wrapper.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) (VmaxNativeIcon.this.adView.getContext() instanceof MutableContextWrapper ? ((MutableContextWrapper) VmaxNativeIcon.this.adView
				.getContext()).getBaseContext() : VmaxNativeIcon.this.adView.getContext())).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);

		screenWidth = displaymetrics.widthPixels;
		Log.i("vmax", "Icon device width: " + screenWidth);
		screenHeight = displaymetrics.heightPixels;
		Log.i("vmax", "Icon device height: " + screenHeight);

		// Example: on a 720x1280 portrait screen landscapeWidth becomes 1280 and landscapeHeight
		// 720.
		landscapeWidth = screenHeight;
		landscapeHeight = screenWidth;
	}

	/**
	 * Chooses the small popup icon: icon URL at 48x48, else main image at 320x200, else medium
	 * image at 320x200. With none of these, iconImageParams keeps its earlier contents and the
	 * popup icons get no download.
	 */
	public final void populateIconParams() {
		if (nativeAd.getIconImage() != null && nativeAd.getIconImage().getUrl() != null && !TextUtils.isEmpty(nativeAd.getIconImage().getUrl())) {

			iconImageParams[0] = nativeAd.getIconImage().getUrl();
			iconImageParams[1] = 48;
			iconImageParams[2] = 48;
		} else if (nativeAd.getMainImage() != null && nativeAd.getMainImage().getUrl() != null && !TextUtils.isEmpty(nativeAd.getMainImage().getUrl())) {

			iconImageParams[0] = nativeAd.getMainImage().getUrl();
			iconImageParams[1] = 320;
			iconImageParams[2] = 200;
		} else if (nativeAd.getMediumImage() != null && nativeAd.getMediumImage().getUrl() != null && !TextUtils.isEmpty(nativeAd.getMediumImage().getUrl())) {

			iconImageParams[0] = nativeAd.getMediumImage().getUrl();
			iconImageParams[1] = 320;
			iconImageParams[2] = 200;
		}
	}

	/**
	 * Wires the view tagged "vmaxAdClose", if present, to dismiss the popup; a missing view or any
	 * error leaves it unwired. The dismiss listener clears popupVisible.
	 */
	public final void setupCloseClick(View contentView) {
		try {
			// findViewWithTag returns the first match in the subtree; if it is not an ImageView
			// the cast throws and the catch below leaves the close unwired.
			ImageView img = (ImageView) contentView.findViewWithTag("vmaxAdClose");
			if (img == null)
				return;

			img.setClickable(true);
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dismissExpandView();

				}

			});
		} catch (Exception di) {
		}

	}

	/**
	 * Called by setNativeAd with a fresh container. It gathers image params and text from the ad,
	 * inflates both layouts and passes them to bindLayouts; any exception is reported once through
	 * handleRenderFailure and onAttachFailed.
	 */
	public final void renderIntoGroup(ViewGroup group) {

		try {
			this.containerGroup = group;
			// The tile image follows imageElement strictly with no fallback: "imageMain" with no
			// main image URL fails here even if an icon URL exists.
			if (imageElement.equals("imageIcon") && nativeAd.getIconImage() != null && nativeAd.getIconImage().getUrl() != null
					&& !TextUtils.isEmpty(nativeAd.getIconImage().getUrl())) {

				primaryImageParams[0] = nativeAd.getIconImage().getUrl();
				primaryImageParams[1] = 48;
				primaryImageParams[2] = 48;
			} else if (imageElement.equals("imageMain") && nativeAd.getMainImage() != null && nativeAd.getMainImage().getUrl() != null
					&& !TextUtils.isEmpty(nativeAd.getMainImage().getUrl())) {

				primaryImageParams[0] = nativeAd.getMainImage().getUrl();
				primaryImageParams[1] = 320;
				primaryImageParams[2] = 200;
			} else if (imageElement.equals("imageMedium") && nativeAd.getMediumImage() != null && nativeAd.getMediumImage().getUrl() != null
					&& !TextUtils.isEmpty(nativeAd.getMediumImage().getUrl())) {

				primaryImageParams[0] = nativeAd.getMediumImage().getUrl();
				primaryImageParams[1] = 320;
				primaryImageParams[2] = 200;
			} else {

				if (nativeAd != null) {
					nativeAd.handleRenderFailure(this.adView);
				}

				if (listener != null)
					listener.onAttachFailed("Cannot display " + imageElement + " ,Insufficient native elements.");

				return;
			}

			// The popup icon has its own fallback chain, independent of imageElement.
			populateIconParams();

			// The large image prefers the main image; the medium image is tried below only if this
			// left slot 0 empty and no media views were obtained.
			if (nativeAd.getMainImage() != null && nativeAd.getMainImage().getUrl() != null && !TextUtils.isEmpty(nativeAd.getMainImage().getUrl())) {

				secondaryImageParams[0] = nativeAd.getMainImage().getUrl();
				secondaryImageParams[1] = 320;
				secondaryImageParams[2] = 200;
			}

			// Both fields take the same getMediaView result; they are null when the class probe
			// failed or the call throws.
			if (mediaViewAvailable) {
				try {
					this.fbMediaPortrait = this.nativeAd.getMediaView();
					this.fbMediaLandscape = this.nativeAd.getMediaView();
				} catch (Exception ex) {
					this.fbMediaLandscape = null;
					this.fbMediaPortrait = null;
				}
			} else {
				this.fbMediaLandscape = null;
				this.fbMediaPortrait = null;
			}

			// The cast requires the ad's media view to be a VmaxNativeMediaView; a
			// ClassCastException goes to the outer catch and fails the render.
			if (partnerName != null && partnerName.equals("Vmax") && nativeAd.getMediaView() != null) {
				vmaxPortraitMedia = (VmaxNativeMediaView) nativeAd.getMediaView();

				vmaxLandscapeMedia = (VmaxNativeMediaView) nativeAd.getMediaView();

				vmaxPortraitMedia.setVmaxNativeVideoViewListener(new VmaxNativeVideoViewListener() {

					@Override
					public void didVideoInteracted() {
						Log.i("vmax", "didVideoInteracted");
					}

					// The dismiss may pause the video through the dismiss listener when it is not
					// yet full screen, so resuming afterwards keeps it playing in the maximised
					// view.
					@Override
					public void onVideoMaximised() {
						dismissExpandView();
						vmaxPortraitMedia.handleResumeVideo();
					}

					// Re-shows the ad through the route that matches the host flags, in the same
					// order of checks used elsewhere.
					@Override
					public void onVideoMinimized() {

						Log.i("vmax", "onVideoMinimized");
						if (VmaxAdView.isUnityPresent)
							showUnityNativeIconAd();
						else if (VmaxAdView.isCocos2dPresent)
							showCocos2dNativeIconAd();
						else
							showIconPopup();
					}
				});

				vmaxLandscapeMedia.setVmaxNativeVideoViewListener(new VmaxNativeVideoViewListener() {

					@Override
					public void didVideoInteracted() {
						Log.i("vmax", "didVideoInteracted");
					}

					@Override
					public void onVideoMaximised() {
						dismissExpandView();
						vmaxLandscapeMedia.handleResumeVideo();
					}

					@Override
					public void onVideoMinimized() {

						Log.i("vmax", "onVideoMinimized");
						if (VmaxAdView.isUnityPresent)
							showUnityNativeIconAd();
						else if (VmaxAdView.isCocos2dPresent)
							showCocos2dNativeIconAd();
						else
							showIconPopup();
					}
				});
			}
			// Medium-image fallback for the large image, used only when the media views were not
			// both obtained.
			if (this.fbMediaLandscape != null && this.fbMediaPortrait != null) {
				Log.i("vmax", "get fb media image");
			} else {
				if (secondaryImageParams[0] == null && nativeAd.getMediumImage() != null && nativeAd.getMediumImage().getUrl() != null
						&& !TextUtils.isEmpty(nativeAd.getMediumImage().getUrl())) {
					Log.i("vmax", "get other image: Medium");
					secondaryImageParams[0] = nativeAd.getMediumImage().getUrl();
					secondaryImageParams[1] = 320;
					secondaryImageParams[2] = 200;

				}
			}

			// These may be null; TextView.setText(null) shows empty text, and a null or empty CTA
			// later hides the portrait CTA button.
			title = nativeAd.getTitle();
			ctaText = nativeAd.getCtaText();

			if (nativeAd.getAdChoiceImage() != null && nativeAd.getAdChoiceImage().getUrl() != null && !TextUtils.isEmpty(nativeAd.getAdChoiceImage().getUrl())) {

				adChoiceParams[0] = nativeAd.getAdChoiceImage().getUrl();
				adChoiceParams[1] = 15;
				adChoiceParams[2] = 15;
			}

			bodyText = nativeAd.getDescription();

			LayoutInflater inflater = (LayoutInflater) adView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout viewLayout = null, landScapeLayout = null;
			// Example: a 480x320 screen has both sides at most 480 and gets the small "vmax_icon"
			// layout; 720x1280 gets "vmax_icon_480".
			if ((screenWidth <= 480) && (screenHeight <= 480)) {
				portraitLarge = false;
				Log.i("vmax", "Load 240x320 icon popup Ad");
				viewLayout = (RelativeLayout) inflater.inflate(adView.getContext().getResources()
						.getIdentifier("vmax_icon", "layout", adView.getContext().getPackageName()), null);

			} else {
				portraitLarge = true;
				Log.i("vmax", "Load 320x480 icon popup Ad");
				viewLayout = (RelativeLayout) inflater.inflate(adView.getContext().getResources()
						.getIdentifier("vmax_icon_480", "layout", adView.getContext().getPackageName()), null);

			}

			portraitLayout = viewLayout;

			// Uses the swapped dimensions. Example: 720x1280 gives landscapeWidth 1280 and
			// landscapeHeight 720, so the small "vmax_icon_landscape" is used; 1080x1920 gives
			// landscapeHeight 1080, above 800, so the large layout is used.
			if ((landscapeWidth >= 480) && (landscapeHeight <= 800)) {

				Log.i("vmax", "Load 320x240 icon popup Ad");
				landscapeLarge = false;
				landScapeLayout = (RelativeLayout) inflater.inflate(adView.getContext().getResources()
						.getIdentifier("vmax_icon_landscape", "layout", adView.getContext().getPackageName()), null);

			} else {
				Log.i("vmax", "Load 480x320 icon popup Ad");
				landscapeLarge = true;
				landScapeLayout = (RelativeLayout) inflater.inflate(adView.getContext().getResources()
						.getIdentifier("vmax_icon_480_landscape", "layout", adView.getContext().getPackageName()), null);

			}
			landscapeLayout = landScapeLayout;

			// bind the views

			bindLayouts(portraitLayout, landscapeLayout);
		}

		catch (Exception e) {
			// Reached also when a layout name resolves to no resource and inflation throws, or the
			// inflated root is not a RelativeLayout.
			e.printStackTrace();
			if (nativeAd != null) {
				nativeAd.handleRenderFailure(this.adView);
			}

			if (listener != null)
				listener.onAttachFailed(e.getMessage());

			return;
		}
	}

	/**
	 * Dismissing fires the dismiss listener, which clears popupVisible and may pause the video.
	 */
	public void dismissExpandView() {

		Log.i("vmax", "native icon ad dismissExpandView");

		if (popupWindow != null) {
			this.popupWindow.dismiss();
		}

	}

	/**
	 * Looks up views by resource name in both layouts, wires ad-choice and close clicks, sets text
	 * and labels, queues image downloads, then adds the tile and runs the downloads, whose result
	 * goes to the listener. A missing title, CTA, description, close or ad-choice view throws and
	 * reports failure through the catch at the end.
	 */
	public final void bindLayouts(RelativeLayout portraitLayout, RelativeLayout landscapeLayout) {
		try {
			this.portraitContainer = portraitLayout;
			this.landscapeContainer = landscapeLayout;

			if (partnerName != null && partnerName.equals("admob")) {
				this.portraitContainer.setTag("Icon");
				this.landscapeContainer.setTag("Icon");
			}
			TextView portraitTitle = (TextView) portraitLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_title", "id", adView.getContext().getPackageName()));
			portraitIcon = (ImageView) portraitLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_icon", "id", adView.getContext().getPackageName()));
			portraitCta = (Button) portraitLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_cta", "id", adView.getContext().getPackageName()));
			portraitImage = (ImageView) portraitLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_image", "id", adView.getContext().getPackageName()));

			portraitAdChoice = (ImageView) portraitLayout.findViewById(context.getResources().getIdentifier("vmax_adchoice", "id",
					context.getPackageName()));

			portraitSponsored = (TextView) portraitLayout.findViewById(context.getResources().getIdentifier("vmax_sponsored", "id",
					context.getPackageName()));
			adSourcePortrait = (TextView) portraitLayout.findViewById(context.getResources().getIdentifier("adSource", "id",
					context.getPackageName()));

			// An Intent result from Utility.handleChromeandExternalClick is started with the
			// ad-choice URL as its data; any other result is used as a CustomTabLauncher, whose
			// intent gets the data and whose startChrome opens the URL.
			portraitAdChoice.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ((adChoiceUrl != null && !TextUtils.isEmpty(adChoiceUrl))) {
						Uri uri = Uri.parse(adChoiceUrl);

						Object chromeExternalObj = Utility.handleChromeandExternalClick(context);

						Intent browserIntent = null;
						int intentType = 0;
						if (chromeExternalObj != null && chromeExternalObj instanceof Intent) {
							browserIntent = (Intent) chromeExternalObj;
							intentType = 0;
						} else {
							browserIntent = ((CustomTabLauncher) chromeExternalObj).intent;
							intentType = 1;
						}
						browserIntent.setData(Uri.parse(uri.toString()));
						if (intentType != 0) {
							((CustomTabLauncher) chromeExternalObj).startChrome(context, Uri.parse(uri.toString()));
						} else {
							context.startActivity(browserIntent);
						}

					}
				}
			});

			// Used below by the posted runnables that resize it, as well as by this click
			// listener.
			closeButton = (ImageView) portraitLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_close_iconAd", "id", adView.getContext().getPackageName()));

			// Marks the popup hidden before dismissing.
			closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					popupVisible = false;
					dismissExpandView();

				}
			});
			portraitMediaLayout = (RelativeLayout) portraitLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("fb_media_view", "id", adView.getContext().getPackageName()));
			portraitDesc = (TextView) portraitLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_desc", "id", adView.getContext().getPackageName()));

			landscapeTitle = (TextView) landscapeLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_title", "id", adView.getContext().getPackageName()));
			landscapeIcon = (ImageView) landscapeLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_icon", "id", adView.getContext().getPackageName()));
			landscapeCta = (Button) landscapeLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_cta", "id", adView.getContext().getPackageName()));
			landscapeImage = (ImageView) landscapeLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_image", "id", adView.getContext().getPackageName()));
			ImageView closebutton = (ImageView) landscapeLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_close_iconAd", "id", adView.getContext().getPackageName()));
			closebutton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					popupVisible = false;
					dismissExpandView();

				}
			});
			landscapeAdChoice = (ImageView) landscapeLayout.findViewById(context.getResources().getIdentifier("vmax_adchoice", "id",
					context.getPackageName()));

			// Despite its name this is the landscape layout's "vmax_sponsored" view, the
			// counterpart of portraitSponsored.
			portraitAdSource = (TextView) landscapeLayout.findViewById(context.getResources().getIdentifier("vmax_sponsored", "id",
					context.getPackageName()));

			adSourceLandscape = (TextView) landscapeLayout.findViewById(context.getResources().getIdentifier("adSource", "id",
					context.getPackageName()));

			landscapeAdChoice.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ((adChoiceUrl != null && !TextUtils.isEmpty(adChoiceUrl))) {
						Uri uri = Uri.parse(adChoiceUrl);
						Object chromeExternalObj = Utility.handleChromeandExternalClick(context);

						Intent browserIntent = null;
						int intentType = 0;
						if (chromeExternalObj != null && chromeExternalObj instanceof Intent) {
							browserIntent = (Intent) chromeExternalObj;
							intentType = 0;
						} else {
							browserIntent = ((CustomTabLauncher) chromeExternalObj).intent;
							intentType = 1;
						}
						browserIntent.setData(Uri.parse(uri.toString()));
						if (intentType != 0) {
							((CustomTabLauncher) chromeExternalObj).startChrome(context, Uri.parse(uri.toString()));
						} else {
							context.startActivity(browserIntent);
						}

					}
				}
			});
			landscapeMediaLayout = (RelativeLayout) landscapeLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("fb_media_view", "id", adView.getContext().getPackageName()));

			landscapeDesc = (TextView) landscapeLayout.findViewById(adView.getContext().getResources()
					.getIdentifier("vmax_desc", "id", adView.getContext().getPackageName()));

			// The portrait CTA is hidden when there is no CTA text, but the landscape CTA is
			// always given the text as is.
			portraitTitle.setText(title);
			if (ctaText != null && !TextUtils.isEmpty(ctaText)) {
				portraitCta.setText(ctaText);
			} else {
				portraitCta.setVisibility(View.GONE);
			}
			portraitDesc.setText(bodyText);
			landscapeTitle.setText(title);
			landscapeCta.setText(ctaText);
			landscapeDesc.setText(bodyText);
			// Nothing below runs without a tile image; renderIntoGroup and prepareAd return
			// earlier in that case, so on those paths this always holds.
			if (primaryImageParams[0] != null) {
				// Only hosts without the isUnityPresent or isCocos2dPresent flags get a tile;
				// tapping it opens the popup through showIconPopup.
				if (!VmaxAdView.isUnityPresent && !VmaxAdView.isCocos2dPresent) {
					iconView = new ImageView(this.context);
					queueImageDownload((String) primaryImageParams[0], iconView, (Integer) primaryImageParams[1], (Integer) primaryImageParams[2]);
					iconView.setLayoutParams(iconLayoutParams);
					iconView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.d("vmax", "On click on icon");
							showIconPopup();
						}
					});
				}
				if (portraitIcon != null && iconImageParams[0] != null)
					queueImageDownload((String) iconImageParams[0], portraitIcon, (Integer) iconImageParams[1], (Integer) iconImageParams[2]);
				if (landscapeIcon != null && iconImageParams[0] != null)
					queueImageDownload((String) iconImageParams[0], landscapeIcon, (Integer) iconImageParams[1], (Integer) iconImageParams[2]);
				// Portrait labels: "facebook" shows the ad-choice image and hides sponsored and
				// ad-source; "flurry" shows the ad-choice image and ad-source text and hides
				// sponsored; every other partner, null included, shows sponsored and hides
				// ad-source.
				if (partnerName != null && partnerName.equals("facebook")) {
					if (portraitAdChoice != null && adChoiceParams[0] != null) {
						queueImageDownload((String) adChoiceParams[0], portraitAdChoice, (Integer) adChoiceParams[1], (Integer) adChoiceParams[2]);
						portraitAdChoice.setVisibility(View.VISIBLE);
					}
					if (portraitSponsored != null) {
						portraitSponsored.setVisibility(View.GONE);
					}
					if (adSourcePortrait != null) {
						adSourcePortrait.setVisibility(View.GONE);
					}

				} else if (partnerName == null || !partnerName.equals("flurry")) {

					if (portraitSponsored != null) {
						portraitSponsored.setVisibility(View.VISIBLE);
					}
					if (adSourcePortrait != null) {
						adSourcePortrait.setVisibility(View.GONE);
					}
					// For non-null partners other than "admob" the close button is set to 30dp
					// square with a 194dp right margin in the small layout or 275dp in the large
					// one; posting applies it from the view's message queue rather than
					// immediately.
					if (partnerName != null && !partnerName.equals("admob")) {
						if (!portraitLarge)
							closeButton.post(new Runnable() {

								@Override
								public void run() {
									LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utility.convertDpToPixel(30),
											Utility.convertDpToPixel(30));
									lp.rightMargin = Utility.convertDpToPixel(194);
									closeButton.setLayoutParams(lp);
								}
							});
						else
							closeButton.post(new Runnable() {

								@Override
								public void run() {
									LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utility.convertDpToPixel(30),
											Utility.convertDpToPixel(30));
									lp.rightMargin = Utility.convertDpToPixel(275);
									closeButton.setLayoutParams(lp);
								}
							});
					}

				} else {
					if (portraitAdChoice != null && adChoiceParams[0] != null) {
						queueImageDownload((String) adChoiceParams[0], portraitAdChoice, (Integer) adChoiceParams[1], (Integer) adChoiceParams[2]);
						portraitAdChoice.setVisibility(View.VISIBLE);
					}
					if (adSourcePortrait != null && nativeAd.getAdSource() != null) {
						adSourcePortrait.setVisibility(View.VISIBLE);
						adSourcePortrait.setText(nativeAd.getAdSource());
					}
					if (portraitSponsored != null) {
						portraitSponsored.setVisibility(View.GONE);
					}

				}

				// Landscape labels follow the same three-way split as portrait; for the default
				// case the title, not the close button, is resized to 30dp high and 275dp wide
				// (small layout) or 435dp (large).
				if (partnerName != null && partnerName.equals("facebook")) {
					if (landscapeAdChoice != null && adChoiceParams[0] != null) {
						queueImageDownload((String) adChoiceParams[0], landscapeAdChoice, (Integer) adChoiceParams[1], (Integer) adChoiceParams[2]);
						landscapeAdChoice.setVisibility(View.VISIBLE);
					}
					if (portraitAdSource != null) {
						portraitAdSource.setVisibility(View.GONE);
					}

					if (adSourceLandscape != null) {
						adSourceLandscape.setVisibility(View.GONE);
					}
				} else if (partnerName == null || !partnerName.equals("flurry")) {

					if (portraitAdSource != null) {
						portraitAdSource.setVisibility(View.VISIBLE);
					}
					if (adSourceLandscape != null) {
						adSourceLandscape.setVisibility(View.GONE);
					}
					if (partnerName != null && !partnerName.equals("admob")) {
						if (!landscapeLarge)
							landscapeTitle.post(new Runnable() {

								@Override
								public void run() {
									LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utility.convertDpToPixel(275),
											Utility.convertDpToPixel(30));
									landscapeTitle.setLayoutParams(lp);
								}
							});
						else
							landscapeTitle.post(new Runnable() {

								@Override
								public void run() {
									LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utility.convertDpToPixel(435),
											Utility.convertDpToPixel(30));
									landscapeTitle.setLayoutParams(lp);
								}
							});
					}
				} else {

					if (landscapeAdChoice != null && adChoiceParams[0] != null) {
						queueImageDownload((String) adChoiceParams[0], landscapeAdChoice, (Integer) adChoiceParams[1], (Integer) adChoiceParams[2]);
						landscapeAdChoice.setVisibility(View.VISIBLE);
					}
					if (adSourceLandscape != null && nativeAd.getAdSource() != null) {
						adSourceLandscape.setVisibility(View.VISIBLE);

						adSourceLandscape.setText(nativeAd.getAdSource());
					}
					if (portraitAdSource != null) {
						portraitAdSource.setVisibility(View.GONE);
					}
				}

				// The same large image is queued once for each layout's image view.
				if (portraitImage != null && secondaryImageParams[0] != null) {
					queueImageDownload((String) secondaryImageParams[0], portraitImage, (Integer) secondaryImageParams[1],
							(Integer) secondaryImageParams[2]);
				}
				if (landscapeImage != null && secondaryImageParams[0] != null) {
					queueImageDownload((String) secondaryImageParams[0], landscapeImage, (Integer) secondaryImageParams[1],
							(Integer) secondaryImageParams[2]);
				}

				// With a container and a plain Android host, the tile is added and then the
				// downloads run. On success adView.isVMAXICON is set, handleRenderSuccess is
				// called and onAttachSuccess gets the container; all of this happens only when a
				// listener is set.
				if (containerGroup != null && !VmaxAdView.isUnityPresent && !VmaxAdView.isCocos2dPresent) {
					containerGroup.addView(iconView, iconLayoutParams);

					// With nothing queued only the listener hears of the failure;
					// handleRenderFailure is not called on this path.
					if (imageDownloads != null && imageDownloads.size() != 0) {
						ImageLoader imgLoader = new ImageLoader(imageDownloads);

						imgLoader.setNativeImageDownloadListener(new NativeImageDownloadListener() {

							@Override
							public void onTaskDone() {

								if (listener != null) {
									if (adView != null)
										adView.isVMAXICON = true;
									if (nativeAd != null) {
										nativeAd.handleRenderSuccess();
									}
									listener.onAttachSuccess(containerGroup);
								}
							}

							@Override
							public void onTaskError() {
								if (listener != null) {
									listener.onAttachFailed("Native ad rendition error");
								}
							}
						});

						imgLoader.execute();

					} else {
						if (listener != null) {
							listener.onAttachFailed("Insufficient elements for Native Ad");
						}
						return;
					}
				} else {

					// Unity or Cocos2d hosts, or no container: the same download step runs, but
					// success passes null to onAttachSuccess because no tile exists.
					if (imageDownloads != null && imageDownloads.size() != 0) {
						ImageLoader imgLoader = new ImageLoader(imageDownloads);

						imgLoader.setNativeImageDownloadListener(new NativeImageDownloadListener() {

							@Override
							public void onTaskDone() {

								if (listener != null) {
									if (adView != null)
										adView.isVMAXICON = true;
									if (nativeAd != null) {
										nativeAd.handleRenderSuccess();
									}
									listener.onAttachSuccess(null);
								}
							}

							@Override
							public void onTaskError() {
								if (listener != null) {
									listener.onAttachFailed("Native ad rendition error");
								}

							}
						});

						imgLoader.execute();

					} else {
						if (listener != null) {
							listener.onAttachFailed("Insufficient elements for Native Ad");
						}
						return;
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (nativeAd != null) {
				nativeAd.handleRenderFailure(this.adView);
			}

			if (listener != null)
				listener.onAttachFailed(e.getMessage());

			return;
		}

	}

	/**
	 * Only records the request; nothing is fetched until an ImageLoader built from imageDownloads
	 * is executed, as bindLayouts does.
	 */
	public final void queueImageDownload(String src, ImageView target, int width, int height) {
		if (imageDownloads == null) {
			imageDownloads = new HashSet<NativeImageDownload>();
		}
		imageDownloads.add(new NativeImageDownload(src, target, width, height));
	}

	/**
	 * Called after every display because the listener lives on the content view, which is swapped
	 * between layouts; the content view is made focusable in touch mode so it can receive the key.
	 * Back on ACTION_DOWN dismisses and consumes the event, and any other key passes through.
	 */
	public final void setBackKeyListener() {
		Log.i("vmax", "native icon ad setBackKeyListnrToPopup");

		if (popupWindow != null) {
			popupWindow.setFocusable(true);
			popupWindow.getContentView().setFocusableInTouchMode(true);
			popupWindow.getContentView().setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
						popupVisible = false;
						dismissExpandView();
						return true;
					} else {
						Log.i("vmax", "dismiss");
						return false;
					}

				}
			});
		}
	}

	/**
	 * True from a successful delayed showAtLocation until the next dismiss; since the show runs
	 * 100 ms after being posted, it reads false in that gap.
	 */
	public boolean isPopupVisibleOnScreen() {
		return this.popupVisible;
	}

	/**
	 * Wires the view tagged "AdChoiceImage" to open a fixed URL with ACTION_VIEW, only when
	 * IntentUtils reports both a browser and an activity for that URL; a missing or non-ImageView
	 * view leaves it unwired.
	 */
	public final void setupAdChoiceClick(View contentView) {
		try {
			ImageView img = (ImageView) contentView.findViewWithTag("AdChoiceImage");
			if (img == null)
				return;

			img.setClickable(true);
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String url = "http://info.yahoo.com/privacy/us/yahoo/relevantads.html";

					if (!(TextUtils.isEmpty(url))) {
						if (IntentUtils.isBrowserAvailable(context) && IntentUtils.isIntentActivityAvailable(context, url)) {

							Uri uri = Uri.parse(url);

							Intent browserIntent = new Intent(Intent.ACTION_VIEW);
							browserIntent.setData(Uri.parse(uri.toString()));
							context.startActivity(browserIntent);

						}
					}
				}

			});
		} catch (Exception di) {
		}

	}

	/**
	 * Does nothing for a null ad or for Unity or Cocos2d hosts. Click registration runs on the
	 * first show only, except for "flurry", which registers on every show; for example a second
	 * call for "admob" only redisplays.
	 */
	public final void showIconPopup() {
		if (nativeAd != null && !VmaxAdView.isUnityPresent && !VmaxAdView.isCocos2dPresent) {

			Log.d("vmax", "calling showPopup");
			displayPopupWindow();
			if (!popupShownOnce || (partnerName != null && partnerName.equals("flurry"))) {
				popupShownOnce = true;
				registerClickableViews();
			}
		}
	}

	/**
	 * Entry for Unity and Cocos2d hosts, reached through setUnityNativeAd or setCocos2dNativeAd.
	 * It builds the same layouts as renderIntoGroup but with no container, so bindLayouts creates
	 * no tile and onAttachSuccess receives null.
	 */
	public final void prepareAd() {
		// "Inmobi Carousel" ads, matched ignoring case, are failed after 1000 ms; new Handler()
		// binds to the calling thread's Looper, so this must be called on a thread that has one.
		if (nativeAd.getAdType() != null && nativeAd.getAdType().equalsIgnoreCase("Inmobi Carousel")) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					try {
						if (nativeAd != null) {
							nativeAd.handleRenderFailure(VmaxNativeIcon.this.adView);
						}

						if (listener != null) {
							listener.onAttachFailed("Cannot Render Inmobi carousel Ads in Vmax Icon format");
						}
					} catch (Exception e) {
					}
				}
			}, 1000);
		} else {
			// customStyleName null gives a plain ColorDrawable; a non-empty name builds one from
			// that style's looked-up id; an empty string, as set by setIconStyleName(""), leaves
			// the background as it was.
			if (popupWindow != null) {
				if (customStyleName == null) {
					popupWindow.setBackgroundDrawable(new ColorDrawable());
				} else if (customStyleName != null && !customStyleName.equals("")) {
					Log.i("vmax", "Set custom Unity icon style");
					popupWindow.setBackgroundDrawable(new ColorDrawable(adView.getContext().getResources()
							.getIdentifier(customStyleName, "style", adView.getContext().getPackageName())));

				}
			}

			try {

				if (imageElement.equals("imageIcon") && nativeAd.getIconImage() != null && nativeAd.getIconImage().getUrl() != null
						&& !TextUtils.isEmpty(nativeAd.getIconImage().getUrl())) {

					primaryImageParams[0] = nativeAd.getIconImage().getUrl();
					primaryImageParams[1] = 48;
					primaryImageParams[2] = 48;
				} else if (imageElement.equals("imageMain") && nativeAd.getMainImage() != null && nativeAd.getMainImage().getUrl() != null
						&& !TextUtils.isEmpty(nativeAd.getMainImage().getUrl())) {

					primaryImageParams[0] = nativeAd.getMainImage().getUrl();
					primaryImageParams[1] = 320;
					primaryImageParams[2] = 200;
				} else if (imageElement.equals("imageMedium") && nativeAd.getMediumImage() != null && nativeAd.getMediumImage().getUrl() != null
						&& !TextUtils.isEmpty(nativeAd.getMediumImage().getUrl())) {

					primaryImageParams[0] = nativeAd.getMediumImage().getUrl();
					primaryImageParams[1] = 320;
					primaryImageParams[2] = 200;
				} else {

					if (nativeAd != null) {
						nativeAd.handleRenderFailure(this.adView);
					}

					if (listener != null)
						listener.onAttachFailed("Cannot display " + imageElement + " ,Insufficient native elements.");

					return;
				}

				populateIconParams();

				if (nativeAd.getMainImage() != null && nativeAd.getMainImage().getUrl() != null && !TextUtils.isEmpty(nativeAd.getMainImage().getUrl())) {

					secondaryImageParams[0] = nativeAd.getMainImage().getUrl();
					secondaryImageParams[1] = 320;
					secondaryImageParams[2] = 200;
				}

				if (mediaViewAvailable) {
					try {
						this.fbMediaPortrait = this.nativeAd.getMediaView();
						this.fbMediaLandscape = this.nativeAd.getMediaView();
					} catch (Exception ex) {
						this.fbMediaLandscape = null;
						this.fbMediaPortrait = null;
					}
				} else {
					this.fbMediaLandscape = null;
					this.fbMediaPortrait = null;
				}

				if (partnerName != null && partnerName.equals("Vmax") && nativeAd.getMediaView() != null) {
					vmaxPortraitMedia = (VmaxNativeMediaView) nativeAd.getMediaView();

					vmaxLandscapeMedia = (VmaxNativeMediaView) nativeAd.getMediaView();

					vmaxPortraitMedia.setVmaxNativeVideoViewListener(new VmaxNativeVideoViewListener() {

						@Override
						public void didVideoInteracted() {
							Log.i("vmax", "didVideoInteracted");
						}

						@Override
						public void onVideoMaximised() {
							dismissExpandView();
							vmaxPortraitMedia.handleResumeVideo();
						}

						@Override
						public void onVideoMinimized() {

							Log.i("vmax", "onVideoMinimized");
							if (VmaxAdView.isUnityPresent)
								showUnityNativeIconAd();
							else if (VmaxAdView.isCocos2dPresent)
								showCocos2dNativeIconAd();
							else
								showIconPopup();
						}
					});

					vmaxLandscapeMedia.setVmaxNativeVideoViewListener(new VmaxNativeVideoViewListener() {

						@Override
						public void didVideoInteracted() {
							Log.i("vmax", "didVideoInteracted");
						}

						@Override
						public void onVideoMaximised() {
							dismissExpandView();
							vmaxLandscapeMedia.handleResumeVideo();
						}

						@Override
						public void onVideoMinimized() {

							Log.i("vmax", "onVideoMinimized");
							if (VmaxAdView.isUnityPresent)
								showUnityNativeIconAd();
							else if (VmaxAdView.isCocos2dPresent)
								showCocos2dNativeIconAd();
							else
								showIconPopup();
						}
					});
				}

				if (this.fbMediaLandscape != null && this.fbMediaPortrait != null) {
					Log.i("vmax", "get fb media image");
				} else {
					if (secondaryImageParams[0] == null && nativeAd.getMediumImage() != null && nativeAd.getMediumImage().getUrl() != null
							&& !TextUtils.isEmpty(nativeAd.getMediumImage().getUrl())) {
						Log.i("vmax", "get other image");
						secondaryImageParams[0] = nativeAd.getMediumImage().getUrl();
						secondaryImageParams[1] = 320;
						secondaryImageParams[2] = 200;

					}
				}

				title = nativeAd.getTitle();
				ctaText = nativeAd.getCtaText();

				if (nativeAd.getAdChoiceImage() != null && nativeAd.getAdChoiceImage().getUrl() != null && !TextUtils.isEmpty(nativeAd.getAdChoiceImage().getUrl())) {

					adChoiceParams[0] = nativeAd.getAdChoiceImage().getUrl();
					adChoiceParams[1] = 15;
					adChoiceParams[2] = 15;
				}

				bodyText = nativeAd.getDescription();

				LayoutInflater inflater = (LayoutInflater) adView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				RelativeLayout viewLayout = null, landScapeLayout = null;
				if ((screenWidth <= 480) && (screenHeight <= 480)) {
					portraitLarge = false;
					Log.i("vmax", "Load 240x320 icon popup Ad");
					viewLayout = (RelativeLayout) inflater.inflate(adView.getContext().getResources()
							.getIdentifier("vmax_icon", "layout", adView.getContext().getPackageName()), null);

				} else {
					portraitLarge = true;
					Log.i("vmax", "Load 320x480 icon popup Ad");
					viewLayout = (RelativeLayout) inflater.inflate(adView.getContext().getResources()
							.getIdentifier("vmax_icon_480", "layout", adView.getContext().getPackageName()), null);

				}

				portraitLayout = viewLayout;

				if ((landscapeWidth >= 480) && (landscapeHeight <= 800)) {

					Log.i("vmax", "Load 320x240 icon popup Ad");
					landscapeLarge = false;
					landScapeLayout = (RelativeLayout) inflater.inflate(adView.getContext().getResources()
							.getIdentifier("vmax_icon_landscape", "layout", adView.getContext().getPackageName()), null);

				} else {
					Log.i("vmax", "Load 480x320 icon popup Ad");
					landscapeLarge = true;
					landScapeLayout = (RelativeLayout) inflater.inflate(adView.getContext().getResources()
							.getIdentifier("vmax_icon_480_landscape", "layout", adView.getContext().getPackageName()), null);

				}
				landscapeLayout = landScapeLayout;

				// bind the views

				bindLayouts(portraitLayout, landscapeLayout);

			}

			catch (Exception e) {

				if (nativeAd != null) {
					nativeAd.handleRenderFailure(this.adView);
				}

				if (listener != null)
					listener.onAttachFailed(e.getMessage());

				return;
			}
		}

	}

	/**
	 * Acts only while the popup is showing. It dismisses it, rebuilds media for the new
	 * orientation, swaps in that orientation's layout and shows it again; an undefined orientation
	 * returns after the dismiss and leaves the popup hidden.
	 */
	public void onConfigurationChanged() {
		Log.i("vmax", "onConfigurationChanged icon");
		Log.i("vmax", "onConfigurationChanged icon res config orien: " + adView.getContext().getResources().getConfiguration().orientation);
		// Set before the dismiss below; the dismiss listener clears it again unless it returned
		// early for a full-screen video.
		relayoutPending = true;
		if (adView != null && nativeAd != null && popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

			if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Log.i("vmax", "onConfigurationChanged landscape");
				setMediaLayout();
				String adChoice = nativeAd.getAdChoiceAction();
				// When the ad has an ad-choice action, the "vmax_adchoice_action" image must exist
				// in the layout and is shown, and the "vmax_adChoiceLayout" row, if present, is
				// hidden.
				if (adChoice != null && !TextUtils.isEmpty(adChoice)) {
					ImageView adchoiceView = (ImageView) landscapeLayout.findViewById(context.getResources().getIdentifier(
							"vmax_adchoice_action", "id", context.getPackageName()));

					adchoiceView.setVisibility(View.VISIBLE);
					LinearLayout llAdchoice = (LinearLayout) landscapeLayout.findViewById(context.getResources().getIdentifier(
							"vmax_adChoiceLayout", "id", context.getPackageName()));
					if (llAdchoice != null)
						llAdchoice.setVisibility(View.GONE);
				}
				popupWindow.setContentView(landscapeLayout);

				// For "flurry" the clicks and tagged ad-choice and close views are wired again on
				// the new layout, since registration otherwise happens only on first show.
				if (partnerName != null && (partnerName.equals("flurry"))) {
					registerClickableViews();
					setupAdChoiceClick(landscapeLayout);
					setupCloseClick(landscapeLayout);
				}
			} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				Log.i("vmax", "onConfigurationChanged portrait");
				setMediaLayout();
				String adChoice = nativeAd.getAdChoiceAction();
				if (adChoice != null && !TextUtils.isEmpty(adChoice)) {
					ImageView adchoiceView = (ImageView) portraitLayout.findViewById(context.getResources().getIdentifier(
							"vmax_adchoice_action", "id", context.getPackageName()));

					adchoiceView.setVisibility(View.VISIBLE);
					LinearLayout llAdchoice = (LinearLayout) portraitLayout.findViewById(context.getResources().getIdentifier(
							"vmax_adChoiceLayout", "id", context.getPackageName()));
					if (llAdchoice != null)
						llAdchoice.setVisibility(View.GONE);
				}
				popupWindow.setContentView(portraitLayout);

				if (partnerName != null && partnerName.equals("flurry")) {
					registerClickableViews();
					setupAdChoiceClick(portraitLayout);
					setupCloseClick(portraitLayout);
				}

			} else {
				return;
			}
			// Re-show and back-key wiring must follow setContentView, because the key listener is
			// attached to the current content view.
			displayPopupAtLocation();
			setBackKeyListener();
		}
	}

	/**
	 * Same as the landscape branch of onConfigurationChanged without checking the configuration,
	 * using setLandscapeMediaLayout and skipping the ad-choice and "flurry" steps.
	 */
	public void onOrientationChangedToLandscape() {
		Log.i("vmax", "onOrientationChangedToLandscape icon");

		relayoutPending = true;

		if (adView != null && nativeAd != null && popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			Log.i("vmax", "onOrientationChangedToLandscape Popup");
			setLandscapeMediaLayout();
			popupWindow.setContentView(landscapeLayout);
			displayPopupAtLocation();
			setBackKeyListener();
		}
	}

	/**
	 * Portrait counterpart of onOrientationChangedToLandscape, using setPortraitMediaLayout.
	 */
	public void onOrientationChangedToPortrait() {
		Log.i("vmax", "onOrientationChangedToPortrait icon");
		relayoutPending = true;
		if (adView != null && nativeAd != null && popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			Log.i("vmax", "onOrientationChangedToPortrait Popup");
			setPortraitMediaLayout();
			popupWindow.setContentView(portraitLayout);
			displayPopupAtLocation();
			setBackKeyListener();
		}
	}

	/**
	 * Picks the layout for the current orientation and shows it; media is placed only when the
	 * popup is not already showing, so a visible media view is not detached and re-added. With an
	 * undefined orientation the content view is left as it was but still shown.
	 */
	public final void displayPopupWindow() {
		try {
			Log.i("vmax", "Inside showPopUp");

			if (popupWindow != null) {
				if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (!popupWindow.isShowing()) {
						setMediaLayout();
					}
					popupWindow.setContentView(landscapeLayout);
				} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (!popupWindow.isShowing()) {
						setMediaLayout();
					}
					popupWindow.setContentView(portraitLayout);
				}
				displayPopupAtLocation();
				setBackKeyListener();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The context must unwrap to an Activity; the show is skipped when it is finishing or, from
	 * API 17, destroyed. showAtLocation centred on adView is posted 100 ms later on the calling
	 * thread's Looper, and popupVisible is set only if that call does not throw.
	 */
	public final void displayPopupAtLocation() {

		try {
			Context vmaxcontext = adView.getContext() instanceof MutableContextWrapper ? ((MutableContextWrapper) adView.getContext())
					.getBaseContext() : adView.getContext();
			WeakReference<Activity> weakRefSelectorActivity = new WeakReference<Activity>((Activity) vmaxcontext);
			boolean isTargetActivityFinished = false;
			// isDestroyed exists only from API 17, so on older versions only isFinishing is
			// checked.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				isTargetActivityFinished = weakRefSelectorActivity.get().isDestroyed();
			}

			Log.i("vmax", "WeakReference Activity isTargetActivityFinished: " + isTargetActivityFinished);
			if (weakRefSelectorActivity.get() != null && !weakRefSelectorActivity.get().isFinishing() && !isTargetActivityFinished) {
				Log.i("vmax", "WeakReference Activity.");
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						try {

							popupWindow.showAtLocation(adView, Gravity.CENTER, 0, 0);
							popupVisible = true;
						} catch (Exception e) {
							Log.i("vmax", "WeakReference icon Popup showAtLocation ." + e.getMessage());

							e.printStackTrace();
						}
					}
				}, 100);

			} else {
				Log.i("vmax", "Cannot show icon PopUp on finish of Activity.");
			}

		} catch (Exception e) {
			Log.i("vmax", "WeakReference icon: " + e.getMessage());
		}
	}

	public void setCocos2dNativeAd() {
		if (VmaxAdView.isCocos2dPresent)
			prepareAd();
	}

	/**
	 * Stores the name in both fields; null or empty selects the "vmax_iconPopup" style id,
	 * otherwise the given name. The stored customStyleName also decides what a later prepareAd
	 * does with the background.
	 */
	public void setIconStyleName(String styleName) {
		this.defaultStyleName = styleName;
		this.customStyleName = styleName;
		if (popupWindow != null) {
			if (styleName == null || styleName.equals("")) {
				popupWindow.setBackgroundDrawable(new ColorDrawable(adView.getContext().getResources()
						.getIdentifier("vmax_iconPopup", "style", adView.getContext().getPackageName())));
			} else {
				Log.i("vmax", "Set custom icon style");
				popupWindow.setBackgroundDrawable(new ColorDrawable(adView.getContext().getResources()
						.getIdentifier(defaultStyleName, "style", adView.getContext().getPackageName())));
			}
		}
	}

	/**
	 * Takes effect only for a later setNativeAd or prepareAd, which read it.
	 */
	public void setImageElement(String type) {
		this.imageElement = type;
	}

	/**
	 * Overrides the flag directly; the next show or dismiss sets it again.
	 */
	public void setIsPopupVisibleOnScreen(boolean visible) {
		this.popupVisible = visible;
	}

	/**
	 * Entry for plain Android hosts; it returns at once when either host flag is set. Carousel ads
	 * are failed after 1000 ms as in prepareAd.
	 */
	public void setNativeAd() {
		try {
			if (VmaxAdView.isUnityPresent || VmaxAdView.isCocos2dPresent)
				return;
			if (nativeAd.getAdType() != null && nativeAd.getAdType().equalsIgnoreCase("Inmobi Carousel")) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						try {
							if (nativeAd != null) {
								nativeAd.handleRenderFailure(VmaxNativeIcon.this.adView);
							}

							if (listener != null) {
								listener.onAttachFailed("Cannot Render Inmobi carousel Ads in Vmax Icon format");
							}
						} catch (Exception e) {
						}
					}
				}, 1000);
			} else {

				// Tile size in dp by imageElement: main 1200x628, medium 300x250, icon or any
				// other value 80x80. Example: "imageMedium" gives 300x250 dp, each converted by
				// Utility.convertDpToPixel.
				int width = 80, height = 80;

				if (imageElement.equals("imageMain")) {
					width = 1200;
					height = 628;
				} else if (imageElement.equals("imageMedium")) {
					width = 300;
					height = 250;
				} else if (imageElement.equals("imageIcon")) {
					width = 80;
					height = 80;
				}

				// The container and the tile get separate LayoutParams objects of the same size.
				ViewGroup.LayoutParams containerlayoutParams = new ViewGroup.LayoutParams(Utility.convertDpToPixel(width),
						Utility.convertDpToPixel(height));

				this.iconLayoutParams = new ViewGroup.LayoutParams(Utility.convertDpToPixel(width), Utility.convertDpToPixel(height));
				RelativeLayout layout = new RelativeLayout(this.context);
				layout.setLayoutParams(containerlayoutParams);

				renderIntoGroup(layout);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (nativeAd != null) {
				nativeAd.handleRenderFailure(this.adView);
			}

			if (listener != null)
				listener.onAttachFailed(e.getMessage());

			return;
		}
	}

	/**
	 * Must be set before rendering; with no listener the success path also skips setting
	 * isVMAXICON and handleRenderSuccess.
	 */
	public void setNativeViewListener(NativeViewListener listener) {

		this.listener = listener;

	}

	public void setUnityNativeAd() {
		if (VmaxAdView.isUnityPresent)
			prepareAd();
	}

	/**
	 * prepareForDisplay runs before each display; click registration happens only on the first
	 * show, with no "flurry" exception, unlike showIconPopup.
	 */
	public void showCocos2dNativeIconAd() {
		if (nativeAd != null && VmaxAdView.isCocos2dPresent) {
			if (nativeAd != null) {
				nativeAd.prepareForDisplay();
			}
			displayPopupWindow();
			if (!popupShownOnce) {
				popupShownOnce = true;
				registerClickableViews();
			}
		}
	}

	/**
	 * Unity counterpart of showCocos2dNativeIconAd with the same once-only registration.
	 */
	public void showUnityNativeIconAd() {
		if (nativeAd != null && VmaxAdView.isUnityPresent) {
			if (nativeAd != null) {
				nativeAd.prepareForDisplay();
			}
			displayPopupWindow();
			if (!popupShownOnce) {
				popupShownOnce = true;
				registerClickableViews();
			}
		}
	}

	/**
	 * Places media for the current orientation. "CONTENT_AD" (exact case) shows both descriptions
	 * and hides media and images. Otherwise descriptions are hidden and the partner decides:
	 * "facebook" and "Vmax" move their media view in, "inmobi" asks for a view by reflection, and
	 * any other case just shows the large image views. All exceptions are logged only.
	 */
	public final void setMediaLayout() {
		try {
			Log.i("vmax", "setMediaLayout");
			if (nativeAd.getAdType() != null && nativeAd.getAdType().equals("CONTENT_AD")) {
				portraitDesc.setVisibility(View.VISIBLE);
				landscapeDesc.setVisibility(View.VISIBLE);
				portraitMediaLayout.setVisibility(View.GONE);
				landscapeMediaLayout.setVisibility(View.GONE);
				portraitImage.setVisibility(View.GONE);
				landscapeImage.setVisibility(View.GONE);
			} else {
				portraitDesc.setVisibility(View.GONE);
				landscapeDesc.setVisibility(View.GONE);
				if (partnerName != null && partnerName.equals("facebook") && fbMediaPortrait != null && portraitMediaLayout != null
						&& landscapeMediaLayout != null && fbMediaLandscape != null) {
					try {
						if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							View pView = (View) fbMediaPortrait;
							// A view can have only one parent, and addView throws if it already
							// has one, so the media view is detached from any earlier layout
							// first.
							if (pView.getParent() != null)
								((ViewGroup) pView.getParent()).removeView(pView);
							portraitMediaLayout.removeAllViews();
							// The media view must be a RelativeLayout for this cast; otherwise the
							// inner catch logs the exception and the layout is left empty.
							portraitMediaLayout.addView((RelativeLayout) fbMediaPortrait);
							Class[] paramlist4 = new Class[1];
							paramlist4[0] = Boolean.TYPE;
							// getDeclaredMethod finds only a method declared on that class itself,
							// with a single boolean parameter.
							Method mthd4 = mediaViewClass.getDeclaredMethod("setAutoplay", paramlist4);
							mthd4.invoke(mediaViewInstance, true);
							portraitMediaLayout.setVisibility(View.VISIBLE);
						} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							View lView = (View) fbMediaLandscape;
							if (lView.getParent() != null)
								((ViewGroup) lView.getParent()).removeView(lView);
							landscapeMediaLayout.removeAllViews();
							landscapeMediaLayout.addView((RelativeLayout) fbMediaLandscape);
							Class[] paramlist4 = new Class[1];
							paramlist4[0] = Boolean.TYPE;
							Method mthd4 = mediaViewClass.getDeclaredMethod("setAutoplay", paramlist4);
							mthd4.invoke(mediaViewInstance, true);
							landscapeMediaLayout.setVisibility(View.VISIBLE);
						} else {
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (partnerName != null && partnerName.equals("inmobi") && portraitMediaLayout != null
						&& landscapeMediaLayout != null) {
					try {
						try {
							inmobiClass = Class.forName("com.inmobi.ads.InMobiNative");
							inmobiAvailable = true;
						} catch (Exception e) {
							Log.i("vmax", "VmaxNativeContentStream check mediaview class exception: " + e.getMessage());

							inmobiAvailable = false;

							inmobiClass = null;
						}
						// When the class did not load, both the class and the media object are
						// null, and the reflective call below throws into the inner catch.
						inmobiMediaView = inmobiAvailable ? nativeAd.getInmobiNative() : null;

						if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							Class[] args = new Class[4];
							args[0] = Context.class;
							args[1] = View.class;
							args[2] = ViewGroup.class;
							args[3] = Integer.TYPE;
							Method m = inmobiClass.getDeclaredMethod("getPrimaryViewOfWidth", args);
							// The width passed is the media layout's current width, which is 0 if
							// that layout has not been measured yet.
							View view = (View) m.invoke(inmobiMediaView, this.context, portraitContainer, portraitMediaLayout,
									portraitMediaLayout.getWidth());
							Log.i("vmax", "Inmobi media view to layout");
							if (view.getParent() != null)
								((ViewGroup) view.getParent()).removeView(view);
							portraitMediaLayout.removeAllViews();
							portraitMediaLayout.addView(view);
							portraitMediaLayout.setVisibility(View.VISIBLE);
						} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							Class[] args = new Class[4];
							args[0] = Context.class;
							args[1] = View.class;
							args[2] = ViewGroup.class;
							args[3] = Integer.TYPE;
							Method m = inmobiClass.getDeclaredMethod("getPrimaryViewOfWidth", args);
							View view = (View) m.invoke(inmobiMediaView, this.context, portraitContainer, landscapeMediaLayout,
									landscapeMediaLayout.getWidth());
							Log.i("vmax", "Inmobi media view to layout");
							if (view.getParent() != null)
								((ViewGroup) view.getParent()).removeView(view);
							landscapeMediaLayout.removeAllViews();
							landscapeMediaLayout.addView((RelativeLayout) view);
							landscapeMediaLayout.setVisibility(View.VISIBLE);
						} else {
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (partnerName != null && partnerName.equals("Vmax") && vmaxPortraitMedia != null && portraitMediaLayout != null
						&& landscapeMediaLayout != null && vmaxLandscapeMedia != null) {

					try {
						if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							Log.i("vmax", "add vmax media view to portrait layout");
							VmaxNativeMediaView pView = vmaxPortraitMedia;
							if (pView.getParent() != null)
								((ViewGroup) pView.getParent()).removeView(pView);
							// Video resumes before being re-added, so moving it between layouts
							// keeps it playing.
							vmaxPortraitMedia.handleResumeVideo();
							portraitMediaLayout.removeAllViews();
							portraitMediaLayout.addView(vmaxPortraitMedia);
							vmaxPortraitMedia.requestFocus();
							portraitMediaLayout.setVisibility(View.VISIBLE);
						} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							Log.i("vmax", "add vmax media view to landscape layout");
							VmaxNativeMediaView lView = vmaxLandscapeMedia;
							if (lView.getParent() != null)
								((ViewGroup) lView.getParent()).removeView(lView);
							vmaxLandscapeMedia.handleResumeVideo();
							landscapeMediaLayout.removeAllViews();
							landscapeMediaLayout.addView(vmaxLandscapeMedia);
							vmaxLandscapeMedia.requestFocus();
							landscapeMediaLayout.setVisibility(View.VISIBLE);
						} else {
							return;
						}
					} catch (Exception e) {
						Log.i("vmax", "Exception in popup: " + e.getMessage());
						e.printStackTrace();
					}
				} else {
					// Only visibility changes here; unlike the orientation-specific methods, no
					// download is queued.
					if (portraitImage != null && secondaryImageParams[0] != null) {
						portraitImage.setVisibility(View.VISIBLE);
					}
					if (landscapeImage != null && secondaryImageParams[0] != null) {
						landscapeImage.setVisibility(View.VISIBLE);
					}

					return;
				}
			}

		} catch (Exception e) {
			Log.i("vmax", "Exception in popup: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Like the landscape half of setMediaLayout, but runs regardless of the current configuration
	 * and has no "inmobi" branch, so that partner falls to the image case. The "Vmax" branch
	 * checks only the landscape fields.
	 */
	public final void setLandscapeMediaLayout() {
		try {

			if (nativeAd.getAdType() != null && nativeAd.getAdType().equals("CONTENT_AD")) {
				portraitDesc.setVisibility(View.VISIBLE);
				landscapeDesc.setVisibility(View.VISIBLE);
				portraitMediaLayout.setVisibility(View.GONE);
				landscapeMediaLayout.setVisibility(View.GONE);
				portraitImage.setVisibility(View.GONE);
				landscapeImage.setVisibility(View.GONE);
			} else {
				portraitDesc.setVisibility(View.GONE);
				landscapeDesc.setVisibility(View.GONE);
				if (partnerName != null && partnerName.equals("facebook") && fbMediaPortrait != null && portraitMediaLayout != null
						&& landscapeMediaLayout != null && fbMediaLandscape != null) {
					try {
						View lView = (View) fbMediaLandscape;
						if (lView.getParent() != null)
							((ViewGroup) lView.getParent()).removeView(lView);
						landscapeMediaLayout.removeAllViews();
						landscapeMediaLayout.addView((RelativeLayout) fbMediaLandscape);
						Class[] paramlist4 = new Class[1];
						paramlist4[0] = Boolean.TYPE;
						Method mthd4 = mediaViewClass.getDeclaredMethod("setAutoplay", paramlist4);
						mthd4.invoke(mediaViewInstance, true);
						landscapeMediaLayout.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (partnerName != null && partnerName.equals("Vmax") && landscapeMediaLayout != null && vmaxLandscapeMedia != null) {
					try {
						Log.i("vmax", "add vmax media view to landscape layout");
						VmaxNativeMediaView lView = vmaxLandscapeMedia;
						if (lView.getParent() != null)
							((ViewGroup) lView.getParent()).removeView(lView);
						vmaxLandscapeMedia.handleResumeVideo();
						landscapeMediaLayout.removeAllViews();
						landscapeMediaLayout.addView(vmaxLandscapeMedia);
						vmaxLandscapeMedia.requestFocus();
						landscapeMediaLayout.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Queues the large image again for both views and shows them; no ImageLoader
					// is started here.
					if (portraitImage != null && secondaryImageParams[0] != null) {
						queueImageDownload((String) secondaryImageParams[0], portraitImage, (Integer) secondaryImageParams[1],
								(Integer) secondaryImageParams[2]);
						portraitImage.setVisibility(View.VISIBLE);
					}
					if (landscapeImage != null && secondaryImageParams[0] != null) {
						queueImageDownload((String) secondaryImageParams[0], landscapeImage, (Integer) secondaryImageParams[1],
								(Integer) secondaryImageParams[2]);
						landscapeImage.setVisibility(View.VISIBLE);
					}

					return;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Portrait counterpart of setLandscapeMediaLayout, also without an "inmobi" branch and
	 * checking only the portrait "Vmax" fields.
	 */
	public final void setPortraitMediaLayout() {
		try {

			if (nativeAd.getAdType() != null && nativeAd.getAdType().equals("CONTENT_AD")) {
				portraitDesc.setVisibility(View.VISIBLE);
				landscapeDesc.setVisibility(View.VISIBLE);
				portraitMediaLayout.setVisibility(View.GONE);
				landscapeMediaLayout.setVisibility(View.GONE);
				portraitImage.setVisibility(View.GONE);
				landscapeImage.setVisibility(View.GONE);
			} else {
				portraitDesc.setVisibility(View.GONE);
				landscapeDesc.setVisibility(View.GONE);
				if (partnerName != null && partnerName.equals("facebook") && fbMediaPortrait != null && portraitMediaLayout != null
						&& landscapeMediaLayout != null && fbMediaLandscape != null) {
					try {
						View pView = (View) fbMediaPortrait;
						if (pView.getParent() != null)
							((ViewGroup) pView.getParent()).removeView(pView);
						portraitMediaLayout.removeAllViews();
						portraitMediaLayout.addView((RelativeLayout) fbMediaPortrait);
						Class[] paramlist4 = new Class[1];
						paramlist4[0] = Boolean.TYPE;
						Method mthd4 = mediaViewClass.getDeclaredMethod("setAutoplay", paramlist4);
						mthd4.invoke(mediaViewInstance, true);
						portraitMediaLayout.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (partnerName != null && partnerName.equals("Vmax") && vmaxPortraitMedia != null && portraitMediaLayout != null) {

					try {
						Log.i("vmax", "add vmax media view to portrait layout");
						VmaxNativeMediaView pView = vmaxPortraitMedia;
						if (pView.getParent() != null)
							((ViewGroup) pView.getParent()).removeView(pView);
						vmaxPortraitMedia.handleResumeVideo();
						portraitMediaLayout.removeAllViews();
						portraitMediaLayout.addView(vmaxPortraitMedia);
						vmaxPortraitMedia.requestFocus();
						portraitMediaLayout.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					if (portraitImage != null && secondaryImageParams[0] != null) {
						queueImageDownload((String) secondaryImageParams[0], portraitImage, (Integer) secondaryImageParams[1],
								(Integer) secondaryImageParams[2]);
						portraitImage.setVisibility(View.VISIBLE);
					}
					if (landscapeImage != null && secondaryImageParams[0] != null) {
						queueImageDownload((String) secondaryImageParams[0], landscapeImage, (Integer) secondaryImageParams[1],
								(Integer) secondaryImageParams[2]);
						landscapeImage.setVisibility(View.VISIBLE);
					}

					return;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set by the first show through any of the three show methods and never reset in this class.
	 */
	public boolean popupShownOnce;

	/**
	 * Registers the container for the current orientation with
	 * nativeAd.registerViewForInteraction, passing both CTA buttons as clickable views when
	 * portraitCta exists. For "flurry" the tagged close view is also wired; an undefined
	 * orientation registers nothing.
	 */
	public final void registerClickableViews() {
		try {
			Log.d("vmax", "VmaxADView=== " + adView);
			if (partnerName != null && partnerName.equals("facebook")) {
				if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// facebook clickable view

					List<View> clickableViews = new ArrayList<View>();
					// Both CTAs are listed even though only one orientation's container is
					// registered; the landscape CTA is added without its own null check.
					if (portraitCta != null) {
						clickableViews.add(portraitCta);
						clickableViews.add(landscapeCta);
					}

					if (nativeAd == null)
						return;

					nativeAd.registerViewForInteraction(adView, portraitContainer, portraitContainer, clickableViews);

				} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// facebook clickable view

					List<View> clickableViews = new ArrayList<View>();
					if (portraitCta != null) {
						clickableViews.add(portraitCta);
						clickableViews.add(landscapeCta);
					}

					if (nativeAd == null)
						return;

					nativeAd.registerViewForInteraction(adView, landscapeContainer, landscapeContainer, clickableViews);

				} else {
					return;
				}
			} else {
				// Non-"facebook" partners build the same list; the only difference is that here a
				// null nativeAd skips registration instead of returning before it.
				List<View> clickableViews = new ArrayList<View>();
				if (portraitCta != null) {
					clickableViews.add(portraitCta);
					clickableViews.add(landscapeCta);
				}

				if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (nativeAd != null) {
						nativeAd.registerViewForInteraction(adView, portraitContainer, portraitContainer, clickableViews);
					}
					if (partnerName == null || !partnerName.equals("flurry"))
						return;
					else {
						setupCloseClick(portraitContainer);
					}
				} else if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (nativeAd != null) {
						nativeAd.registerViewForInteraction(adView, landscapeContainer, landscapeContainer, clickableViews);
					}

					if (partnerName == null || !partnerName.equals("flurry"))
						return;
					else
						setupCloseClick(landscapeContainer);
				} else {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
