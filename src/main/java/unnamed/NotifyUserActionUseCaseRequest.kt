/*
 * An immutable pair of card and card-action codes, compared by value.
 */
package unnamed

data class NotifyUserActionUseCaseRequest(
    val cardCode: String,
    val cardActionCode: String
)
