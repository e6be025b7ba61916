/*
 * Queues and displays transient nudges for a Compose UI, keeping a live list of shown nudges with
 * a waiting queue behind it. createNudge and updateNudge put a nudge in the queue and call
 * refreshList, which moves as many as fit under maxNudges into the active list. If some remain,
 * runCountDownCheck polls every second and pulls the next one in as space frees. Each shown nudge
 * gets a timer job that raises the shared close flag and later dismisses it. Dismissal first marks
 * the nudge invisible, then removes it after 500 ms.
 */
package com.galsavik.ds.compose.nudge.viewmodal

import unnamed.currentScreenSize
import androidx.annotation.MainThread
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.DeviceType
import unnamed.NudgeAttributes2
import androidx.lifecycle.ViewModel

@HiltViewModel
class NudgeViewModel @Inject constructor() : ViewModel() {

    private val nudgeDismissTime: Long = 5000L


    var activeNudges: SnapshotStateList<NudgeAttributes2> = mutableStateListOf<NudgeAttributes2>()

    private var waitingNudges: ArrayList<NudgeAttributes2> = arrayListOf()

    /**
     * Five slots on tablets and one otherwise, fixed when the view model is built.
     */
    private val maxNudges = if (currentScreenSize() == DeviceType.TABLET) 5 else 1

    private var isClose = mutableStateOf(false)

    private var lastShownNudge: NudgeAttributes2? = null

    /**
     * Timer jobs keyed by nudge id; showing a nudge whose id already has a timer cancels the old
     * one, so only the newest timer dismisses that id.
     */
    private val dismissJobs = HashMap<Int, Job>()

    private fun addAndDisplayNudge(nudge: NudgeAttributes2) {
        isClose.value = false
        activeNudges.add(nudge)
        lastShownNudge = nudge
        dismissJobs[nudge.id]?.cancel()
        dismissJobs[nudge.id] = CoroutineScope(Dispatchers.Main).launch {
            // Timeline: after 5000 ms the close flag is set unless a newer nudge has been shown.
            // At 6000 ms the nudge is dismissed, and at 6500 ms it leaves the list.
            delay(nudgeDismissTime)
            // Identity check: only the most recently shown nudge raises the close flag, so an
            // older nudge's timer does not close a newer one.
            if (lastShownNudge === nudge) {
                isClose.value = true
            }
            delay(1000)
            dismissNudgeById(nudge.id)
        }
    }

    private fun pullItemFromWaiting() {
        if (activeNudges.size < maxNudges && waitingNudges.size > 0) {
            val nudge = waitingNudges[0]
            addAndDisplayNudge(nudge)
            waitingNudges.removeAt(0)
        }
    }

    private fun refreshList() {
        if (activeNudges.size < maxNudges) {
            // Example: a tablet with 3 active and 4 waiting gives repeat 2, so two move over, two
            // stay queued and the countdown starts; with 1 waiting, the else branch moves it and
            // no countdown runs.
            val repeat = maxNudges - activeNudges.size
            if (repeat <= waitingNudges.size) {
                repeat(repeat) {
                    val nudge = waitingNudges[0]
                    addAndDisplayNudge(nudge)
                    waitingNudges.removeAt(0)
                }
                runCountDownCheck()
            } else {
                // Always reads index 0 because each step removes it; the range is fixed from the
                // size at loop start.
                for (i in 0 until waitingNudges.size) {
                    val nudge = waitingNudges[0]
                    addAndDisplayNudge(nudge)
                    waitingNudges.removeAt(0)
                }
            }
        } else {
            if (waitingNudges.size > 0) {
                runCountDownCheck()
            }
        }
    }

    /**
     * Reschedules itself each second until the queue is empty, moving at most one nudge per tick.
     */
    private fun runCountDownCheck() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            pullItemFromWaiting()
            if (waitingNudges.size > 0) {
                runCountDownCheck()
            }
        }
    }


    fun createNudge(nudge: NudgeAttributes2) {
        // Clears any nudge with the same id first; an active one still counts against the limit
        // for 500 ms until its removal.
        dismissNudgeById(nudge.id)
        waitingNudges.add(nudge)
        refreshList()
    }

    fun createNudgeId(): Int {
        return abs((0..9999).random())
    }

    fun updateNudge(id: Int, nudge: NudgeAttributes2) {
        val isAvailableInActiveNudges = activeNudges.any { it.id == id }
        if (isAvailableInActiveNudges) {
            // Only ids that are currently active are replaced; a waiting or unknown id is ignored.
            dismissNudgeById(id)
            waitingNudges.add(nudge)
            nudge.onUpdate?.invoke(nudge)
            refreshList()
        }
    }

    fun dismissNudgeById(id: Int) {
        if (id < 0) {
            return
        }
        try {
            val activeNudge = activeNudges.firstOrNull { it.id == id }
            if (activeNudge != null) {
                val position = activeNudges.indexOf(activeNudge)
                // Replaced with an invisible copy first so the UI can hide it before the delayed
                // removal below.
                activeNudges[position] = activeNudge.copy(visible = false)

                CoroutineScope(Dispatchers.Main).launch {
                    delay(500)
                    // Looked up again by id because the list may have changed during the delay.
                    activeNudges.firstOrNull { it.id == id }?.let { activeNudges.remove(it) }
                }
            } else {
                val waitingNudge = waitingNudges.firstOrNull { it.id == id }
                if (waitingNudge != null) {
                    waitingNudges.remove(waitingNudge)
                }
            }
        } catch (ex: Exception) {
            // Failures while dismissing are ignored
        }
    }

    fun dismissAllNudge() {
        waitingNudges.clear()
        activeNudges.clear()
    }

    fun getActiveStateNudges(): List<NudgeAttributes2> {
        val nudgesArray = arrayListOf<NudgeAttributes2>()
        // On tablets, nudges with a primary or secondary action come first and the others after;
        // phones get the live list unchanged.
        nudgesArray.addAll(activeNudges.filter { it.primaryCta.isNotEmpty() || it.secondaryCta.isNotEmpty() })
        nudgesArray.addAll(activeNudges.filter { it.primaryCta.isEmpty() && it.secondaryCta.isEmpty() })
        return if (currentScreenSize() == DeviceType.TABLET) nudgesArray else activeNudges

    }

    fun getNudges(onlyActive: Boolean): ArrayList<NudgeAttributes2> {
        val nudges = arrayListOf<NudgeAttributes2>()
        nudges.clear()
        nudges.addAll(activeNudges)
        if (!onlyActive) {
            nudges.addAll(waitingNudges)
        }
        return nudges
    }

    /**
     * True once the newest shown nudge has timed out; reset whenever another nudge is shown.
     */
    fun isClose(): Boolean {
        return isClose.value
    }

    companion object {
        private var instance: NudgeViewModel? = null

        @MainThread
        fun getInstance(): NudgeViewModel {
            // Lazily builds one shared instance outside Hilt injection, separate from any injected
            // instance.
            return instance ?: NudgeViewModel().also { instance = it }
        }
    }

}
