/*
 * Maps office document kinds to a string resource holding a short display name. Each constant
 * stores its resource id when constructed, and toString(Context) looks up that id through the
 * context's resources.
 */
package com.meldalia.cloud.tej.client.model;

import android.content.Context;

import androidx.annotation.StringRes;

import jio.cloud.drive.R;

public enum FileApplicationType {
    NONE(-1), DOCX(R.string.file_application_type_doc), PPT(R.string.file_application_type_ppt),
    XLSX(R.string.file_application_type_excel);

    @StringRes
    private final int mShortNameResId;

    private FileApplicationType(@StringRes int shortNameResId) {
        mShortNameResId = shortNameResId;
    }
    
    public String toString(Context context) {
        return context.getResources().getString(mShortNameResId);
    }
}
