/*
 * A DialogFragment whose dialog is a BottomSheet built with the fragment's theme. setupDialog
 * applies the fragment style to BottomSheet dialogs itself. STYLE_NO_INPUT makes the window
 * non-focusable and non-touchable, then falls through to drop the title, as STYLE_NO_FRAME and
 * STYLE_NO_TITLE do. Any other dialog type gets the base class handling.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.DialogFragment;

public class ThemedDialogFragment extends DialogFragment {
    public ThemedDialogFragment(){}

    /**
     * The layout resource is passed to DialogFragment.
     */
    public ThemedDialogFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);

    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheet(getContext(), getTheme());
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public void setupDialog(@NonNull Dialog dialog, int style) {
        if (dialog instanceof BottomSheet) {
            BottomSheet dialogAppCompat = (BottomSheet) dialog;
            switch (style) {
                case STYLE_NO_INPUT:
                    dialog.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Fall through...
                case STYLE_NO_FRAME:
                case STYLE_NO_TITLE:
                    // The title is removed through the BottomSheet's own support-feature method.
                    dialogAppCompat.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
                // STYLE_NORMAL and any other value leave the dialog unchanged.
                default:
                    break;
            }
        } else {
            super.setupDialog(dialog, style);
        }
    }
}
