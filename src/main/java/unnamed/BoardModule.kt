/*
 * Exposes a board module under the fixed identifier BOARD_MODULE; getModule returns the same
 * BoardServiceFactory instance, created once for each BoardModule.
 */
package unnamed

class BoardModule : ModuleProvider {

    private val moduleName = "BOARD_MODULE"
    private val dataSource: HomeCardDependencies = BoardServiceFactory()

    override fun getIdentifier(): String {
        return moduleName
    }

    override fun getModule(): HomeCardDependencies {
        return dataSource
    }



}
