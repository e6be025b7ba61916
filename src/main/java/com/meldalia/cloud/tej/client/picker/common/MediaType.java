/*
 * Kinds of media; MediaLoader queries each requested kind separately.
 */
package com.meldalia.cloud.tej.client.picker.common;

public enum MediaType {
    Video,
    Images,
    Audio,
    File
}
