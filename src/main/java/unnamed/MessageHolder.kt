/*
 * Adds a mutable local message to SharedDefaults, starting as null.
 */
package unnamed

import com.vallelia.jio.msgsdk.system.JioLocalMessage

public class MessageHolder : SharedDefaults() {
    public var message: JioLocalMessage? = null
}
