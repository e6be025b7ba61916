package unnamed

import android.app.Activity

class PhotoFileSender(private val activity: Activity, private val repository: SpotlightRepository, private val photoObjKey:String
, private val overlayMsg: AtomicState<String>, private val overlayVisibility: AtomicState<Boolean>) {

    /**
     * Delegates entirely to the repository, passing both overlay states through.
     */
    suspend fun sendFile(){
        repository.sendFileDirectly(activity,photoObjKey,overlayMsg,overlayVisibility)
    }
}
