package com.vallelia.jio.jiosdk.autobackup.core

import com.vallelia.jio.jiosdk.system.JioUser

//----------------------------------Class helper--------------------------------------------------------
internal class AppPriorityComparator : Comparator<JioUser.AppPrioritySettings> {
    override fun compare(
        lhs: JioUser.AppPrioritySettings,
        rhs: JioUser.AppPrioritySettings
    ): Int {
        // Never returns 0; equal levels give -1, so lower priority levels sort first.
        return if (lhs.priorityLevel > rhs.priorityLevel) 1 else -1
    }
}
