/*
 * Stores an activity, repository, photo key and two overlay state flows, and passes them all to
 * sendFileDirectly when sendFile suspends.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

import android.app.Activity

class PhotoFileSender(private val activity: Activity, private val repository: SpotlightRepository, private val photoObjKey:String
, private val overlayMsg: MutableStateFlow<String>, private val overlayVisibility: MutableStateFlow<Boolean>) {

    suspend fun sendFile(){
        repository.sendFileDirectly(activity,photoObjKey,overlayMsg,overlayVisibility)
    }
}
