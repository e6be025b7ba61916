/*
 * Forwards nudge creation, update, lookup and dismissal to NudgeManager, converting JDSNudgeItem
 * on the way in and out.
 */
package com.galsavik.ds.compose.nudge

import com.galsavik.ds.compose.nudge.utility.JDSNudgeItem
import unnamed.NudgeManager

@Deprecated("Please use CoreNudge", ReplaceWith("CoreNudge"))
object JDSNudge {
    fun dismissNudgeById(id: Int) = NudgeManager.dismissNudge(id)

    fun dismissAllNudge() = NudgeManager.dismissAll()

    fun getNudges(onlyActive: Boolean): List<JDSNudgeItem> {
        // Each manager entry becomes a JDSNudgeItem, and the manager's order is kept.
        return NudgeManager.getNudges2(onlyActive).map {
            it.toNudgeItem()
        }.toList()
    }

    fun createNudgeId(): Int = NudgeManager.nextNudgeId()

    fun createNudge(nudge: JDSNudgeItem) = NudgeManager.addNudge(nudge.convert())

    fun updateNudge(id: Int, nudge: JDSNudgeItem) = NudgeManager.updateNudge2(id, nudge.convert())
}
