package unnamed

/**
 * Page size of the paginated file lists; sections are fetched at half of it.
 */
object LimitConstants {
    const val limit: Int = 50
}
