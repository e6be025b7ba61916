package com.vallelia.jio.jiosdk.system;

import android.content.Context;

import androidx.annotation.StringRes;

import unnamed.StringResources;

/**
 * Enum class for all supported file types
 *
 * @see JioFile
 */
public enum FileType {

    /**
     * PDF, DOCX, PPT and XLSX share file_type_doc, so they all show the same short name.
     */
    PDF(StringResources.file_type_doc),
    APPLICATION(StringResources.file_type_application),
    IMAGE(StringResources.file_type_image),
    DOCX(StringResources.file_type_doc),
    PPT(StringResources.file_type_doc),
    XLSX(StringResources.file_type_doc),
    MP3(StringResources.file_type_audio),
    FOLDER(StringResources.file_type_folder),
    VIDEO(StringResources.file_type_video),
    GENERIC(StringResources.file_type_generic),
    TEXT(StringResources.file_type_plain_text),
    LINK(StringResources.file_type_link),
    OFFLINE(StringResources.file_type_offline);

    /**
     * Stores a resource id rather than text, so no Context is needed when the constants are
     * created.
     */
    @StringRes
    private final int mShortNameResId;

    FileType(@StringRes int shortNameResId) {
        mShortNameResId = shortNameResId;
    }

    /**
     * Gets the short name for FileType
     *
     * @param context pass context object and get value
     * @return short name string
     */
    public CharSequence getShortName(Context context) {
        return context.getResources().getString(mShortNameResId);
    }
}
