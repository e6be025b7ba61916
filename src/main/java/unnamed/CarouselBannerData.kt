package unnamed

/**
 * What one carousel banner card shows, as CarouselBannerCardViewModel builds it from a home card:
 * image, texts, whether the user may close it, and its first button's label and colour (both null
 * when the card has no button).
 */
data class CarouselBannerData(
    val imageUrl: String,
    val title: String?,
    val subtitle: String?,
    val buttonLabel: String?,
    val isRemovable: Boolean,
    val buttonColor: String?
)
