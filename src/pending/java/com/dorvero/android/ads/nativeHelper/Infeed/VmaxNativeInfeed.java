/*
 * Renders a network native ad into a small in-feed RelativeLayout and reports the outcome through
 * a NativeViewListener. setNativeAd builds a 320x50 dp container and hands it to attachNativeAd,
 * which chooses a path from the ad's native type. App-install and content ads are registered on
 * the container directly, InMobi carousels are rejected, and every other type inflates the
 * "vmax_in_feed" layout for registerAndShowNewsFeed. That method fills the views from adData,
 * applies per-network ad choice handling, adds the layout to the container, registers clickable
 * views and starts image downloads whose completion reports success. Failures unregister the ad
 * from adView and call onAttachFailed, so the listener should be set before setNativeAd.
 */
package com.dorvero.android.ads.nativeHelper.Infeed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.ImageLoader;
import com.dorvero.android.ads.api.NativeImageDownload;
import com.dorvero.android.ads.api.NativeImageDownloadListener;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.nativeads.NativeViewListener;
import com.dorvero.android.ads.util.Utility;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.NativeAdData;
import unnamed.CustomTabLauncher;

/**
 * Holds mutable state for one attach cycle; the public view fields stay null until
 * registerAndShowNewsFeed looks them up in the inflated layout.
 */
public class VmaxNativeInfeed {

    public Context context;
    public NativeAdData adData;
    public ImageView iconView, bannerImageView;
    public ImageView adChoiceView;
    public LinearLayout adChoiceLayout;
    public TextView titleView;
    public TextView sponsoredView, adSourceView;
    public RelativeLayout infeedLayout;
    public Button ctaButton;
    /**
     * Wrap-content params created in attachNativeAd and used when the inflated layout is added to
     * the container in registerAndShowNewsFeed.
     */
    public ViewGroup.LayoutParams layoutParams;
    public RelativeLayout container;
    public NativeViewListener nativeViewListener;
    /**
     * InMobi support is found by reflection: the class is kept here when Class.forName finds it,
     * mediaViewAvailable records whether that worked, and inMobiNative is the object
     * getPrimaryViewOfWidth is invoked on.
     */
    public Class mediaViewClass = null;
    public boolean mediaViewAvailable;
    public Object inMobiNative = null;
    /**
     * The three text fields are copied from adData in attachNativeAd just before inflation; the
     * empty defaults show only if registerAndShowNewsFeed runs without that step.
     */
    public String titleText = "";
    public String ctaText = "";
    public String descriptionText = "";
    public VmaxAdView adView;
    public String networkName;
    /**
     * Switches the clickable view from the CTA button to the banner image; attachNativeAd resets
     * it to false at the start of each attach.
     */
    public boolean useBannerImage = false;

    /**
     * Context and network name are read once here; networkName is compared with equals later, so a
     * null name makes registerAndShowNewsFeed throw and end in onAttachFailed.
     */
    public VmaxNativeInfeed(VmaxAdView view, NativeAdData nativeAdData) {
        adData = nativeAdData;
        context = view.getContext();
        networkName = adData.getNetworkName();
        adView = view;
    }

