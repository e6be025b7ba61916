package com.vallelia.jio.jiosdk.manager

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The "objectShareBy" block of a paged file object (who shared it); the app reads none of its
 * fields.
 */
@Keep
@Parcelize
class ObjectShareBy : Parcelable
