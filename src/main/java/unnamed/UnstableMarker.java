/*
 * Empty interface carrying media3's UnstableApi annotation; implementing it adds only that
 * marking.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface UnstableMarker {
}
