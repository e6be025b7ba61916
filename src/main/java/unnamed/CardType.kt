package unnamed

/**
 * The kinds of promo card the server can send; a card's cardType string holds one of these names.
 * AppCardActivity receives it as the serializable "CARD_TYPE" extra.
 */
enum class CardType {
    ALERT_BUTTON_HYPERLINK,
    FULLSCREEN_IMAGE
}
