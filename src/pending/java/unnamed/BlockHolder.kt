/*
 * Holds a reassignable lambda with an al1 receiver that returns Unit.
 */
package unnamed

public class BlockHolder(var block: al1.() -> Unit)
