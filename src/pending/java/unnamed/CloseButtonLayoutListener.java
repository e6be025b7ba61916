/*
 * One-shot layout listener for the landscape half-interstitial. On the first layout pass it
 * resizes the fragment's relative layout for tablet, plain tablet or phone, posts a task that
 * places the close button, and then removes itself.
 */
package unnamed;

import android.os.Handler;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.clevertap.android.sdk.customviews.CloseImageView;

public class CloseButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HalfInterstitialImageFragment fragment;
    public final CloseImageView closeButton;

    public CloseButtonLayoutListener(HalfInterstitialImageFragment fragment, CloseImageView closeButton) {
        this.fragment = fragment;
        this.closeButton = closeButton;
    }

    @Override
    public void onGlobalLayout() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) HalfInterstitialImageFragment.getRelativeLayout(fragment).getLayoutParams();
        // This branch runs when the notification is marked for tablets and the device is a tablet.
        if (fragment.inAppNotification.isTablet() && fragment.isTabletDevice()) {
            // The width becomes 1.3 times the measured height; a height of 400 gives a width of
            // 520.
            layoutParams.width = (int) (HalfInterstitialImageFragment.getRelativeLayout(fragment).getMeasuredHeight() * 1.3f);
            layoutParams.gravity = Gravity.CENTER;
            HalfInterstitialImageFragment.getRelativeLayout(fragment).setLayoutParams(layoutParams);

            // The close-button task is posted so that it runs after the new layout params have
            // been measured and applied.
            new Handler().post(new CloseButtonTabletTask(this));
        } else if (fragment.isTabletDevice()) {
            // On tablets the margins and sizes come from getScaledPixels, so they scale with the
            // device.
            layoutParams.setMargins(fragment.getScaledPixels(140), fragment.getScaledPixels(100), fragment.getScaledPixels(140), fragment.getScaledPixels(100));
            // Example: a measured height of 900 with 130 scaling to 130 gives a height of 770 and
            // a width of 1001.
            layoutParams.height = HalfInterstitialImageFragment.getRelativeLayout(fragment).getMeasuredHeight() - fragment.getScaledPixels(130);
            layoutParams.width = (int) (layoutParams.height * 1.3f);
            layoutParams.gravity = Gravity.CENTER;
            HalfInterstitialImageFragment.getRelativeLayout(fragment).setLayoutParams(layoutParams);

            new Handler().post(new CloseButtonPortraitTask(this));
        } else {
            layoutParams.width = (int) (HalfInterstitialImageFragment.getRelativeLayout(fragment).getMeasuredHeight() * 1.3f);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            HalfInterstitialImageFragment.getRelativeLayout(fragment).setLayoutParams(layoutParams);

            new Handler().post(new CloseButtonDefaultTask(this));
        }

        // Removing the listener makes the resize happen once; left in place, every later layout
        // pass would set the params and post a task again.
        HalfInterstitialImageFragment.getRelativeLayout(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
