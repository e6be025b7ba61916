/*
 * Turns a file object result into at most one listener call: a fault for Activity.RESULT_OK, and
 * for code 45678 either the parsed file or a fault with a fixed code.
 */
package com.vallelia.jio.jiosdk

import android.app.Activity
import android.os.Bundle

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class FileObjectCallback(private val listener: JioFile.OnFileObjectListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        val iListener = listener
        // With no listener nothing is read or reported.
        if (iListener != null) {
            when (resultCode) {
                // RESULT_OK is the fault path here; the cast gives null if the stored value is
                // absent or of another type.
                Activity.RESULT_OK -> {
                    val result = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    iListener.onFault(result as? JioTejException)
                }
                45678 -> {
                    var jioFileObject: JioFile?=null
                    if (resultData != null) {
                        jioFileObject =  resultData.getParcelable("JIOSYSTEM_FILE_OBJ")
                    }
                    // If the parcel is missing, no callback fires at all.
                    if (jioFileObject != null) {
                        // The description must equal "A", ignoring case, for the file to be
                        // delivered; anything else becomes a fault.
                        if(jioFileObject.description.equals("A",true))
                        iListener.onFileObject(jioFileObject)
                        else {
                            val jioTejException = JioTejException()
                            jioTejException.code = "NMSOM0062"
                            iListener.onFault(jioTejException)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
}
