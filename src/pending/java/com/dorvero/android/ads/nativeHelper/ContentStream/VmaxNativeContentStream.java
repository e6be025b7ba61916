/*
 * Renders one native ad into a RelativeLayout and reports the result to a NativeViewListener.
 * setNativeAd builds a 300x250 dp container and passes it to attachNativeAd, which chooses a path
 * from the ad's native type: a carousel registered on the bare container, app-install or content
 * ads registered and reported after a delay, or a default path that inflates the
 * vmax_content_stream layout and hands it to bindViews. bindViews fills the text, places a partner
 * media view or queues images, attaches the layout, registers clicks and then runs the queued
 * downloads, whose completion decides success or failure. The constructor's reflection probes set
 * the flags that decide which partner objects attachNativeAd fetches. A listener set after
 * setNativeAd misses any result reported synchronously.
 */
package com.dorvero.android.ads.nativeHelper.ContentStream;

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
import com.dorvero.android.ads.nativeads.VmaxNativeMediaView;
import com.dorvero.android.ads.util.Utility;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.CustomTabLauncher;
import unnamed.NativeAdData;

/**
 * <br>Class to hold rendering logic for the Vmax Native content stream layout
 *
 */
public class VmaxNativeContentStream {

    /**
     * Copied from nativeAd on the default path just before bindViews runs, so bindViews reads
     * these fields rather than querying the ad again.
     */
    private String titleText = "", ctaText = "", descriptionText = "";
    private ImageView iconView, largeImageView, adChoiceView;
    private TextView titleView;
    private Button ctaButton;

    /**
     * The inflated layout; registerClickableViews passes it as both the container and the ad view,
     * so it has to be assigned before that call.
     */
    private RelativeLayout contentView;

    private Context context;
    private NativeAdData nativeAd;
    private RelativeLayout mediaContainer;
    private VmaxAdView adView;
    /**
     * mediaViewClass and mediaViewInstance are non-null only when the constructor's probe
     * succeeded; bindViews looks up setAutoplay on mediaViewClass and invokes it on
     * mediaViewInstance.
     */
    private Class mediaViewClass = null;
    /**
     * Used only by bindViews to look up getPrimaryViewOfWidth by reflection; null when the probe
     * failed.
     */
    private Class inmobiNativeClass;
    private Object mediaViewInstance = null;
    /**
     * fbMediaView and inmobiNative hold partner objects as Object so this class compiles without
     * those libraries; they are cast only inside their bindViews branch.
     */
    private Object fbMediaView = null;
    private Object inmobiNative = null;
    /**
     * Set only when adPlatform is "Vmax" and the ad returns a media view; otherwise it stays null
     * and the Vmax branch in bindViews is skipped.
     */
    private VmaxNativeMediaView vmaxMediaView = null;
    private String adPlatform;
    private NativeViewListener listener;
    /**
     * The container given to attachNativeAd; every success callback reports this view, and
     * bindViews adds the inflated layout into it.
     */
    private RelativeLayout attachContainer;
    /**
     * Assigned only on the default path of attachNativeAd, which is the only path that calls
     * bindViews, where it sizes the inflated layout as wrap_content.
     */
    private ViewGroup.LayoutParams containerParams;
    private TextView  sponsoredView;
    private TextView  sourceView;
    /**
     * Created lazily by queueImageDownload and null until the first entry; both download runners
     * check for null or empty before starting ImageLoader. It is never cleared, so entries from an
     * earlier attach on the same instance stay in the set.
     */
    private HashSet<NativeImageDownload> imageDownloads;
    private boolean hasMediaViewClass = false;
    private boolean hasInmobi = false;


