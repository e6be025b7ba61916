/*
 * Keeps a queue of toasts and decides which ones are shown. Waiting toasts sit in a plain list,
 * and shown toasts sit in a snapshot state list, so Compose readers of getActiveStateToasts redraw
 * when it changes. createToast and updateToast add to the waiting list, then refreshList moves as
 * many as maxToasts allows into the shown list. Each shown toast starts its own coroutine timer
 * that sets isClose and then dismisses it. While the shown list is full, runCountDownCheck polls
 * once a second to pull the next waiting toast.
 */
package com.galsavik.ds.compose.toast.viewmodal

import unnamed.currentScreenSize
import androidx.annotation.MainThread
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.DeviceType
import unnamed.JDSToastAttributes
import androidx.lifecycle.ViewModel

@HiltViewModel
class ToastViewModel @Inject constructor() : ViewModel() {
    //Passive toasts has Zero CTA that get dismissed after dismissAfter or default(5000ms)
    private val passiveDuration: Long = 5000

    //Active toasts have Primary or Secondary CTA that get dismiss after dismissAfter or max(10000ms)
    private val activeDuration: Long = 10000

    /*Toasts that are currently displayed*/
    private val activeToasts: SnapshotStateList<JDSToastAttributes> = mutableStateListOf()

    /*Toasts that are created and kept in the waiting list when active toast list is full*/
    private val waitingToasts: LinkedList<JDSToastAttributes> = LinkedList()

    /** Animation Properties **/
    private val isClose: MutableState<Boolean> = mutableStateOf(false)

    //Maximum number of toasts that are displayed at a time
    private val maxToasts: Int = if (currentScreenSize() == DeviceType.TABLET)
        5
    else
        1

    /**
     * Marks the toast shown and starts its timer. A toast with any CTA stays for dismissAfter
     * clamped to 2000..10000 ms, and one without stays for 2000..5000 ms. A null dismissAfter
     * becomes 5000. For example, a passive toast with dismissAfter 8000 waits 5000 ms, and one
     * with 1500 waits 2000 ms.
     */
    private fun addAndDisplayToast(element: JDSToastAttributes) {
        isClose.value = false
        activeToasts.add(element)
        val duration: Long = element.dismissAfter?.toLong() ?: 5000L

        CoroutineScope(AppDispatchers.io).launch {
            if (element.primaryCTA.isNotEmpty() || element.secondaryCTA.isNotEmpty()) {
                // Active Toast
                if (duration < 2000)
                    delay(2000)
                else
                    delay(Math.min(activeDuration, duration))
            } else {
                //PASSIVE toasts are delayed by at most passiveDuration
                if (duration < 2000)
                    delay(2000)
                else
                    delay(Math.min(passiveDuration, duration))
            }
            // Sets the shared close flag, then allows one more second before removal.
            isClose.value = true
            delay(1 * 1000)
            // The identity check skips toasts that have already left the list or been replaced
            // there, such as by the closed copy from dismissToastById, so they are not dismissed
            // twice.
            if (activeToasts.any { it === element })
                dismissToastById(element.id)
        }
    }

    private fun pullItemFromWaiting() {
        // Moves at most one toast, and only when a slot is free.
        if (activeToasts.size < maxToasts && waitingToasts.size > 0) {
            val element = waitingToasts[0]
            //add the first element in the waiting list
            addAndDisplayToast(element)
            //and remove that very elemnt from the waitingList
            waitingToasts.removeAt(0)
        }
    }

