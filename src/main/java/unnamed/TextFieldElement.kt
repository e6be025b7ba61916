package unnamed

/**
 * Declares no members of its own; everything comes from MenuEventListener.
 */
interface TextFieldElement : MenuEventListener
