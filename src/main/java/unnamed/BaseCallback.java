package unnamed;

import com.vallelia.jio.jiosdk.exception.JioTejException;

/**
 * Base of AmContactCallback's callbacks. onError has an empty body, so an implementation
 * overrides it only when it wants the error (AmContactCallback.CallbackAdapter does).
 */
public interface BaseCallback {
    default void onError(JioTejException e) {
    }
}
