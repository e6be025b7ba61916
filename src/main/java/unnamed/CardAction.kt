/*
 * Defines an enum of card actions whose only constant is SHOW_CARD.
 */
package unnamed

enum class CardAction {

    SHOW_CARD,
}
