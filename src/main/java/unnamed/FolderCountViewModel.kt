/*
 * Relays folder child counts from CountsCache's shared observable to callers, switched onto the
 * Android main thread. The subscription starts at construction and lasts until dispose is called.
 * requestChildCount only forwards a request to the cache and returns nothing, so counts reach
 * observers solely through that subscription.
 */
package unnamed

import android.util.Log

import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class FolderCountViewModel {
    val tag = "FileViewHolderVM"
    private val folderCountSubject: BehaviorSubject<FolderCountInfo> =
        BehaviorSubject.create()
    private val disposable: Disposable

   init {
        disposable = CountsCache.folderCountObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { folderCountInfo: FolderCountInfo ->
                Log.d(tag, "Folder key: " + folderCountInfo.folderKey)
                Log.d(tag, "Count: " + folderCountInfo.count)
                // BehaviorSubject replays the latest count to each new observer.
                folderCountSubject.onNext(folderCountInfo)
            }
    }

    fun dispose() {
        disposable.dispose()
    }

    fun requestChildCount(
        folderKey: String,
        parentKey: String
    ) {
        Log.d(tag, "getChildCountInFolder: $folderKey Parent : $parentKey")
        CountsCache.getChildCountInFolder(folderKey, parentKey)
    }

    fun observeFolderCounts(): BehaviorSubject<FolderCountInfo> {
        Log.d(tag, "getFolderCountObservable: ")
        return folderCountSubject
    }
}
