/*
 * Implements CardUseCaseFactory by constructing a new CardShownUpdater or UserActionNotifier on
 * each call around the given store or repository.
 */
package unnamed

class StoreFactory : CardUseCaseFactory {
    override fun createCardShownUpdater(store: LocalCardStore): CardShownUpdater {
        return CardShownUpdater(store)
    }

    override fun createUserActionNotifier(repository: CardRepository): UserActionNotifier {
        return UserActionNotifier(repository)
    }
}
