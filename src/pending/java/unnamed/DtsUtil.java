package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.util.UnstableApi;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** Util class for obtaining DTS format from the data in its sync frame. */
@UnstableApi
public final class DtsUtil {

  public static final int[] CHANNEL_COUNT_TABLE = new int[] {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};

  /** Read by the header's 4-bit SFREQ: the sampling frequency in Hz, -1 for unused codes. */
  public static final int[] BITRATE_TABLE = {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1};

  /**
   * Read by the header's 5-bit RATE: twice the bit rate in kbit/s (1411.2 as 2823). The last three
   * codes (open, variable, lossless) have no entry.
   */
  public static final int[] SAMPLE_RATE_TABLE = {64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};

  /** Returns the size of the given DTS frame. */

  public static int getFrameSize(byte[] frame) {
    final int firstByte = frame[0];
    int frameSize;

    if (firstByte != -2) {
      if (firstByte != -1) {
        if (firstByte != 0x1F) {
          frameSize = ((frame[5] & 0x3) << 12) | ((frame[6] & 0xFF) << 4) | ((frame[7] & 0xF0) >> 4);
          return frameSize + 1;
        } else {
          frameSize = ((frame[6] & 0x3) << 12) | ((frame[7] & 0xFF) << 4) | ((frame[8] & 0x3C) >> 2);
          return 16 * (frameSize + 1) / 14;
        }
      }
      frameSize = ((frame[7] & 0x3) << 12) | ((frame[6] & 0xFF) << 4) | ((frame[9] & 0x3C) >> 2);
      return 16 * (frameSize + 1) / 14;
    }
    frameSize = ((frame[4] & 0x3) << 12) | ((frame[7] & 0xFF) << 4) | ((frame[6] & 0xF0) >> 4);
    return frameSize + 1;
  }

  /**
   * Returns the frame as a bit array, with the bytes of each 16-bit word swapped for little-endian
   * frames and the 14-bit words packed together for frames starting with 0x1F.
   */

  public static BitArray toBitArray(byte[] frame) {
    if (frame[0] == 0x7F) {
      return new BitArray(frame);
    }
    byte[] frameBuffer = Arrays.copyOf(frame, frame.length);
    if (isLittleEndian(frameBuffer)) {
      for (int i = 0; i < frameBuffer.length - 1; i += 2) {
        byte temp = frameBuffer[i];
        frameBuffer[i] = frameBuffer[i + 1];
        frameBuffer[i + 1] = temp;
      }
    }
    BitArray frameBits = new BitArray(frameBuffer);
    if (frameBuffer[0] == 0x1F) {
      BitArray tmpFrame = new BitArray(frameBuffer);
      while (tmpFrame.bitsLeft() >= 16) {
        tmpFrame.skipBits(2);
        frameBits.putBits(tmpFrame.readBits(14), 14);
      }
    }
    frameBits.setBytes(frameBuffer);
    return frameBits;
  }

  /** Returns whether the frame starts with a little-endian sync byte (0xFE or 0xFF). */

  public static boolean isLittleEndian(byte[] frame) {
    final int firstByte = frame[0];
    return firstByte == -2 || firstByte == -1;
  }

  /** Returns whether the given word is a DTS sync word. */

  public static boolean isDtsSyncWord(int word) {
    return word == 0x7FFE8001
        || word == 0xFE7F0180
        || word == 0x1FFFE800
        || word == 0xFF1F00E8;
  }

  /** Returns the number of audio samples in the frame at the buffer's position. */

  public static int getBufferSampleCount(ByteBuffer buffer) {
    if (buffer.getInt(0) == 0xF21B4140
        || buffer.getInt(0) == 0xE842C471) {
        return 1024;
    }
    if (buffer.getInt(0) == 0x25205864) {
      return 4096;
    }
    final int firstByte = buffer.get(buffer.position());
    int frameSize;

    if (firstByte != -2) {
      if (firstByte != -1) {
        if (firstByte != 0x1F) {
          frameSize = ((buffer.get(buffer.position() + 4) & 0x1) << 6)
              | ((buffer.get(buffer.position() + 5) & 0xFC) >> 2);
          return 32 * (frameSize + 1);
        } else {
          frameSize = ((buffer.get(buffer.position() + 5) & 0x7) << 4)
              | ((buffer.get(buffer.position() + 6) & 0x3C) >> 2);
          return 32 * (frameSize + 1);
        }
      }
      frameSize = ((buffer.get(buffer.position() + 4) & 0x7) << 4)
          | ((buffer.get(buffer.position() + 7) & 0x3C) >> 2);
      return 32 * (frameSize + 1);
    }
    frameSize = ((buffer.get(buffer.position() + 5) & 0x1) << 6)
        | ((buffer.get(buffer.position() + 4) & 0xFC) >> 2);
    return 32 * (frameSize + 1);
  }

  /** Returns the number of audio samples in the given frame. */

  public static int getSampleCount(byte[] frame) {
    final int firstByte = frame[0];
    int frameSize;

    if (firstByte != -2) {
      if (firstByte != -1) {
        if (firstByte != 0x1F) {
          frameSize = ((frame[4] & 0x1) << 6) | ((frame[5] & 0xFC) >> 2);
          return 32 * (frameSize + 1);
        } else {
          frameSize = ((frame[5] & 0x7) << 4) | ((frame[6] & 0x3C) >> 2);
          return 32 * (frameSize + 1);
        }
      }
      frameSize = ((frame[4] & 0x7) << 4) | ((frame[7] & 0x3C) >> 2);
      return 32 * (frameSize + 1);
    }
    frameSize = ((frame[5] & 0x1) << 6) | ((frame[4] & 0xFC) >> 2);
    return 32 * (frameSize + 1);
  }

  /**
   * Returns the format of the given DTS frame.
   *
   * @param frame The DTS frame to parse.
   * @param trackId The track identifier to set on the format.
   * @param language The language to set on the format.
   * @param drmInitData {@link DrmInitData} to be included in the format.
   */
  public static androidx.media3.common.f createFormat(byte[] frame,
      @Nullable String trackId, @Nullable String language, @Nullable DrmInitData drmInitData) {
    BitArray frameBits = toBitArray(frame);
    frameBits.skipBits(60);
    int channelIndex = frameBits.readBits(6);
    int channelCount = CHANNEL_COUNT_TABLE[channelIndex];

    int bitRateIndex = frameBits.readBits(4);
    int bitRate = BITRATE_TABLE[bitRateIndex];

    int sampleRateIndex = frameBits.readBits(5);
    int sampleRate = sampleRateIndex >= SAMPLE_RATE_TABLE.length ? -1 : SAMPLE_RATE_TABLE[sampleRateIndex] * 1000 / 2;

    frameBits.skipBits(10);
    int lfeFlag = frameBits.readBits(2) > 0 ? 1 : 0;
    channelCount += lfeFlag;

    return new androidx.media3.common.f.b()
        .U(trackId)
        .g0("")
        .I(sampleRate)
        .J(channelCount)
        .h0(bitRate)
        .O(drmInitData)
        .X(language)
        .G();
  }
}
