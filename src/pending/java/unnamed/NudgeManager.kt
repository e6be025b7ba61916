package unnamed

import com.galsavik.ds.compose.nudge.viewmodal.NudgeViewModel

/**
 * Holds no state. Every call goes to NudgeViewModel.getInstance().
 */
object NudgeManager {

    /**
     * call this method to add an instance of NudgeAttributes2
     * @param item NudgeAttributes2
     */



    fun addNudge(item: NudgeAttributes2) {
            NudgeViewModel.getInstance().createNudge(item)
    }

    /**
     * call this method to check how likely next nudge Id will be
     * @return Int
     */
    fun nextNudgeId(): Int {
        return NudgeViewModel.getInstance().createNudgeId()
    }

    /**
     * call this to dismiss all nudges
     */
    fun dismissAll() {
        NudgeViewModel.getInstance().dismissAllNudge()
    }

    /**
     * call this method to dismiss a nudge
     * @param nudgeId Int
     */
    fun dismissNudge(nudgeId: Int) {
        NudgeViewModel.getInstance().dismissNudgeById(nudgeId)
    }

    /**
     * call this method to get existing or dismissed nudges
     * @param onlyActive Boolean
     * @return ArrayList<NudgeAttributes2>
     */
    fun getNudges2(onlyActive: Boolean): ArrayList<NudgeAttributes2> {
        // Returns whatever list the view model gives. onlyActive chooses between active and all
        // nudges.
        return NudgeViewModel.getInstance().getNudges(onlyActive)
    }

    /**
     * call this method to update nudges
     * @param nudgeId Int
     * @param nudge NudgeAttributes2
     */
    fun updateNudge2(nudgeId: Int, nudge: NudgeAttributes2) {
        // A title that is empty or only whitespace makes this a silent no-op. nudgeId is passed on
        // unchecked.
        if (!nudge.title.trim().isEmpty()) {
            NudgeViewModel.getInstance().updateNudge(nudgeId, nudge)
        }
    }
}
