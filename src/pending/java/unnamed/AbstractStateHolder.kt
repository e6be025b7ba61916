package unnamed

/**
 * Adds no members of its own beyond what bp1 declares.
 */
abstract class AbstractStateHolder: bp1
