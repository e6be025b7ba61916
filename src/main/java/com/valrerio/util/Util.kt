/*
 * Helpers that format millisecond timestamps as month-year or day-month-year text, parse numeric
 * strings into doubles, make a click modifier without ripple, and turn a StateFlow into Compose
 * State that is collected only while a lifecycle stays at or above a chosen state.
 */
package com.valrerio.util

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

object Util {

    internal fun convertLongToSpotlightDate(time: Long): String {
        val date = Date(time)
        // The pattern is formatted with the device's default locale and time zone, so month names
        // and the shown month can differ between devices.
        val format = SimpleDateFormat("MMM yyyy")
        return format.format(date)
    }

    internal fun convertLongToPhotoTitleDate(time: Long): String {
        val date = Date(time)
        val format = SimpleDateFormat("dd MMM yyyy")
        return format.format(date)
    }

    /**
     * This will parse string value of a number and gives a double
     * this method will return -1.0 if parsing failed.
     *  if a string is null or empty this will return 0.0
     */
    internal fun parseDouble(strNumber: String?): Double {
        return if (strNumber != null && strNumber.isNotEmpty()) {
            try {
                strNumber.toDouble()
            } catch (e: Exception) {
                -1.0
            }
        } else 0.0
    }

    /**
     * A null indication removes the ripple feedback while the callback still runs on each click.
     */
    internal fun Modifier.noRippleClickable(callback: () -> Unit): Modifier =
        clickable(
            indication = null,
            interactionSource = MutableInteractionSource(),
            onClick = callback
        )

    /**
     * The StateFlow's current value becomes the initial state, so the first composition shows real
     * data before any collection has run.
     */
    @SuppressLint("StateFlowValueCalledInComposition")
    @Composable
    internal fun <T> StateFlow<T>.collectAsStateWithLifecycle(
        lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        context: CoroutineContext = EmptyCoroutineContext
    ): State<T> = collectAsStateWithLifecycle(
        initialValue = this.value,
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = minActiveState,
        context = context
    )

    /**
     * produceState restarts its producer whenever the flow, lifecycle, minimum state or context
     * passed to it changes.
     */
    @Composable
    private fun <T> Flow<T>.collectAsStateWithLifecycle(
        initialValue: T,
        lifecycle: Lifecycle,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        context: CoroutineContext = EmptyCoroutineContext
    ): State<T> = produceState(initialValue, this, lifecycle, minActiveState, context) {
        // Collection starts when the lifecycle reaches minActiveState, is cancelled when it drops
        // below, and starts again on return.
        lifecycle.repeatOnLifecycle(minActiveState) {
            // With no extra context, collection runs directly in produceState's scope; otherwise
            // withContext switches to the given context first.
            if (context == EmptyCoroutineContext) {
                this@collectAsStateWithLifecycle.collect {
                    value = it
                }
            } else withContext(context) {
                this@collectAsStateWithLifecycle.collect {
                    value = it
                }
            }
        }
    }

}
