/*
 * Upload action kinds, each paired with a fixed integer id, 1 through 10 in declaration order,
 * returned by getId.
 */
package com.galsavik.coresdk.service;

public enum UploadActionCategory {
    CAMERA(1),
    STORAGE(2),
    TEJ_DRIVE(3),
    CAMERA_VIDEO(4),
    CAMERA_PHOTO(5),
    DOC_SCANNER(6),
    GALLERY(7),
    CREATE_FOLDER(8),
    JIO_CLOUD(9),
    THIS_BOARD(10);

    public int id;

    UploadActionCategory(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
