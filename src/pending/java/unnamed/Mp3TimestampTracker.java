/*
 * Computes presentation timestamps for MP3 input buffers by counting decoded samples from a base
 * time, reading each frame's sample count from its MPEG audio header. Once a header fails to
 * parse, it falls back to the buffers' own timestamps until reset is called.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.Log;
import androidx.media3.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

public final class Mp3TimestampTracker {

  public boolean hasInvalidHeader;
  public long baseTimeUs;
  public long sampleCount;

  public void reset() {
    baseTimeUs = 0;
    sampleCount = 0;
    hasInvalidHeader = false;
  }

  public long getCurrentTimeUs(Format format) {
    return samplesToUs(format.sampleRate);
  }

  public long getTimestampUs(Format format, DecoderInputBuffer buffer) {
    long timeUs;
    // The first buffer after a reset, or after the count returns to zero, fixes the base time.
    if (sampleCount == 0) {
      baseTimeUs = buffer.timeUs;
    }
    if (hasInvalidHeader) {
      return buffer.timeUs;
    } else {
      ByteBuffer inputBuffer = ArrayUtils.checkNotNull(buffer.data);
      int sampleHeaderData = 0;
      // The first four bytes are packed big-endian into one int; absolute get(i) leaves the buffer
      // position unchanged.
      for (int i = 0; i < 4; i++) {
        sampleHeaderData <<= 8;
        sampleHeaderData |= inputBuffer.get(i) & 0xFF;
      }
      int headerSamplesPerFrame = Mp3Frame.parseSamplesPerFrame(sampleHeaderData);
      // A result of -1 marks the header as invalid; the flag stays set, so all later calls return
      // the buffer time until reset.
      if (headerSamplesPerFrame == -1) {
        hasInvalidHeader = true;
        sampleCount = 0;
        baseTimeUs = buffer.timeUs;
        Log.i("C2Mp3TimestampTracker", "MPEG audio header is invalid.");
        return buffer.timeUs;
      }

      // The timestamp is taken before this frame's samples are added, so each frame gets the time
      // at which it starts.
      timeUs = samplesToUs(format.sampleRate);
      sampleCount += headerSamplesPerFrame;
      return timeUs;
    }
  }

  public final long samplesToUs(long sampleRate) {
    // 529 samples are subtracted and negative results are clamped to zero; with base 0, count 1681
    // and rate 44100, this gives 1152 * 1000000 / 44100 = 26122 µs.
    return baseTimeUs + Math.max(0, (sampleCount - 529) * 1_000_000 / sampleRate);
  }

}
