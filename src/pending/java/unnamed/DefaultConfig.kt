package unnamed

/**
 * Has no members of its own, so all behaviour comes from Action2.
 */
class DefaultConfig : Action2
