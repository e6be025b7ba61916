/*
 * Two values telling where a MediaItem's content is stored.
 */
package com.vallelia.jio.jiosdk.localMediaUtil;

public enum LocationType {
    INTERNAL,
    EXTERNAL
}
