package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.mp3.Seeker;

/**
 * MP3 seeker that doesn't rely on the MPEG audio header bit rate, and can therefore be used for
 * variable bit rate streams.
 */
public final class XingSeeker implements Seeker {

  public final long durationUs;
  @Nullable public final long[] tableOfContents;

  public final long dataStartPosition;
  public final int frameSize;
  public final long dataSize;
  public final long endPosition;

  /**
   * Returns a new {@link XingSeeker} instance starting at the given {@code inputPosition}, or
   * {@code null} if the {@code frame} does not have Xing metadata.
   *
   * @param inputLength The length of the stream including metadata frames, or {@link
   *     C#LENGTH_UNSET} if the length of the stream is not known.
   * @param inputPosition The input position of the Xing frame.
   * @param mpegAudioHeader The MPEG audio header associated with the frame.
   * @param frame The data in this audio frame, positioned after the Xing header.
   */
  @Nullable
  public static XingSeeker create(
      long inputLength, long inputPosition, MpegAudioFrames.FrameHeader mpegAudioHeader,
      ByteReader frame) {
    int samplesPerFrame = mpegAudioHeader.samplesPerFrame;
    int sampleRate = mpegAudioHeader.sampleRate;
    int flags = frame.readInt();
    // Bit 0 says the frame count follows. Without a frame count no duration can be derived, so no
    // seeker is built.
    if ((flags & 1) != 1) {
      return null;
    }
    int frameCount = frame.readUnsignedIntToInt();
    // A frame count of zero would give a zero duration, and the percentage arithmetic below
    // divides by it.
    if (frameCount == 0) {
      return null;
    }
    // For example, 1000 frames of 1152 samples at 44100 Hz give 1152000000000 / 44100, about
    // 26,122,448 us.
    long durationUs =
        Util.scaleLargeTimestamp(frameCount, samplesPerFrame * 1000000L, sampleRate);
    // Both bit 1 (data size) and bit 2 (table) must be set, because they are read in that order.
    // With either missing, the seeker has no table and is not seekable.
    if ((flags & 6) != 6) {
      return new XingSeeker(inputPosition, mpegAudioHeader.frameSize, durationUs);
    }
    long dataSize = frame.readUnsignedInt();
    // One entry per percent of duration, each a byte from 0 to 255 giving a position as a fraction
    // of 256 of the data.
    long[] tableOfContents = new long[100];
    for (int i = 0; i < 100; i++) {
      tableOfContents[i] = frame.readUnsignedByte();
    }

    // A mismatch is only logged, and the data size from the header is still used.
    if (inputLength != C.LENGTH_UNSET && inputLength != inputPosition + dataSize) {
      Log.i("XingSeeker", "XING data size mismatch: " + inputLength + ", " + (inputPosition + dataSize));
    }

    return new XingSeeker(
        inputPosition, mpegAudioHeader.frameSize, durationUs, dataSize, tableOfContents);
  }

  /**
   * @param dataStartPosition The position (byte offset) of the start of media data.
   * @param frameSize The size of the frame, in bytes.
   * @param durationUs The duration of the stream in microseconds.
   */
  public XingSeeker(long dataStartPosition, int frameSize, long durationUs) {
    this(dataStartPosition, frameSize, durationUs, C.LENGTH_UNSET, null);
  }

  /**
   * @param dataStartPosition The position (byte offset) of the start of media data.
   * @param frameSize The size of the frame, in bytes.
   * @param durationUs The duration of the stream in microseconds.
   * @param dataSize The total size of the encoded data.
   * @param tableOfContents Seek points, as percentages of the total duration scaled by 256. May be
   *     null if all seek points should be interpolated.
   */
  public XingSeeker(
      long dataStartPosition, int frameSize, long durationUs, long dataSize,
      @Nullable long[] tableOfContents) {
    this.dataStartPosition = dataStartPosition;
    this.frameSize = frameSize;
    this.durationUs = durationUs;
    this.tableOfContents = tableOfContents;
    this.dataSize = dataSize;
    // When the data size is unknown, the end position stays unset instead of being an offset from
    // the start.
    this.endPosition = dataSize != C.LENGTH_UNSET ? dataStartPosition + dataSize : C.LENGTH_UNSET;
  }

  @Override
  public long getTimeUs(long timeUs) {
    // The argument is handled as a byte position: the data start is subtracted from it. Positions
    // inside the first frame map to time 0.
    long position = timeUs - dataStartPosition;
    if (!isSeekable() || position <= frameSize) {
      return 0L;
    }
    long[] tableOfContents = ArrayUtils.checkNotNull(this.tableOfContents);
    // For example, position 500 with a data size of 1000 gives 128.0 on the 0 to 256 scale.
    double fractionInTableOfContents = 256.0 * position / dataSize;
    int prevTableIndex = Util.binarySearchFloor(tableOfContents, (long) fractionInTableOfContents,
            /* inclusive= */ true, /* stayInBounds= */ true);
    long prevTimeUs = getTimeUsAt(prevTableIndex);
    long prevInPoint = tableOfContents[prevTableIndex];
    long nextTimeUs = getTimeUsAt(prevTableIndex + 1);
    // After the last entry, 256 stands for the end of the data.
    long nextInPoint = prevTableIndex == 99 ? 256L
        : tableOfContents[prevTableIndex + 1];
    // Equal neighbouring entries would divide by zero, so the earlier time is used.
    double factor = (prevInPoint == nextInPoint) ? 0
        : ((fractionInTableOfContents - prevInPoint) / (nextInPoint - prevInPoint));
    return prevTimeUs + Math.round(factor * (nextTimeUs - prevTimeUs));
  }

  @Override
  public long getDataEndPosition() {
    return endPosition;
  }

  // SeekMap implementation.

  @Override
  public boolean isSeekable() {
    return tableOfContents != null;
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    if (!isSeekable()) {
      // Without a table, the only seek point is time 0 at the first byte after this frame.
      return new SeekMap.SeekPoints(new SeekPoint(0, dataStartPosition + frameSize));
    }
    timeUs = Util.constrainValue(timeUs, 0, durationUs);
    double percent = (timeUs * 100.0) / durationUs;
    double offsetPercent;
    if (percent <= 0.0) {
      offsetPercent = 0.0;
    } else if (percent >= 100.0) {
      offsetPercent = 256.0;
    } else {
      int prevTableIndex = (int) percent;
      long[] tableOfContents = ArrayUtils.checkNotNull(this.tableOfContents);
      double prevPointOffset = tableOfContents[prevTableIndex];
      double nextPointOffset = (prevTableIndex == 99) ? 256.0 : tableOfContents[prevTableIndex + 1];
      // Linear interpolation between neighbouring entries. For example, at 37.5 percent with
      // entries 90 and 98, the result is 94.
      offsetPercent = prevPointOffset + ((nextPointOffset - prevPointOffset) * (percent - prevTableIndex));
    }

    long seekPosition = Math.round((offsetPercent / 256.0) * dataSize);
    // The clamp keeps the target past the first frame and inside the data.
    seekPosition = Util.constrainValue(seekPosition, frameSize, dataSize - 1);
    return new SeekMap.SeekPoints(new SeekPoint(timeUs, dataStartPosition + seekPosition));
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  public final long getTimeUsAt(int percentIndex) {
    // The multiplication is done before the division to keep precision. For example, 10,000,000 us
    // at index 25 gives 2,500,000.
    return (durationUs * percentIndex) / 100L;
  }

}
