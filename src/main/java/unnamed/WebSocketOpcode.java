/*
 * Six constants in a fixed declared order, with no fields or methods.
 */
package unnamed;

public enum WebSocketOpcode {
    CONTINUOUS, TEXT, BINARY, PING, PONG, CLOSING
}
