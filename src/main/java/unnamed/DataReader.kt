/*
 * Declares a disposable source whose suspending readData call produces one value of type T.
 */
package unnamed

import io.reactivex.disposables.Disposable

interface DataReader<T> : Disposable {

    /**
     * Reads the data.
     */
    suspend fun readData(): T
}
