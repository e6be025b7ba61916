/*
 * Watches for content changes. On each change it reads the shared account information from
 * SharedSettingManager and passes it, together with the selfChange flag, to the listener given at
 * construction. The Handler given to the superclass decides which thread onChange runs on.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import com.vallelia.jio.jiosdk.autobackup.publisher.ISharedAccountInfoCallback
import com.vallelia.jio.jiosdk.settings.SharedSettingManager

/**
 * A custom ContentObserver that reports the shared account information
 * to its listener on every change.
 */
class SharedAccountObserver : ContentObserver {
    private var context: Context
    private var listener: ISharedAccountInfoCallback?

    constructor(
        handler: Handler?,
        context: Context,
        mListener: ISharedAccountInfoCallback?
    ) : super(handler) {
        this.context = context;
        this.listener = mListener
    }

    override fun onChange(selfChange: Boolean) {
        val sharedSettingManager = SharedSettingManager.getInstance()
        // A missing SharedSettingManager instance is tolerated, and the listener then receives
        // null account info. A null listener means the change is read but not reported.
        val sharedAccountInfo = sharedSettingManager?.getSharedAccountInformation(context, false)
        listener?.onAccountInfoReceived(sharedAccountInfo, selfChange)
        super.onChange(selfChange)
    }
}
