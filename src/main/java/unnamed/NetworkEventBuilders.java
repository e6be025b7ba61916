package unnamed;

import android.media.metrics.NetworkEvent;

public final class NetworkEventBuilders {

  /** Creates a builder for {@link NetworkEvent} */
  public static NetworkEvent.Builder newBuilder() {
    // Each call returns a new, unshared builder.
    return new NetworkEvent.Builder();
  }
}
