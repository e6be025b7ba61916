/*
 * Names the states a backup preparation step can be in.
 */
package com.vallelia.jio.jiosdk.autobackup.model;

public enum PrepareStatus {
    PREPARING, FINISHED, SCANNING_IMAGES, SCANNING_VIDEOS;
}
