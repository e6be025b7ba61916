/*
 * Shares content from an incoming intent through the Facebook share dialog and closes once the
 * share ends. On creation it initializes the SDK and makes a callback manager. It then routes by
 * the intent's MIME type to a link, photo or video share, each reading its URI from the share_uri
 * extra. The dialog's outcome arrives through onActivityResult, which hands it to the callback
 * manager, and success, cancel and error each finish the activity.
 */
package com.meldalia.cloud.tej.client.app.ext;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.meldalia.cloud.tej.client.app.BaseCompatActivity;

public class FacebookShareActivity extends BaseCompatActivity{
    private static final String TAG = FacebookShareActivity.class.getSimpleName();
    /**
     * Receives the activity results forwarded in onActivityResult and dispatches them to the
     * callback registered on shareDialog.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized first so the callback manager and share dialog created next can use the SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        handleShareIntent();
    }

    @Override
    public void takeActionForDeepLinks() {

    }

    private void handleShareIntent() {
        shareDialog = new ShareDialog(this);
        // Registered before any content is shown, and each of the three outcomes closes the
        // activity.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                finish();
            }
        });
        String type = getIntent().getType();

        // With no MIME type there is nothing to share, so the activity closes at once.
        if(type == null) {
            finish();
        }
        else if ("text/plain".equals(type)) {
            shareLink();
        }
        else if (type.contains("image/")) {
            sharePhoto();
        }
        else if (type.contains("video/")) {
            shareVideo();
        }
    }

    private void shareVideo() {
        // When the dialog cannot show this content kind, the activity closes rather than staying
        // open with nothing shown.
        if (ShareDialog.canShow(ShareVideoContent.class)) {
            ShareVideo video = new ShareVideo.Builder()
                    .setLocalUrl(Uri.parse(getIntent().getStringExtra("share_uri")))
                    .build();
            ShareVideoContent content = new ShareVideoContent.Builder()
                    .setVideo(video)
                    .build();
            shareDialog.show(content);
        } else {
            finish();
        }
    }

    private void sharePhoto() {
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setImageUrl(Uri.parse(getIntent().getStringExtra("share_uri")))
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            shareDialog.show(content);
        } else {
            finish();
        }
    }

    private void shareLink() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The intent's text becomes the quote and share_uri the link being shared.
            String contentTitle = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            String contentURL = getIntent().getStringExtra("share_uri");
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(contentURL))
                    .setQuote(contentTitle)
                    .build();
            shareDialog.show(linkContent);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the registered share callback would not run and the activity
        // would stay open.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
