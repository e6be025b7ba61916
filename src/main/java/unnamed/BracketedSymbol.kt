package unnamed

/**
 * A symbol string that is shown surrounded by < > brackets.
 */
class BracketedSymbol (@kotlin.jvm.JvmField val symbol: String) {
    /**
     * Example: symbol "EOF" renders as "<EOF>"; no escaping is applied.
     */
    override fun toString(): String {
        return "<$symbol>"
    }
}
