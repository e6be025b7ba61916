/*
 * Declares an integer volume that can be set directly or raised and lowered by a configurable
 * step.
 */
package unnamed

interface VolumeControl {
    var volume: Int
    fun setVolumeStep(step: Int)
    fun decreaseVolume(): Int
    fun increaseVolume(): Int
}
