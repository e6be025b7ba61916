package com.vallelia.jio.jiosdk.system;

import android.content.Context;

import androidx.annotation.StringRes;

import unnamed.StringResourceIds2;
import jio.cloud.drive.R;

/**
 * Enum class for all supported file types
 *
 * @see JioFile
 */
public enum FileType {

    /**
     * PDF, DOCX, PPT and XLSX share file_type_doc, so they all show the same short name.
     */
    PDF(R.string.file_type_doc),
    APPLICATION(StringResourceIds2.file_type_application),
    IMAGE(R.string.file_type_image),
    DOCX(R.string.file_type_doc),
    PPT(R.string.file_type_doc),
    XLSX(R.string.file_type_doc),
    MP3(R.string.file_type_audio),
    FOLDER(StringResourceIds2.file_type_folder),
    VIDEO(R.string.file_type_video),
    GENERIC(R.string.file_type_generic),
    TEXT(R.string.file_type_plain_text),
    LINK(R.string.file_type_link),
    OFFLINE(R.string.file_type_offline);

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