    /**
     * The list holds the CTA button when the banner image is not used, otherwise the banner image
     * if it exists, so it can be empty. infeedLayout is passed in two argument positions with the
     * list. Exceptions are only printed, so no listener callback follows a failure here.
     */
    public final void registerClickableViews() {
        try {
            List<View> clickableViews = new ArrayList<View>();
            if (ctaButton != null && !useBannerImage) {
                clickableViews.add(ctaButton);
            }
            if (useBannerImage) {
                if (bannerImageView != null) {
                    clickableViews.add(bannerImageView);
                }
            }
            if (adData != null) {
                adData.registerViewForInteraction(adView, infeedLayout, infeedLayout, clickableViews);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void attachNativeAd(RelativeLayout container) {
        try {
            useBannerImage = false;
            this.container = container;
            Log.i("vmax", "Inside attachNativeAd");
            // Clearing old children lets the same container be reused for another attach without
            // stacking layouts.
            if (this.container.getChildCount() > 0) {
                this.container.removeAllViews();
            }
            String format = null;
            if (adData != null && adData.getNativeAdType() != null) {
                format = adData.getNativeAdType();
            }
            // Three paths: "APP_INSTALL_AD" or "CONTENT_AD" goes to the else branch below, "Inmobi
            // Carousel" fails, and anything else, including a null type, inflates the in-feed
            // layout. For example, "CONTENT_AD" skips inflation entirely.
            if (format == null || (!format.equals("APP_INSTALL_AD")&&!format.equals("CONTENT_AD"))) {
                if (format == null || !format.equals("Inmobi Carousel")) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    titleText = adData.getTitle();
                    ctaText = adData.getCtaText();
                    descriptionText = adData.getDescription();
                    // The layout is found by name at runtime; if the package has no such layout,
                    // getIdentifier returns 0, inflate throws and the catch below reports the
                    // failure.
                    RelativeLayout inFeedLayout = (RelativeLayout) layoutInflater.inflate(context.getResources().getIdentifier("vmax_in_feed", "layout", context.getPackageName()), null, false);
                    registerAndShowNewsFeed(inFeedLayout);
                } else {
                    // Handler() binds to the calling thread's Looper, so this method must run on a
                    // thread that has one; the carousel failure is reported one second later, not
                    // synchronously.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (adData != null)
                                    adData.unregisterView(adView);
                                if (nativeViewListener != null) {
                                    nativeViewListener.onAttachFailed("Cannot Render Inmobi carousel Ads in Vmax Infeed Container(320x80)");
                                }
                            } catch (Exception exp2) {
                            }
                        }

                    }, 1000);
                    return;
                }
            } else {
                this.container.setTag("Infeed");
                // The container itself is registered with no clickable list, and success is posted
                // after one second without inflating a layout or downloading images.
                adData.registerViewForInteraction(adView, this.container, this.container, null);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if (nativeViewListener != null) {
                                nativeViewListener.onAttachSuccess(VmaxNativeInfeed.this.container);
                            }
                        } catch (Exception exp) {

                        }
                    }

                }, 1000);
            }
        } catch (Exception e) {
            // Any exception during setup ends the cycle: the ad is unregistered and the exception
            // message, which may be null, is forwarded.
            Log.i("vmax", "Inside attachNativeAd Exception: " + e);
            e.printStackTrace();
            if (adData != null) adData.unregisterView(adView);
            if (nativeViewListener != null) {
                nativeViewListener.onAttachFailed(e.getMessage());
            }
        }
    }

    /**
     * Created on first addImageDownload and not cleared anywhere in this class, so the set
     * persists across attach calls on the same instance.
     */
    public HashSet<NativeImageDownload> imageDownloads;

    /**
     * Width and height are the requested size handed to NativeImageDownload; the icon asks for
     * 48x48 and ad choice icons for 15x15.
     */
    public final void addImageDownload(String url, ImageView imageView, int width, int height) {
        if (imageDownloads == null) {
            imageDownloads = new HashSet<NativeImageDownload>();
        }
        imageDownloads.add(new NativeImageDownload(url, imageView, width, height));
    }

    /**
     * Needs attachNativeAd to have set container, layoutParams and the text fields first. Views
     * are looked up by resource name; sponsoredView and adSourceView are null-checked and so
     * optional, while a missing title, description, ad choice or CTA view throws and is reported
     * by the catch below.
     */
    public final void registerAndShowNewsFeed(RelativeLayout infeedLayout) {
        try {
            Log.i("vmax", "Inside registerAndShowNewsFeed");
            this.infeedLayout = infeedLayout;
            TextView descView = (TextView) infeedLayout.findViewById(context.getResources().getIdentifier("vmax_tv_desc", "id", context.getPackageName()));
            titleView = (TextView) infeedLayout.findViewById(context.getResources().getIdentifier("vmax_tv_title", "id", context.getPackageName()));
            iconView = (ImageView) infeedLayout.findViewById(context.getResources().getIdentifier("vmax_iv_icon", "id", context.getPackageName()));
            adChoiceView = (ImageView) infeedLayout.findViewById(context.getResources().getIdentifier("vmax_adchoice", "id", context.getPackageName()));
            adChoiceLayout = (LinearLayout) infeedLayout.findViewById(context.getResources().getIdentifier("vmax_adChoiceLayout", "id", context.getPackageName()));
            sponsoredView = (TextView) infeedLayout.findViewById(context.getResources().getIdentifier("vmax_sponsored", "id", context.getPackageName()));
            adSourceView = (TextView) infeedLayout.findViewById(context.getResources().getIdentifier("adSource", "id", context.getPackageName()));
            bannerImageView = (ImageView) infeedLayout.findViewById(context.getResources().getIdentifier("recoverBannerImage", "id", context.getPackageName()));
            LinearLayout infeedElementContainer = (LinearLayout) infeedLayout.findViewById(context.getResources().getIdentifier("infeedElementContainer", "id", context.getPackageName()));
            // Opens the ad choice link either through a plain intent or the custom tab launcher
            adChoiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uriLink = Uri.parse(adData.getAdChoiceUrl());
                    Object CustomTabKey = Utility.handleChromeandExternalClick(context);
                    // An Intent from Utility is started directly; any other value is cast to
                    // CustomTabLauncher, whose own intent gets the link before launchUrl opens it.
                    final boolean isExternal = !(CustomTabKey != null && CustomTabKey instanceof Intent);
                    Intent bundle = isExternal ? ((CustomTabLauncher) CustomTabKey).intent : (Intent) CustomTabKey;
                    bundle.setData(Uri.parse(uriLink.toString()));
                    if (isExternal) {
                        ((CustomTabLauncher) CustomTabKey).launchUrl(context, Uri.parse(uriLink.toString()));
                    } else {
                        context.startActivity(bundle);
                    }
                }
            });

            ctaButton = (Button) infeedLayout.findViewById(context.getResources().getIdentifier("vmax_cta", "id", context.getPackageName()));
            titleView.setText(titleText);
            descView.setText(descriptionText);

            // Null or empty CTA text hides the button, but registerClickableViews checks only for
            // null, so the hidden button is still registered.
            if (ctaText != null && !TextUtils.isEmpty(ctaText)) {
                ctaButton.setText(ctaText);
            } else {
                ctaButton.setVisibility(View.GONE);
            }

            // For networks other than facebook and flurry the icon is the only possible download,
            // so an ad there without an icon URL ends in the "Insufficient element" failure below.
            if (adData.getIcon() != null && adData.getIcon().getUrl() != null && !TextUtils.isEmpty(adData.getIcon().getUrl())) {
                addImageDownload(adData.getIcon().getUrl(), iconView, 48, 48);
            }
            // Facebook: the ad choice icon is downloaded and shown, the sponsored label keeps its
            // space but is hidden (INVISIBLE), and the ad source label is removed from layout
            // (GONE).
            if (networkName.equals("facebook")) {
                if (adData.getAdChoiceIcon() != null && adData.getAdChoiceIcon().getUrl() != null && !TextUtils.isEmpty(adData.getAdChoiceIcon().getUrl())) {
                    addImageDownload(adData.getAdChoiceIcon().getUrl(), adChoiceView, 15, 15);
                    adChoiceView.setVisibility(View.VISIBLE);
                }
                if (sponsoredView != null) {
                    sponsoredView.setVisibility(View.INVISIBLE);
                }
                if (adSourceView != null) {
                    adSourceView.setVisibility(View.GONE);
                }
            } else if (networkName.equals("inmobi")) {
                try {
                    // Probes whether the InMobi SDK class is present; ClassNotFoundException is an
                    // Exception, so a missing SDK falls to the catch.
                    mediaViewClass = Class.forName("com.inmobi.ads.InMobiNative");
                    mediaViewAvailable = true;
                } catch (Exception e) {
                    Log.i("vmax", "VmaxNativeContentStream check mediaview class exception: " + e.getMessage());
                    mediaViewAvailable = false;
                    mediaViewClass = null;
                }

                if (mediaViewAvailable) {
                    try {
                        inMobiNative = adData.getNetworkNativeAd();
                    } catch (Exception e) {
                        inMobiNative = null;
                    }
                } else {
                    inMobiNative = null;
                }
                // Fetch InMobi's primary view by reflection
                try {
                    final Class[] parameterTypes = new Class[]{android.content.Context.class, View.class,
                            ViewGroup.class, int.class};
                    // The method is looked up by its exact signature (Context, View, ViewGroup,
                    // int) and called with width 25 and adChoiceLayout as the parent argument; any
                    // failure is printed and rendering continues without the InMobi view.
                    Method getPrimaryViewOfWidth = mediaViewClass.getDeclaredMethod("getPrimaryViewOfWidth", parameterTypes);
                    View mediaView = (View) getPrimaryViewOfWidth.invoke(inMobiNative, context, infeedLayout, adChoiceLayout, 25);
                    Log.i("vmax", "Inmobi media view to layout");
                    // ViewGroup.addView throws IllegalStateException for a child that already has
                    // a parent, so the returned view is detached first.
                    if (mediaView.getParent() != null) {
                        ((ViewGroup) mediaView.getParent()).removeView(mediaView); //removing MediaView from existing parent
                    }
                    // Replaces whatever the layout held with the InMobi view and makes it visible.
                    adChoiceLayout.removeAllViews();
                    adChoiceLayout.addView(mediaView);
                    adChoiceLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (networkName.equals("flurry")) {
                if (adData.getAdChoiceIcon() != null && adData.getAdChoiceIcon().getUrl() != null && !TextUtils.isEmpty(adData.getAdChoiceIcon().getUrl())) {
                    addImageDownload(adData.getAdChoiceIcon().getUrl(), adChoiceView, 15, 15);
                    adChoiceView.setVisibility(View.VISIBLE);
                }
                // Flurry shows the ad source label only when the network supplies a source string.
                if (adSourceView != null && adData.getAdSource() != null) {
                    adSourceView.setVisibility(View.VISIBLE);
                    adSourceView.setText(adData.getAdSource());
                }
                if (sponsoredView != null) {
                    sponsoredView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (sponsoredView != null) {
                    sponsoredView.setVisibility(View.VISIBLE);
                }
                if (adSourceView != null) {
                    adSourceView.setVisibility(View.GONE);
                }
                // Posting defers the resize to 223x24 dp until the view's message queue runs,
                // after this setup finishes.
                titleView.post(new Runnable() {
                    public void run() {
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(Utility.convertDpToPixel(223),
                                Utility.convertDpToPixel(24));
                        titleView.setLayoutParams(layoutParams1);
                    }
                });
            }

            // Uses the container and layoutParams that attachNativeAd stored on the fields.
            container.addView(infeedLayout, layoutParams);
            // Registered only after the layout is in the container so the views exist in the
            // hierarchy.
            registerClickableViews();

            // Success is reported only after images load. With no downloads queued, the ad is
            // unregistered and fails even though the layout was already added to the container;
            // for example a default-network ad with no icon URL leaves the set null.
            if (imageDownloads != null && imageDownloads.size() != 0) {
                NativeImageDownloadListener imageDownloadLisnter = new NativeImageDownloadListener() {
                    @Override
                    public void onTaskDone() {
                        if (nativeViewListener != null) {
                            nativeViewListener.onAttachSuccess(container);
                        }
                    }

                    @Override
                    public void onTaskError() {
                        if (nativeViewListener != null) {
                            nativeViewListener.onAttachFailed("Native ad rendition error");
                        }
                    }
                };
                // The loader calls onTaskDone or onTaskError once its downloads finish, and those
                // forward to the listener.
                ImageLoader imageLoader = new ImageLoader(imageDownloads);
                imageLoader.setNativeImageDownloadListener(imageDownloadLisnter);
                imageLoader.execute();
            } else {
                if (adData != null) adData.unregisterView(adView);
                if (nativeViewListener != null) {
                    nativeViewListener.onAttachFailed("Insufficient element for Native Ad");
                }
            }
        } catch (Exception e) {
            Log.i("vmax", "Inside registerAndShowNewsFeed Exception: " + e);
            e.printStackTrace();
            if (adData != null) adData.unregisterView(adView);
            if (nativeViewListener != null) {
                nativeViewListener.onAttachFailed(e.getMessage());
            }
        }
    }

    /**
     * Each call builds a new 320x50 dp layout; on success that layout is what onAttachSuccess
     * hands to the listener.
     */
    public void setNativeAd() {
        try {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Utility.convertDpToPixel(320),
                    Utility.convertDpToPixel(50));
            RelativeLayout adLayout = new RelativeLayout(context);
            adLayout.setLayoutParams(layoutParams);
            attachNativeAd(adLayout);
        } catch (Exception e) {
            e.printStackTrace();
            if (adData != null) adData.unregisterView(adView);
            if (nativeViewListener != null) {
                nativeViewListener.onAttachFailed(e.getMessage());
            }
        }
    }

    /**
     * Every success and failure callback goes through this listener; with none set, results are
     * silent.
     */
    public void setNativeViewListener(NativeViewListener listener) {
        nativeViewListener = listener;
    }
}
