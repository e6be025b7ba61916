package unnamed

/**
 * Singleton holder for the Unity version string.
 */
object UnityVersionHolder {

    /**
     * Volatile makes a write on one thread visible to readers on other threads.
     */
    @JvmField
    @Volatile
    var unityVersion: String? = null

    @JvmStatic
    fun getUnityVersion(): String? {
        return unityVersion
    }

    /**
     * Returns true if Unity version string indicates Unity engine.
     */
    fun isUnityEngine(): Boolean {
        // A null version counts as not Unity.
        return unityVersion?.startsWith("Unity.") == true
    }
}
