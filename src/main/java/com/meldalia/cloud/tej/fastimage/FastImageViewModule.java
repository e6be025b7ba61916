/*
 * Exposes a React Native module named FastImageView whose preload method fetches a batch of image
 * sources into Glide's cache ahead of display. Each entry is turned into a GlideUrl and request
 * options by ImageSourceConverter, then loaded through a request manager bound to the application
 * context, all on the UI thread.
 */
package com.meldalia.cloud.tej.fastimage;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;

import unnamed.ImageSourceConverter;

public class FastImageViewModule extends ReactContextBaseJavaModule {

  private static final String REACT_CLASS = "FastImageView";

  public FastImageViewModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    // JavaScript reaches this module under this name.
    return REACT_CLASS;
  }

  @ReactMethod
  public void preload(final ReadableArray images) {
    final Activity activity = getCurrentActivity();
    // Without an attached activity there is no UI thread to post to, so the whole batch is dropped
    // without any error.
    if (activity == null) return;

    // The loop runs on the main thread, so every Glide request is started from there.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        for (int i = 0; i < images.size(); i++) {
          final ReadableMap image = images.getMap(i);

          final GlideUrl imageUrl = ImageSourceConverter.getImageUrl(image);
          Object source = imageUrl;
          final String url = imageUrl.toString();
          // The application context keeps these requests apart from the activity's lifecycle.
          final RequestManager requestManager = Glide.with(activity.getApplicationContext());
          // Sources that are not http(s) URLs are loaded from their string form
          if (!url.startsWith("http")) {
            source = url;
          }
          // preload() loads and caches the image without any target view.
          requestManager
              .load(source)
              .apply(ImageSourceConverter.getRequestOptions(image))
              .preload();
        }
      }
    });
  }
}
