package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * An utility class to compute the central directory CRC of zip files.
 * <p>
 * This class does not compute the CRC of individual zip entries.
 */
public final class ZipCrcUtils {

    /**
     * Zip stores this signature little-endian, but RandomAccessFile.readInt reads big-endian.
     * Reversing the constant once lets the raw readInt compare equal.
     */
    private static final int END_OF_CENTRAL_DIRECTORY_SIGNATURE =
            Integer.reverseBytes(0x06054b50);
    /**
     * Smallest end record, when it has an empty comment. A file shorter than this cannot be a zip.
     */
    private static final int END_OF_CENTRAL_DIRECTORY_SIZE = 22;

    private static final int CRC32_BUFFER_SIZE = 16384;

    /**
     * Computes the CRC of a zip file central directory.
     *
     * @param zip the zip file to process
     * @return the central directory CRC value
     * @throws IOException in case there was an I/O error
     */
    public static long computeZipCrc32(File zip) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(zip, "r");
        try {
            EndOfCentralDirectory endOfCentralDirectory = readEndOfCentralDirectory(raf);
            return computeCentralDirectoryCrc32(raf, endOfCentralDirectory);
        } finally {
            // Closes the file even when the scan or the read throws.
            raf.close();
        }
    }

    public static long computeCentralDirectoryCrc32(RandomAccessFile raf,
            EndOfCentralDirectory endOfCentralDirectory) throws IOException {
        CRC32 crc32 = new CRC32();
        long centralDirectorySize = endOfCentralDirectory.centralDirectorySize;
        raf.seek(endOfCentralDirectory.centralDirectoryOffset);
        // Each read is capped at the buffer size, so the int casts cannot overflow.
        long toBeRead = Math.min(CRC32_BUFFER_SIZE, centralDirectorySize);
        byte[] buffer = new byte[CRC32_BUFFER_SIZE];
        int red = raf.read(buffer, 0, (int) toBeRead);
        // A read may return fewer bytes than asked, so loop until the recorded size is used up. An
        // early end of file (-1) stops with the CRC of what was read. A size of 0 reads 0 bytes
        // and returns the CRC of nothing, 0.
        while (red != -1) {
            crc32.update(buffer, 0, red);
            centralDirectorySize -= red;
            if (centralDirectorySize == 0) {
                break;
            }
            toBeRead = Math.min(CRC32_BUFFER_SIZE, centralDirectorySize);
            red = raf.read(buffer, 0, (int) toBeRead);
        }
        return crc32.getValue();
    }

    public static EndOfCentralDirectory readEndOfCentralDirectory(RandomAccessFile raf)
            throws IOException, ZipException {
        long position = raf.length() - END_OF_CENTRAL_DIRECTORY_SIZE;
        if (position < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        // scan backwards from the end, over at most 0x10000 bytes of zip file comment
        long lowestPosition = Math.max(0, position - 0x10000);

        while (true) {
            int signature;
            raf.seek(position);
            signature = raf.readInt();
            if (signature == END_OF_CENTRAL_DIRECTORY_SIGNATURE) {
                break;
            }
            position--;
            if (position < lowestPosition) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }
        // skip disk numbers and entry counts
        raf.skipBytes(2);
        raf.skipBytes(2);

        raf.skipBytes(2);
        raf.skipBytes(2);

        EndOfCentralDirectory endOfCentralDirectory = new EndOfCentralDirectory();
        // Read little-endian, then mask to unsigned. Bytes ff ff ff ff give 4294967295, not -1.
        endOfCentralDirectory.centralDirectorySize =
                Integer.reverseBytes(raf.readInt()) & 0xffffffffL;

        endOfCentralDirectory.centralDirectoryOffset =
                Integer.reverseBytes(raf.readInt()) & 0xffffffffL;

        return endOfCentralDirectory;
    }

    public static class EndOfCentralDirectory {

        public long centralDirectorySize;
        public long centralDirectoryOffset;
    }
}
