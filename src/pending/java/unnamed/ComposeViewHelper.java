package unnamed;

import android.view.View;

import androidx.compose.ui.platform.AbstractComposeView;

import org.jetbrains.annotations.Nullable;

/**
 * Both lookups ignore the host and always return null, so callers must handle absence.
 */
public final class ComposeViewHelper {
    /**
     * Provides no compose view; always returns null.
     */
    @Nullable
    public static AbstractComposeView findComposeView(ViewHost activity) {
        return null;
    }

    /**
     * Provides no view; always returns null.
     */
    @Nullable
    public static View findView(ViewHost activity) {
        return null;
    }
}
