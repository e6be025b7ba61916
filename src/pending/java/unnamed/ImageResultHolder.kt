/*
 * Holds a deferred ImageResult in job and implements CoroutineScope2.
 */
package unnamed

class ImageResultHolder(val job: DeferredValue<ImageResult>) : CoroutineScope2