    /**
     * Both arguments are dereferenced immediately, so a null view or ad throws here. The two
     * probes that follow decide what attachNativeAd may fetch later.
     */
    public VmaxNativeContentStream(VmaxAdView view, NativeAdData nativeAd) {
        this.nativeAd = nativeAd;
        this.context = view.getContext();
        this.adPlatform = nativeAd.getAdPartnerName();
        this.adView = view;

        //check if media view is available in runtime
        try {
            // Loading the class by name and building an instance with a Context lets the code run
            // whether or not that library is present; an exception from lookup, the constructor
            // search or instantiation leaves the flag false and both fields null.
            mediaViewClass = Class.forName("com.facebook.ads.MediaView");
            Constructor constructor = mediaViewClass
                    .getConstructor(Context.class);
            mediaViewInstance = constructor.newInstance(context);
            hasMediaViewClass = true;
        } catch (Exception e) {
            hasMediaViewClass = false;
            mediaViewClass = null;
            mediaViewInstance = null;
            Log.i("vmax", "VmaxNativeContentStream check mediaview class exception: " + e.getMessage());
        }

        //check if inmobi is available in runtime
        try {
            // Only the class lookup is probed and no instance is created, because the partner
            // object itself later comes from nativeAd.getPartnerNativeAd.
            inmobiNativeClass = Class.forName("com.inmobi.ads.InMobiNative");
            hasInmobi = true;
        } catch (Exception e) {
            hasInmobi = false;
            inmobiNativeClass = null;
            Log.i("vmax", "VmaxNativeContentStream check mediaview class exception: " + e.getMessage());
        }
    }

