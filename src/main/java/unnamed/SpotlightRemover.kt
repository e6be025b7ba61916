/*
 * Binds a repository to one fixed key so that spotlight can be removed with a suspending call.
 */
package unnamed

class SpotlightRemover(private val repository: SpotlightRepository, private val spotlightKey:String){
    suspend fun removeSpotlight(){
        repository.removeSpotlight(spotlightKey)
    }
}
