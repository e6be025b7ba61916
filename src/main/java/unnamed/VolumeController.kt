/*
 * Reads and sets the media stream volume as a percentage of the stream's maximum, through the
 * AudioManager fetched at construction. increaseVolume and decreaseVolume only compute a
 * neighbouring percent clamped to 0..100; they do not apply it.
 */
package unnamed

import android.content.Context
import android.media.AudioManager

class VolumeController(context: Context):
    VolumeControl {
    val maxVolume = 100
    var minVolume = 0
    val volumeStep = 10
    /**
     * Stays null if the service lookup does not return an AudioManager, and then the getter
     * reports 0.
     */
    var audioManager: AudioManager? = null

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }


    override var volume: Int
        get() {
            val max = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (max != null && maxVolume != null) {
                // Example: level 7 of a maximum of 15 gives 7/15*100 = 46.67, which is truncated
                // to 46.
                return ((max.toFloat()/maxVolume.toFloat())*100).toInt()
            }
            return 0
        }
        set(percent) {
            // Get the maximum value of the media stream
            val maxMediaVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

            // Calculate the fraction of the volume, cast to float
            val fraction = percent.toFloat() / 100

            // Map the percentage to the range of media volume
            val mapped = maxMediaVolume?.let { (fraction * it).toInt() }

            // Set the volume
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, mapped!!, 0)
        }

    /**
     * Passes level straight to the stream as a device step, not as a percent.
     */
    override fun setVolumeStep(level: Int) {
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
    }

    override fun decreaseVolume(): Int {
        var volume = this.volume
        volume -= volumeStep
        // Example: at 5 percent, 5 - 10 = -5 is clamped to minVolume 0.
        return if(volume < minVolume) minVolume else volume
    }

    override fun increaseVolume(): Int {
        var volume = this.volume
        volume += volumeStep
        // Example: at 95 percent, 95 + 10 = 105 is clamped to maxVolume 100.
        return if(volume > maxVolume) maxVolume else volume
    }

}
