package com.vallelia.jio.jiosdk.autobackup.core

import com.vallelia.jio.jiosdk.system.JioUser

//----------------------------------Class helper--------------------------------------------------------
internal class AppPriorityComparator : Comparator<JioUser.AppPrioritySettings> {
    override fun compare(
        lhs: JioUser.AppPrioritySettings,
        rhs: JioUser.AppPrioritySettings
    ): Int {
        // Equal levels give 0; lower priority levels sort first.
        return lhs.priorityLevel.compareTo(rhs.priorityLevel)
    }
}
