/*
 * Lists picker sources, each with a fixed negative id from -1 to -6, read through getId.
 */
package com.meldalia.cloud.tej.client.picker.common;

public enum MediaSourceType {
    CAMERA(-1), STORAGE(-2), TEJ_DRIVE(-3), CAMERA_VIDEO(-4), CAMERA_PHOTO(-5), DOC_SCANNER(-6);

    public int id;

    private MediaSourceType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