    /**
     * Fills free slots from the head of the waiting list. With maxToasts 5, 3 shown and 4 waiting,
     * subSize is 2, so two are moved and the countdown is started for the other two.
     */
    private fun refreshList() {
        val size = activeToasts.size
        if (size < maxToasts) {
            val subSize = maxToasts - size
            if (subSize <= waitingToasts.size) {
                //take subSize elements out from waiting list to active list
                for (i in 1..subSize) {
                    val element = waitingToasts[0]
                    addAndDisplayToast(element)
                    waitingToasts.removeAt(0)
                }
                runCountDownCheck()
            } else {
                //add the elements of waiting list to active list
                for (index in 0..waitingToasts.size - 1) {
                    val element = waitingToasts[0]
                    addAndDisplayToast(element)
                    waitingToasts.removeAt(0)
                }
            }
        } else if (waitingToasts.size > 0)
            runCountDownCheck()
    }

    private fun runCountDownCheck() {
        // Relaunches itself every second on the main dispatcher until the waiting list is empty.
        CoroutineScope(AppDispatchers.main).launch {
            delay(1000)
            pullItemFromWaiting()
            if (waitingToasts.size > 0)
                runCountDownCheck()
        }
    }

    fun createToast(toast: JDSToastAttributes) {
        // Removes any toast with the same id first, so creating it again replaces it instead of
        // adding a duplicate.
        dismissToastById(toast.id)
        waitingToasts.add(toast)
        refreshList()
    }

    fun createToastId(): Int {
        // The sum lies in 0..19998 and is never negative, so it passes the check in
        // dismissToastById.
        val rand1: Int = IntRange(0, 9999).random()
        val rand2: Int = IntRange(0, 9999).random()
        return Math.abs(rand1) + Math.abs(rand2)
    }

    fun dismissAllToast() {
        waitingToasts.clear()
        activeToasts.clear()
    }

    fun dismissToastById(idToDismiss: Int) {
        // Negative ids are ignored.
        if (idToDismiss < 0)
            return
        try {
            val activeToast = activeToasts.firstOrNull { it.id == idToDismiss }
            if (activeToast != null) {
                val index = activeToasts.indexOf(activeToast)
                // The toast stays in the list with open set to false so the UI can play its close
                // animation. It is looked up by id and removed 500 ms later.
                val copyToast = activeToast.copy(open = false)
                activeToasts.set(index, copyToast)
                // give the close animation time before removing the toast
                CoroutineScope(AppDispatchers.io).launch {
                    delay(500)
                    val removeFromActive = activeToasts.firstOrNull { it.id == idToDismiss }
                    if (removeFromActive != null)
                        activeToasts.remove(removeFromActive)
                }
            } else {
                val waitingToast = waitingToasts.firstOrNull() { it.id == idToDismiss }
                if (waitingToast != null)
                    waitingToasts.remove(waitingToast)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns a new list with shown toasts first, then waiting ones in queue order.
     */
    fun getToasts(onlyActive: Boolean): ArrayList<JDSToastAttributes> {
        val arrayList = ArrayList<JDSToastAttributes>()
        arrayList.addAll(activeToasts)
        if (!onlyActive)
            arrayList.addAll(waitingToasts)
        return arrayList
    }

    fun getActiveStateToasts(): List<JDSToastAttributes> {
        return activeToasts
    }

    fun isClose(): Boolean {
        return isClose.value
    }

    fun updateToast(id: Int, toast: JDSToastAttributes) {
        var activeToast = activeToasts.firstOrNull { it.id == id }
        // A waiting toast is swapped for the new version, which goes to the end of the queue.
        // onUpdate is not called in this case.
        if (activeToast == null) {
            activeToast = waitingToasts.firstOrNull { it.id == id }
            if (activeToast != null) {
                waitingToasts.remove(activeToast!!)
                waitingToasts.add(toast)
            }
            return
        }
        // A shown toast is closed, and its new version is queued and shown through refreshList.
        dismissToastById(id)
        waitingToasts.add(toast)
        toast.onUpdate?.invoke(toast)
        refreshList()
    }

    companion object {
        private var instance: ToastViewModel? = null
        @MainThread
        fun getInstance(): ToastViewModel {
            // Lazily creates one shared instance on first call. It is separate from any instance
            // Hilt provides.
            return instance ?: ToastViewModel().apply { instance = this }
        }
    }

}
