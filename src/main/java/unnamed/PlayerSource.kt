package unnamed

/**
 * Marks the parameter and state holders that the app hands around as one kind (upload and folder
 * parameters, menu items, backup settings, list states); it declares no members.
 */
interface PlayerSource
