/*
 * Builds the header-style in-app message view from the inAppNotification, inAppView and
 * gestureDetector state inherited from InAppFragment. onCreateView inflates the header layout,
 * then colors the background, title and message from the notification's color strings. It shows
 * the first media image as an icon or hides the icon, and configures up to two buttons through
 * setupInAppButton. All touches on the finished view are passed to the shared gesture detector.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.clevertap.android.sdk.inapp.CTInAppNotificationButton;
import com.clevertap.android.sdk.inapp.CTInAppNotificationMedia;

import java.util.ArrayList;

public class InAppHeaderFragment extends InAppFragment {

    @Override
    @Nullable
    @RequiresApi(api = 17)
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        // Holds the two button views in layout order, so the notification's button at index i is
        // paired with entry i.
        ArrayList<Button> buttonsLayouts = new ArrayList<>();

        // Stored in the inherited inAppView field, which is also what this method returns;
        // attaching is left to the caller.
        inAppView = layoutInflater.inflate(LayoutIds.inapp_header, viewGroup, false);
        FrameLayout frameLayout = inAppView.findViewById(InAppIds.header_frame_layout);
        RelativeLayout relativeLayout = frameLayout.findViewById(InAppIds.header_relative_layout);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // color in the notification must be a valid color string.
        relativeLayout.setBackgroundColor(Color.parseColor(inAppNotification.getBackgroundColor()));

        final LinearLayout linearLayout1 = relativeLayout.findViewById(InAppIds.header_linear_layout_1);
        final LinearLayout linearLayout2 = relativeLayout.findViewById(InAppIds.header_linear_layout_2);
        LinearLayout linearLayout3 = relativeLayout.findViewById(InAppIds.header_linear_layout_3);
        final Button buttonOne = linearLayout3.findViewById(InAppIds.header_button_1);
        buttonsLayouts.add(buttonOne);
        final Button buttonTwo = linearLayout3.findViewById(InAppIds.header_button_2);
        buttonsLayouts.add(buttonTwo);

        ImageView imageView = linearLayout1.findViewById(InAppIds.header_icon);
        // Only the first media item is used; the icon is hidden both when there is no media and
        // when getImage returns no bitmap.
        if (!inAppNotification.getMediaList().isEmpty()) {
            Bitmap bitmap = inAppNotification.getImage(
                    (CTInAppNotificationMedia) inAppNotification.getMediaList().get(0));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView titleText = linearLayout2.findViewById(InAppIds.header_title);
        titleText.setText(inAppNotification.getTitle());
        titleText.setTextColor(Color.parseColor(inAppNotification.getTitleColor()));
        TextView messageText = linearLayout2.findViewById(InAppIds.header_message);
        messageText.setText(inAppNotification.getMessage());
        messageText.setTextColor(Color.parseColor(inAppNotification.getMessageColor()));

        ArrayList<CTInAppNotificationButton> buttons = inAppNotification.getButtons();

        if (buttons != null && !buttons.isEmpty()) {
            // At most two notification buttons are applied because only two button views exist;
            // any further entries are ignored.
            for (int i = 0; i < buttons.size(); i++) {
                if (i >= 2) {
                    break;
                }
                CTInAppNotificationButton ctButton = buttons.get(i);
                setupInAppButton(buttonsLayouts.get(i), ctButton, i);
            }
        }
        // Checks getButtonCount rather than the list size; when it is exactly 1, both button views
        // are passed to hideSecondaryButton.
        if (inAppNotification.getButtonCount() == 1) {
            hideSecondaryButton(buttonOne, buttonTwo);
        }

        // Every touch is forwarded to the gesture detector and reported as handled, so the view
        // consumes all touches itself.
        inAppView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });

        return inAppView;
    }
}
