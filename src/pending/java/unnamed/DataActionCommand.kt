package unnamed

class DataActionCommand(
    private val dataRepository: DataRepository2,
    private val actionDispatcher: ActionDispatcher,
    val action: String,
) : Startable {

    override suspend fun start() {
    }

}
