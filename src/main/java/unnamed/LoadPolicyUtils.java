/*
 * Offers a static retry-delay hook that ignores both of its arguments.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class LoadPolicyUtils {

    // No-op
    public static void onRetryDelay(LoadErrorHandlingPolicy loadErrorHandlingPolicy, long j) {
    }
}
