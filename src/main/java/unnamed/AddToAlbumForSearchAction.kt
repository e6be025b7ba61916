/*
 * Starts navigation to the add-to-album-for-search screen. start builds a routing model that shows
 * an activity under that same name, attaches the selected item IDs under kObjectIDs, and
 * dispatches it as one routing event.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel

class AddToAlbumForSearchAction(private val actionDispatcher: ActionDispatcher,
                        private val metadata: HashMap<String, Any>,
                        private val selectItemIds :ArrayList<String>) :
    Startable {

    override suspend fun start() {
        val finalScreen=ArrayList<String>()
        finalScreen.add("addToAlbumForSearch")
        var hashMapOfObjs= HashMap<String,Any?>()
        hashMapOfObjs["kObjectIDs"]=selectItemIds
        val model = RoutingModel("addToAlbumForSearch", NavigationType.show_activity, "addToAlbumForSearch", null, finalScreen)
        model.itemAdditionalInformation = hashMapOfObjs
        val event = RoutingEvent(model)
        actionDispatcher.dispatch(event)
    }


}
