package unnamed

/**
 * What a promo card composable shows: the loaded card's texts, image, actions and links, as the
 * card view models build it from the stored card.
 */
data class CardUIState(
    val cardType: String = "",
    val title: String = "",
    val description: String = "",
    val userClosable: Boolean = true,
    val staticImgUrl: String = "",
    val cardCode: String = "",
    val actionItems: List<ActionItem> = emptyList(),
    val hyperlinkList: List<Hyperlink> = emptyList(),
    val actionUrl: String = ""
)
