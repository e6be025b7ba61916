package unnamed

import android.view.View
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.compositionContext
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope

/**
 * Creates recomposers for root views and detaches them from the view once they finish.
 */
@InternalComposeUiApi
internal object ViewRecomposerProvider {
    private val recomposerRef = AtomicReference<RecomposerFactory>(RecomposerFactory.defaultFactory())

    fun createRecomposer(rootView: View): Recomposer {
        val cache = recomposerRef.get()
        val recomposer = cache.create(rootView)

        rootView.compositionContext = recomposer

        // Needs an attached view, since its handler is null otherwise. Cleanup runs immediately on
        // the view's own thread once the recomposer finishes.
        val job = GlobalScope.launch(
            rootView.handler.asCoroutineDispatcher("windowRecomposer cleanup").immediate
        ) {
            try {
                recomposer.join()
            } finally {
                // Only clear the view's context if it still points at this recomposer
                if (rootView.compositionContext === recomposer) {
                    rootView.compositionContext = null
                }
            }
        }
        rootView.addOnAttachStateChangeListener(AttachStateListener(job))

        return recomposer
    }

    /**
     * Cancels the cleanup job when the view is detached.
     */
    private class AttachStateListener(
        private val job: Job
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // No-op
        }

        /**
         * Cancelling interrupts the join, but the finally block still runs and clears the context.
         */
        override fun onViewDetachedFromWindow(v: View) {
            // Removes itself, so a second detach does nothing.
            v.removeOnAttachStateChangeListener(this)
            job.cancel()
        }
    }
}
