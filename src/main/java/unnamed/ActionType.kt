/*
 * Each action is paired with the raw string that identifies it.
 */
package unnamed

enum class ActionType(val rawValue: String) {
    ContextChoose("context_choose"),
    JoinTournament("join_tournament")
}
