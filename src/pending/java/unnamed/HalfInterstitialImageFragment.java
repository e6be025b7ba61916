/*
 * Fragment for a half-interstitial image in-app message. onCreateView picks a layout by tablet
 * support, sets a dimmed backdrop and the notification's background colour, then adds a one-shot
 * layout listener that depends on orientation. When the notification has one, it shows the bitmap
 * for the current orientation, and it wires the close button to dismiss the message and finish the
 * activity. The relativeLayout field is set here and read, through getRelativeLayout, by
 * CloseButtonLayoutListener and its posted tasks.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.clevertap.android.sdk.customviews.CloseImageView;

public class HalfInterstitialImageFragment extends InAppFragmentBase{
    public RelativeLayout relativeLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflator, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;

        // The tablet layout is used only when the notification supports tablets and the device is
        // a tablet.
        if (inAppNotification.isTablet() && isTabletDevice()) {
            view = inflator.inflate(R.layout.tab_inapp_half_interstitial_image, container, false);
        } else {
            view = inflator.inflate(R.layout.inapp_half_interstitial_image, container, false);
        }

        FrameLayout frameLayout = view.findViewById(R.id.inapp_half_interstitial_image_frame_layout);
        CloseImageView closeButton = frameLayout.findViewById(R.id.close);
        // The backdrop is black at alpha 187 of 255, about 73 percent opaque.
        frameLayout.setBackground(new ColorDrawable(Color.argb(187, 0, 0, 0)));
        relativeLayout = frameLayout.findViewById(R.id.half_interstitial_image_relative_layout);
        // Color.parseColor throws IllegalArgumentException when the background colour string
        // cannot be parsed.
        relativeLayout.setBackgroundColor(Color.parseColor(inAppNotification.getBackgroundColor()));

        ImageView halfInterstitialImage = relativeLayout.findViewById(R.id.half_interstitial_image);

        // Portrait gets an inline listener, and landscape gets CloseButtonLayoutListener. Any
        // other orientation value adds no listener, so the layout keeps the size that was
        // inflated.
        switch (currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // The listener waits for the first layout pass, so that the layout params and
                // measured sizes exist when redrawInApp or redrawInAppOnTablet runs.
                relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
                        if (inAppNotification.isTablet() && isTabletDevice()) {
                            redrawInApp(relativeLayout, layoutParams, closeButton);
                        } else if (isTabletDevice()) {
                            redrawInAppOnTablet(relativeLayout, layoutParams, closeButton);
                        } else {
                            redrawInApp(relativeLayout, layoutParams, closeButton);
                        }

                        // The listener removes itself so the redraw happens only once.
                        relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CloseButtonLayoutListener(this, closeButton));
        }


        // The image is set and made clickable only when there is media for this orientation and a
        // bitmap can be read for it; otherwise the ImageView stays empty.
        if (inAppNotification.getInAppMediaForOrientation(currentOrientation) != null) {
            if (inAppNotification.getImage(inAppNotification.getInAppMediaForOrientation(currentOrientation)) != null) {
                halfInterstitialImage.setImageBitmap(inAppNotification.getImage(inAppNotification.getInAppMediaForOrientation(currentOrientation)));
                halfInterstitialImage.setTag(0);
                halfInterstitialImage.setOnClickListener(new BaseInAppFragment.InAppClickListener());
            }
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is dismissed before the host activity finishes.
                dismissInApp(null);
                getActivity().finish();
            }
        });

        if (!inAppNotification.isHideCloseButton()) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Static accessor used by the landscape listener and its tasks to reach the layout built in
     * onCreateView; it returns null until onCreateView has run.
     */
    public static RelativeLayout getRelativeLayout(HalfInterstitialImageFragment halfInterstitialImageFragment) {
        return halfInterstitialImageFragment.relativeLayout;
    }
}
