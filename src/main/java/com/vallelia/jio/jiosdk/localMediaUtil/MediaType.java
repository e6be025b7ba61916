/*
 * Kinds of media a MediaItem can hold, with ALL as an extra value.
 */
package com.vallelia.jio.jiosdk.localMediaUtil;

public enum MediaType {
    Video,
    Images,
    Audio,
    File,
    ALL
}
