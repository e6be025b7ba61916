/*
 * Abstract Fragment base for media pages. Subclasses supply the playback controls (play, pause,
 * stop, scrub, looping) and the swipe and animation hooks, while this base keeps the host Activity
 * and a current flag. onResume sets the flag; onPause clears it and calls stop(), so playback is
 * stopped each time the fragment is paused.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.vallelia.jio.jiosdk.system.IFile

@StabilityInferred(parameters = 0)
abstract class BaseMediaFragment : Fragment() {

    @JvmField
    var mItem: IFile? = null
    @JvmField
    var mContext: Activity? = null
    @JvmField
    protected var isCurrent = false

    abstract fun setData(item: IFile?, fieldValidationHandler: FieldValidationHandler?)
    abstract fun setCurrent(isCurrent: Boolean)
    abstract fun setLooping(looping: Boolean)
    abstract fun autoPlaySponsored(file: IFile?)
    abstract fun pause()
    abstract fun play()
    abstract fun stop()
    abstract fun scrub(timeInMs: Int)
    abstract fun onNextSwiped(nextItem: IFile?)
    abstract fun onPreviousSwiped(previousItem: IFile?)
    abstract fun onCollapseAnimationStart()
    abstract fun getSharedView(): View?
    abstract val position: Int

    enum class FileOperation {
        MOVE, RENAME, REMOVE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext stays null until onCreate runs, and Fragment.activity can itself be null at
        // this point.
        mContext = activity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Cleared first, so the subclass's stop() runs with isCurrent already false.
        isCurrent = false
        stop()
    }

    override fun onResume() {
        super.onResume()
        isCurrent = true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * By default this does nothing; subclasses override it to react to a MOVE, RENAME or REMOVE of
     * an item.
     */
    open fun onEvent(fileOperation: FileOperation?, item: IFile?) {
    }
}
