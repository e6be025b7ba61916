/*
 * Callback that receives shared account information, which may be null, together with a success
 * flag.
 */
package com.vallelia.jio.jiosdk.autobackup.publisher

import android.os.Parcelable
import com.vallelia.jio.jiosdk.autobackup.model.SharedAccountInformation

interface ISharedAccountInfoCallback : Parcelable{

    fun onAccountInfoReceived(info:SharedAccountInformation?, success:Boolean)
}
