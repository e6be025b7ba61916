/*
 * A Startable command that holds a repository, an action dispatcher and an action name.
 */
package unnamed

class DataActionCommand(
    private val dataRepository: RepositoryApi,
    private val actionDispatcher: ActionDispatcher,
    val action: String,
) : Startable {

    override suspend fun start() {
    }

}
