package unnamed

import android.content.Context
import android.graphics.Canvas

/**
 * A [yg2] whose own draw passes do nothing; its children are not drawn by it.
 */
internal class NoOpDrawView(context: Context) : yg2(context) {

    override fun dispatchDraw(canvas: Canvas) {}

    /**
     * Display-list dispatch is skipped too, so neither path draws children.
     */
    override fun dispatchGetDisplayList() {}
}