    /**
     * Only the CTA button, when the layout contains it, is registered as clickable. Exceptions are
     * printed and swallowed, so a failed registration does not stop the download and callback
     * steps in bindViews.
     */
    private void registerClickableViews() {
        try {
            List<View> clickableViews = new ArrayList<View>();
            if(ctaButton !=null) clickableViews.add(ctaButton);

            if(nativeAd!= null)
                nativeAd.registerViewForInteraction(adView, contentView, contentView, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the render path from getNativeAdType; a null ad or a null type leaves mediationName
     * null, which sends control to the default inflate-and-bind path.
     */
    private void attachNativeAd(RelativeLayout parentView) {
        try {
            attachContainer = parentView;
            Log.i("vmax","Inside attachNativeAd");
            if(this.attachContainer.getChildCount() > 0) {
                this.attachContainer.removeAllViews();
            }

            String mediationName = null;
            if (nativeAd != null && nativeAd.getNativeAdType() != null) {
                mediationName = nativeAd.getNativeAdType();
            }

            // The carousel path swaps the container's fixed 300x250 params for wrap_content and
            // registers the bare container. Success or failure then depends only on whether
            // imageDownloads already holds entries, since this path queues none itself.
            if(mediationName != null && mediationName.equals("Inmobi Carousel")){
                Log.i("vmax","Attach Inmobi Carousel");
                ViewGroup.LayoutParams carouselParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.attachContainer.setLayoutParams(carouselParams);
                nativeAd.registerViewForInteraction(adView, this.attachContainer, this.attachContainer, null);

                if(imageDownloads != null && imageDownloads.size() != 0){
                    ImageLoader loadHandler =  new ImageLoader(imageDownloads);
                    loadHandler.setNativeImageDownloadListener(new NativeImageDownloadListener() {
                        @Override
                        public void onTaskDone() {
                            if(listener!=null)listener.onAttachSuccess(attachContainer);
                        }

                        @Override
                        public void onTaskError() {
                            if(listener!=null)listener.onAttachFailed("Native ad rendition error");
                        }
                    });
                    loadHandler.execute();
                }else{
                    if(listener!=null) listener.onAttachFailed("Insufficient elements for Native Ad");
                }

            } else if( mediationName != null && (mediationName.equals("APP_INSTALL_AD") || mediationName.equals("CONTENT_AD"))) {

                // App-install and content ads are registered on the bare container with no
                // inflated layout and no clickable list. Success is reported after a fixed 1000 ms
                // delay through a Handler on the calling thread's Looper, not after any load, and
                // exceptions inside that callback are swallowed.
                attachContainer.setTag("ContentStream");
                nativeAd.registerViewForInteraction(adView, this.attachContainer, this.attachContainer, null);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if (listener != null)
                                listener.onAttachSuccess(attachContainer);
                        }catch (Exception e){
                        }
                    }
                }, 1000);
            }else {

                // Default path: the inflated layout is added with wrap_content inside the
                // fixed-size container from setNativeAd.
                containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                titleText = nativeAd.getTitle();
                ctaText = nativeAd.getCtaText();
                descriptionText = nativeAd.getDescription();
                // Falls back to the second description when the first is null or empty, for
                // example "" becomes getSecondDescription(); that value is used as is, even if it
                // is also empty.
                if(descriptionText == null || (descriptionText!= null && descriptionText.equals(""))) {
                    Log.i("vmax","get second desc");
                    descriptionText = nativeAd.getSecondDescription();
                }

                // Guarding the fetch leaves fbMediaView null when the class probe failed or the
                // getter throws, which makes bindViews skip that media branch.
                try {
                    if (hasMediaViewClass)
                        fbMediaView = nativeAd.getMediaView();
                    else
                        fbMediaView = null;
                } catch (Exception e) {
                    fbMediaView = null;
                }

                // Same guard for the partner object: a failed probe or throwing getter leaves
                // inmobiNative null so its bindViews branch is skipped.
                try {
                    if (hasInmobi)
                        inmobiNative = nativeAd.getPartnerNativeAd();
                    else
                        inmobiNative = null;
                } catch (Exception e) {
                    inmobiNative = null;
                }

                // The cast assumes a "Vmax" ad returns a VmaxNativeMediaView; any other type
                // raises ClassCastException, which the outer catch reports as an attach failure.
                if (adPlatform != null && adPlatform.equals("Vmax"))
                    if (nativeAd.getMediaView() != null)
                        vmaxMediaView = (VmaxNativeMediaView) nativeAd.getMediaView();

                // The layout is resolved by name at runtime from the host package's resources; if
                // it is absent getIdentifier returns 0, inflate throws, and the outer catch
                // reports failure.
                contentView = (RelativeLayout) inflater.inflate(context.getResources().getIdentifier("vmax_content_stream", "layout",context.getPackageName()), null);
                bindViews(contentView);
            }
        } catch (Exception e) {
            // Any exception on the synchronous part of the flow notifies both the ad and the
            // listener; the message passed on may be null.
            e.printStackTrace();
            if (nativeAd != null) nativeAd.handleAttachFailure(adView);
            if(listener!=null) listener.onAttachFailed(e.getMessage());
        }
    }

    /**
     * Only records the URL, target view and size; nothing downloads until bindViews or the
     * carousel path runs ImageLoader over the whole set.
     */
    private void queueImageDownload(String url, ImageView imageView, int width, int height){
        if(imageDownloads == null)
            imageDownloads = new HashSet<NativeImageDownload>();
        imageDownloads.add(new NativeImageDownload(url,imageView,width,height));
    }


    /**
     * Every view is found by resource name, and findViewById returns null for an id that is
     * missing. The title, CTA, description and ad-choice views are used without null checks, so
     * the layout must contain them or the catch reports failure.
     */
    private void bindViews(final RelativeLayout contentLayout) {
        try {
            contentView = contentLayout;
            titleView = (TextView) contentLayout.findViewById(context.getResources().getIdentifier("vmax_tv_title_cs", "id", context.getPackageName()));
            iconView = (ImageView) contentLayout.findViewById(context.getResources().getIdentifier("vmax_iv_icon_cs", "id", context.getPackageName()));
            ctaButton = (Button) contentLayout.findViewById(context.getResources().getIdentifier("vmax_cta_cs", "id", context.getPackageName()));
            largeImageView = (ImageView) contentLayout.findViewById(context.getResources().getIdentifier("vmax_iv_largeimg_cs", "id", context.getPackageName()));
            adChoiceView = (ImageView) contentLayout.findViewById(context.getResources().getIdentifier("vmax_adchoice", "id", context.getPackageName()));
            sponsoredView = (TextView) contentLayout.findViewById(context.getResources().getIdentifier("vmax_sponsored",  "id",context.getPackageName()));
            sourceView = (TextView) contentLayout.findViewById(context.getResources().getIdentifier("adSource",  "id",context.getPackageName()));

            adChoiceView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The ad-choice URL is read at click time, not bind
                                                    // time. Utility returns either a plain Intent,
                                                    // meaning the external-browser route, or a
                                                    // CustomTabLauncher.
                                                    Uri adChoiceUri = Uri.parse(nativeAd.getAdChoiceUrl());

                                                    Object handlerResponse = Utility.handleChromeandExternalClick(context);
                                                    boolean chromeAvailable = true;
                                                    Intent viewIntent = null;

                                                    if(handlerResponse != null && handlerResponse instanceof Intent) {
                                                        viewIntent = (Intent) handlerResponse;
                                                        chromeAvailable = false;
                                                    } else {
                                                        viewIntent = ((CustomTabLauncher)handlerResponse).intent;
                                                    }
                                                    // The URI is set on whichever intent was obtained;
                                                    // on the custom-tab route launchUrl is then given
                                                    // the same URI again.
                                                    viewIntent.setData(Uri.parse(adChoiceUri.toString()));

                                                    // Start the activity
                                                    if(chromeAvailable){
                                                        ((CustomTabLauncher)handlerResponse).launchUrl(context, Uri.parse(adChoiceUri.toString()));
                                                    }else{
                                                        context.startActivity(viewIntent);
                                                    }
                                                }
                                            }
            );

            // Every partner branch below places its media view into this one container.
            mediaContainer = (RelativeLayout) contentLayout.findViewById(context.getResources().getIdentifier("fb_media_view", "id",context.getPackageName()));
            TextView descView = (TextView) contentLayout.findViewById(context.getResources().getIdentifier(
                    "vmax_tv_desc_cs", "id", context.getPackageName()));

            titleView.setText(titleText);
            // TextUtils.isEmpty also covers null, so null or "" hides the button with GONE and
            // frees its space.
            if(ctaText!=null && !TextUtils.isEmpty(ctaText))
                ctaButton.setText(ctaText);
            else
                ctaButton.setVisibility(View.GONE);
            descView.setText(descriptionText);

            // The icon is queued at 48x48 only when the view exists and the URL is non-empty.
            if(iconView!=null && nativeAd.getIcon() != null && nativeAd.getIcon().getUrl() != null && !TextUtils.isEmpty(nativeAd.getIcon().getUrl()))
                queueImageDownload(nativeAd.getIcon().getUrl(),iconView,48,48);

            // The first matching case places a ready-made partner view in mediaContainer; if none
            // matches, the final else falls back to images. An exception inside a branch is
            // printed only, so the ad still attaches without media.
            if (fbMediaView != null && mediaContainer != null && adPlatform != null && adPlatform.equals("facebook")) {
                Log.i("vmax", "add fb media view to layout");
                try {
                    View fbview = (View) fbMediaView;
                    Log.i("vmax", "add fb media view to layout");
                    // Detaching from a previous parent comes first because ViewGroup.addView
                    // throws IllegalStateException for a view that already has one.
                    if (fbview.getParent() != null)
                        ((ViewGroup) fbview.getParent()).removeView(fbview);

                    mediaContainer.removeAllViews();
                    mediaContainer.addView((RelativeLayout) fbMediaView);
                    // setAutoplay(boolean) is found by reflection because the class is known only
                    // at runtime; getDeclaredMethod finds only methods declared on that class
                    // itself, not inherited ones.
                    Class[] cArg = new Class[1];
                    cArg[0] = Boolean.TYPE;
                    Method method = mediaViewClass.getDeclaredMethod("setAutoplay", cArg);
                    method.invoke(mediaViewInstance, true);

                    mediaContainer.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (inmobiNative != null && mediaContainer != null && adPlatform != null && adPlatform.equals("inmobi")) {
                Log.i("vmax", "add fb media view to layout");
                try {

                    // Parameter types mirror getPrimaryViewOfWidth(Context, View, ViewGroup, int);
                    // the width passed is 300 dp in pixels, the same width setNativeAd gives the
                    // container.
                    Class[] paramString = new Class[4];
                    paramString[0] = Context.class;
                    paramString[1] = View.class;
                    paramString[2] = ViewGroup.class;
                    paramString[3] = int.class;


                    Method method = inmobiNativeClass.getDeclaredMethod("getPrimaryViewOfWidth", paramString);
                    View inmobiview = (View) method.invoke(inmobiNative, context, contentLayout, mediaContainer, Utility.convertDpToPixel(300));

                    Log.i("vmax", "Inmobi media view to layout");
                    if (inmobiview.getParent() != null)
                        ((ViewGroup) inmobiview.getParent()).removeView(inmobiview);

                    mediaContainer.removeAllViews();
                    mediaContainer.addView(inmobiview);
                    mediaContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (adPlatform != null && adPlatform.equals("flurry") && nativeAd.getMediaView() != null) {
                Log.i("vmax", "add flurry media view to layout");
                try {
                    // The flurry view comes straight from the ad with no reflection, since it is
                    // only treated as a plain View.
                    View flurryview = (View)nativeAd.getMediaView();

                    if (flurryview.getParent() != null)
                        ((ViewGroup) flurryview.getParent()).removeView(flurryview);

                    mediaContainer.removeAllViews();
                    mediaContainer.addView(flurryview);
                    mediaContainer.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (vmaxMediaView != null && mediaContainer != null && adPlatform != null &&  adPlatform.equals("Vmax")) {
                Log.i("vmax", "add vmax media view to layout");
                try {

                    View vmaxview=(View)vmaxMediaView;
                    if (vmaxview.getParent() != null)
                        ((ViewGroup) vmaxview.getParent()).removeView(vmaxview);

                    mediaContainer.removeAllViews();
                    mediaContainer.addView(vmaxMediaView);
                    mediaContainer.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Image fallback: the main image is tried first; if its URL is null or "", the
                // secondary image is used, but only when no fbMediaView exists. With neither, the
                // listener is told the ad lacks elements.
                if(nativeAd.getMainImage() != null && nativeAd.getMainImage().getUrl() != null && !TextUtils.isEmpty(nativeAd.getMainImage().getUrl()))
                    queueImageDownload(nativeAd.getMainImage().getUrl(),largeImageView,320,200);
                else if(fbMediaView == null && nativeAd.getSecondaryImage() != null && nativeAd.getSecondaryImage().getUrl() != null && !TextUtils.isEmpty(nativeAd.getSecondaryImage().getUrl()))
                    queueImageDownload(nativeAd.getSecondaryImage().getUrl(),largeImageView,320,200);
                else {
                    if(listener!=null) {
                        listener.onAttachFailed("Insufficient elements for Native Ad");
                        return;
                    }
                }

                // The large image is shown now, before its bitmap has loaded, since downloads only
                // start after the layout is attached.
                largeImageView.setVisibility(View.VISIBLE);
            }

            // Attribution depends on the platform. facebook shows a 15x15 ad-choice icon, makes
            // the sponsored label INVISIBLE so it keeps its space, and hides the source. flurry
            // does the same and also shows the ad source text when present.
            if(adPlatform.equals("facebook")){
                if(adChoiceView!=null && nativeAd.getAdChoiceIcon() != null && nativeAd.getAdChoiceIcon().getUrl() != null && !TextUtils.isEmpty(nativeAd.getAdChoiceIcon().getUrl())){
                    queueImageDownload(nativeAd.getAdChoiceIcon().getUrl(),adChoiceView,15,15);
                    adChoiceView.setVisibility(View.VISIBLE);
                }
                if(sponsoredView!=null) sponsoredView.setVisibility(View.INVISIBLE);
                if(sourceView != null) sourceView.setVisibility(View.GONE);
            }else if(adPlatform.equals("flurry") ) {
                if(adChoiceView!=null && nativeAd.getAdChoiceIcon() != null && nativeAd.getAdChoiceIcon().getUrl() != null && !TextUtils.isEmpty(nativeAd.getAdChoiceIcon().getUrl())){
                    queueImageDownload(nativeAd.getAdChoiceIcon().getUrl(),adChoiceView,15,15);
                    adChoiceView.setVisibility(View.VISIBLE);
                }
                if(sourceView != null && nativeAd.getAdSource() != null){
                    sourceView.setVisibility(View.VISIBLE);
                    sourceView.setText(nativeAd.getAdSource());
                }
                if(sponsoredView!=null) sponsoredView.setVisibility(View.INVISIBLE);
            }else{
                // Other platforms hide the source, show the sponsored label and fix the title
                // width.
                if(sourceView != null) sourceView.setVisibility(View.GONE);

                if(sponsoredView!=null) sponsoredView.setVisibility(View.VISIBLE);

                // Posting defers the change until after the current layout pass. The width is
                // 220+13 = 233 dp in pixels, and LinearLayout params only take effect when the
                // title's parent is a LinearLayout.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(Utility.convertDpToPixel(220+13),ViewGroup.LayoutParams.WRAP_CONTENT);
                        titleView.setLayoutParams(titleParam);
                    }
                });

            }

            // The layout is attached before click registration and before the downloads start, so
            // the container already holds the finished views when a callback reports it.
            attachContainer.addView(contentLayout, containerParams);

            registerClickableViews();

            // Success is reported only when ImageLoader finishes. With nothing queued, for example
            // a partner media view and no icon or ad-choice URL, the listener gets a failure even
            // though every view was bound.
            if(imageDownloads != null && imageDownloads.size() != 0){
                ImageLoader loadHandler =  new ImageLoader(imageDownloads);
                loadHandler.setNativeImageDownloadListener(new NativeImageDownloadListener() {
                    @Override
                    public void onTaskDone() {
                        if(listener!=null)listener.onAttachSuccess(attachContainer);
                    }

                    @Override
                    public void onTaskError() {
                        if(listener!=null)listener.onAttachFailed("Native ad rendition error");
                    }
                });
                loadHandler.execute();
            }else{
                if(listener!=null) listener.onAttachFailed("Insufficient elements for Native Ad");
            }
        } catch (Exception e) {
            // Unlike the other catch blocks, this one prints no stack trace; it still notifies the
            // ad and the listener.
            if (nativeAd != null) nativeAd.handleAttachFailure(adView);

            if(listener!=null) listener.onAttachFailed(e.getMessage());
        }

    }

    /**
     * set the given native ad in the layout
     */
    public void setNativeAd() {
        try {
            // A new 300x250 dp container is built on every call, so each attach starts from an
            // empty view that the listener receives on success.
            ViewGroup.LayoutParams attachParams = new ViewGroup.LayoutParams(Utility.convertDpToPixel(300), Utility.convertDpToPixel(250));
            RelativeLayout attachContainer = new RelativeLayout(context);
            attachContainer.setLayoutParams(attachParams);
            attachNativeAd(attachContainer);
        } catch (Exception e) {
            e.printStackTrace();
            if (nativeAd != null) nativeAd.handleAttachFailure(adView);
            if(listener!=null) listener.onAttachFailed(e.getMessage());
        }
    }

    /**
     * The listener is read when each callback fires, so delayed and download callbacks use
     * whichever listener is current at that time.
     */
    public void setNativeViewListener(NativeViewListener l) {
        listener = l;
    }

}
