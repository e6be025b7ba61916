/*
 * Holds the per-sample tables of one fragment plus optional encryption data, and is meant to be
 * reused from fragment to fragment. allocate sizes the arrays; reset clears counters and flags but
 * keeps the arrays. Encryption data is staged in encryptionBuffer: setEncryptionPosition passes
 * its argument to the buffer's reset and marks the data dirty, then readEncryptionData or
 * loadEncryptionData fills the buffer and clears the dirty flag.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Holds sample table information.
 */
public final class FragmentSampleTable {

    public TrackEncryption trackEncryption;

    public long dataOffset;

    public long baseDataOffset;

    public long[] sampleOffsets;

    public int[] sampleSizes;

    public int[] sampleDurations;

    public long[] sampleTimeOffsets;

    public boolean[] sampleSyncFlags;

    public boolean[] sampleEncryptionFlags;

    public long nextDecodeTime;

    public int sampleCount;

    public int sampleCapacity;

    public boolean definesEncryptionData;

    public final ByteReader encryptionBuffer;

    @Nullable
    public EncryptionInfo encryptionInfo;
    public boolean bufferDirty;
    public long auxiliaryDataOffset;
    public boolean hasSubsampleEncryption;

    /**
     * Starts with zero-length arrays, so the first allocate with a positive count creates real
     * tables.
     */
    public FragmentSampleTable() {
        sampleOffsets = new long[0];
        sampleSizes = new int[0];
        sampleDurations = new int[0];
        sampleTimeOffsets = new long[0];
        sampleSyncFlags = new boolean[0];
        sampleEncryptionFlags = new boolean[0];
        encryptionBuffer = new ByteReader();
    }

    public void readEncryptionData(SampleInput input)
            throws IOException {
        // Copies exactly limit() bytes into the buffer starting at index 0, so the buffer must be
        // sized first; the rewind lets parsing start at the first byte.
        input.readFully(encryptionBuffer.getData(), /* offset= */ 0, encryptionBuffer.limit());
        encryptionBuffer.setPosition(0);
        bufferDirty = false;
    }

    public void loadEncryptionData(ByteReader source) {
        source.readBytes(encryptionBuffer.getData(), /* offset= */ 0, encryptionBuffer.limit());
        encryptionBuffer.setPosition(0);
        bufferDirty = false;
    }

    public long getSampleTimeOffset(int index) {
        return sampleTimeOffsets[index];
    }

    public void setEncryptionPosition(int position) {
        encryptionBuffer.reset(position);
        definesEncryptionData = true;
        bufferDirty = true;
    }

    /**
     * sampleOffsets and sampleSizes follow newSampleCount exactly, while the other four tables
     * follow newSampleCapacity; arrays only ever grow, so values past sampleCount may be stale.
     */
    public void allocate(int newSampleCount, int newSampleCapacity) {
        this.sampleCount = newSampleCount;
        this.sampleCapacity = newSampleCapacity;
        boolean sampleSizesTooSmall = sampleSizes.length < newSampleCount;
        if (sampleSizesTooSmall) {
            sampleOffsets = new long[newSampleCount];
            sampleSizes = new int[newSampleCount];
        }
        if (sampleDurations.length < newSampleCapacity) {
            // Leave 25% headroom so the tables are not reallocated on every small growth.
            int tableSize = (newSampleCapacity * 125) / 100;
            // For a capacity of 100 the tables become 125 long; integer division truncates, so a
            // capacity of 3 gives 375 / 100 = 3.
            sampleDurations = new int[tableSize];
            sampleTimeOffsets = new long[tableSize];
            sampleSyncFlags = new boolean[tableSize];
            sampleEncryptionFlags = new boolean[tableSize];
        }
    }

    /**
     * Arrays and buffer contents are kept; with definesEncryptionData cleared, isSampleEncrypted
     * returns false until setEncryptionPosition runs again.
     */
    public void reset() {
        sampleCount = 0;
        auxiliaryDataOffset = 0;
        hasSubsampleEncryption = false;
        definesEncryptionData = false;
        bufferDirty = false;
        encryptionInfo = null;
    }

    /**
     * Short-circuits on definesEncryptionData, so the flag array is only indexed when encryption
     * data was declared.
     */
    public boolean isSampleEncrypted(int sampleIndex) {
        return definesEncryptionData && sampleEncryptionFlags[sampleIndex];
    }
}
