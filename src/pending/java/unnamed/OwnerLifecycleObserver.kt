/*
 * Declares six callbacks, one per lifecycle stage, each given the owner.
 */
package unnamed

interface OwnerLifecycleObserver: xj5{
	fun onCreate(owner: yj5)
	fun onStart(owner: yj5)
	fun onResume(owner: yj5)
	fun onPause(owner: yj5)
	fun onStop(owner: yj5)
	fun onDestroy(owner: yj5)
}
