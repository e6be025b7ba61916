/*
 * A plain list of storage categories with no data or behavior.
 */
package com.meldalia.cloud.tej.client.picker.common;

public enum StorageType {
    Cloud,
    Images,
    Videos,
    Audio,
    Downloads,
    Native
}
