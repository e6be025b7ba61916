/*
 * Declares DefaultConfig as an Action with no members of its own.
 */
package unnamed

import org.meldevan.Action

class DefaultConfig : Action
