package unnamed

/**
 * Factory for objects built on a card repository and a card store.
 */
interface CardUseCaseFactory {
    /**
     * Creates a user action notifier backed by the given repository.
     *
     * @param repository The card repository
     */
    fun createUserActionNotifier(repository: CardRepository): UserActionNotifier

    /**
     * Creates a card-shown updater backed by the given store.
     *
     * @param store The card store
     */
    fun createCardShownUpdater(store: LocalCardStore): CardShownUpdater
}
