package unnamed

/**
 * Factory for objects built on a card repository and a card store.
 */
interface CardUseCaseFactory {
    /**
     * Creates a state backed by the given repository.
     *
     * @param repository The card repository
     */
    fun createState(repository: CardRepository): UserActionNotifier

    /**
     * Creates an updater backed by the given store.
     *
     * @param store The card store
     */
    fun createStore(store: LocalCardStore): CardShownUpdater
}
