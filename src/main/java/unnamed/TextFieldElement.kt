package unnamed

/**
 * Declares no members of its own; everything comes from ResultListener2.
 */
interface TextFieldElement : ResultListener2
