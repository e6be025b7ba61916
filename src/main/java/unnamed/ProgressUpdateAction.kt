/*
 * Turns position and duration strings into an AudioProgressData event with a whole-number
 * percentage and dispatches it. If a string fails to parse, the exception is caught and printed,
 * and nothing is dispatched.
 */
package unnamed

class ProgressUpdateAction(
    private val actionDispatcher: ActionDispatcher,
    private val containerId: String,
    private val containerDataID: String,
    private val itemID: String,
    private val currentTime: String,
    private val totalTime: String
) : Startable {
    override suspend fun start() {
        try {
            // Integer division truncates: 45 of 180 gives 4500/180 = 25. A total of 0 gives 0.
            val percentage = if (totalTime.toInt() != 0) (currentTime.toInt() * 100 / totalTime.toInt()) else 0
            val updateEvent = AudioProgressData(
                containerId,
                containerDataID,
                itemID,
                currentTime.toInt(),
                totalTime.toInt(),
                percentage
            )
            actionDispatcher.dispatch(updateEvent)
        } catch (e :Exception){
            e.printStackTrace()
        }
    }
}
