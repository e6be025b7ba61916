/*
 * Lists upload actions, each with a fixed positive id from 1 to 10 in declaration order. The id is
 * readable as a public field or through getId.
 */
package com.meldalia.cloud.tej.client.picker.common;

public enum UploadActionType {
    CAMERA(1), STORAGE(2),
    TEJ_DRIVE(3),
    CAMERA_VIDEO(4),
    CAMERA_PHOTO(5),
    DOC_SCANNER(6),
    GALLERY(7),
    CREATE_FOLDER(8),
    JIO_CLOUD(9),
    THIS_BOARD(10);

    public int id;

    private UploadActionType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
