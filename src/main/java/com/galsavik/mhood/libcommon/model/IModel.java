package com.galsavik.mhood.libcommon.model;

import android.content.Context;
import android.os.Parcelable;

/**
 * Data one sign-in app hands to another; the receiver stores it with {@link #persist}.
 */
public interface IModel extends Parcelable {
    void persist(Context context);
}
