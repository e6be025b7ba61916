/*
 * Three move directions between REPO and PF, including PF to PF.
 */
package unnamed

enum class MoveDirection {
    REPO_TO_PF, PF_TO_REPO, PF_TO_PF
}
