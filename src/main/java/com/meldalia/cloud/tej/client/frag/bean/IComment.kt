/*
 * Marker interface that only requires implementers to be Parcelable.
 */
package com.meldalia.cloud.tej.client.frag.bean

import android.os.Parcelable

interface IComment : Parcelable{

}
