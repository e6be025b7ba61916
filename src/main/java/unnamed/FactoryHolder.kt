/*
 * Abstract Compose-stable holder whose factory lambda produces values of T.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
public abstract class FactoryHolder<T>(public final val factory: () -> @UnsafeVariance T)
