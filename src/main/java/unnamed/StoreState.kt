package unnamed

/**
 * Marker for a state a store holds (the app, routing, overlay and theme states); the store's
 * reducers build new ones from actions.
 */
interface StoreState
