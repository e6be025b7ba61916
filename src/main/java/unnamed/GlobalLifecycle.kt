package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A [Lifecycle] that is always [State.RESUMED].
 */
internal object GlobalLifecycle : Lifecycle() {

    /**
     * Passed to the observer callbacks and reports this object as its lifecycle.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle: Lifecycle
            get() = GlobalLifecycle
    }

    /**
     * require throws IllegalArgumentException for any observer that is not a
     * DefaultLifecycleObserver.
     */
    override fun addObserver(observer: LifecycleObserver) {
        require(observer is DefaultLifecycleObserver) {
            "$observer must implement androidx.lifecycle.DefaultLifecycleObserver."
        }
        // Already resumed, so a new observer is taken straight through create, start and resume.
        val owner = owner
        // The observer is not stored, so it never receives pause, stop or destroy.
        observer.onCreate(owner)
        observer.onStart(owner)
        observer.onResume(owner)
    }

    override val currentState: Lifecycle.State
        get() = Lifecycle.State.RESUMED

    // Observers are never kept, so there is nothing to remove.
    override fun removeObserver(observer: LifecycleObserver) {}

    override fun toString(): String = "coil.request.GlobalLifecycle"
}
