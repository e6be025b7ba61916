/*
 * Lists the kinds of file the client tells apart, each tied to a string resource used as its short
 * label. PDF, DOCX, PPT and XLSX share one document label.
 */
package com.meldalia.cloud.tej.client.model;

import android.content.Context;
import android.support.annotation.StringRes;

import jio.cloud.drive.R;

public enum FileType  {

    PDF(R.string.file_type_doc),
    APPLICATION(R.string.file_type_application),
    IMAGE(R.string.file_type_image),
    DOCX(R.string.file_type_doc),
    PPT(R.string.file_type_doc),
    XLSX(R.string.file_type_doc),
    MP3(R.string.file_type_audio),
    FOLDER(R.string.file_type_folder),
    VIDEO(R.string.file_type_video),
    GENERIC(R.string.file_type_generic),
    TEXT(R.string.file_type_plain_text),
    LINK(R.string.file_type_link),
    OFFLINE(R.string.file_type_offline),
    ALL(R.string.file_type_all);

    @StringRes
    private final int mShortNameResId;

    FileType(@StringRes int shortNameResId) {
        mShortNameResId = shortNameResId;
    }

    /**
     * Resolves the label through the context's resources on each call, so the text follows the
     * current configuration.
     */
    public CharSequence getShortName(Context context) {
        return context.getResources().getString(mShortNameResId);
    }

}
