package unnamed

/**
 * What a promo card's action button does; the popup card gives the first AGREE action its button.
 */
enum class PopupCardActionType {
    AGREE
}
