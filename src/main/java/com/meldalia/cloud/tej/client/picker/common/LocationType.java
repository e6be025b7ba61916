/*
 * Selects internal or external storage for each media query.
 */
package com.meldalia.cloud.tej.client.picker.common;

public enum LocationType {
    INTERNAL,
    EXTERNAL
}
