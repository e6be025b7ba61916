/*
 * Creates, writes, reads and deletes small files, addressed either by a File path or by a content
 * Uri resolved through a Context. Each createFile overload builds a File and passes it to
 * ensureRestrictedFile, which creates a missing file with owner-only read and write permission and
 * leaves an existing one untouched. Both write methods take a channel lock when one is free, write
 * the string's bytes in a single attempt and close what they opened, returning without throwing on
 * failure. The read methods return the content as bytes, or null when the source can't be opened.
 * Failures are swallowed or logged rather than thrown, so callers see them only as null results or
 * unchanged files.
 */
package com.galsavik.mhood.libcommon.wrappers.file;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.services.api.util.CommonUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.channels.FileLock;

import unnamed.ErrorLogger;

public class FileUtils {

    public static enum ACCESS_MODE {
        READ_ACCESS, WRITE_ACCESS;
    }

    public static enum ACCESS_LEVEL {
        OWNER_ONLY, ALL;
    }

    public static class FileAccessConfig {
        public ACCESS_LEVEL mAccessLevel;
        public ACCESS_MODE mAccessMode;
    }

    /**
     * Returns the file under baseDir, or null when it did not exist and could not be created; an
     * existing file is returned without its permissions being changed.
     */
    public static File createFile(File baseDir, String fileName, FileAccessConfig config) {
        File file = new File(baseDir, fileName);
        if(!ensureRestrictedFile(file)) {
            return null;
        } else {
            return file;
        }
    }

    /**
     * The path is taken whole; a relative path resolves against the process working directory, as
     * java.io.File does.
     */
    public static File createFile(String fullFilePath, FileAccessConfig config) {
        File file = new File(fullFilePath);
        if(!ensureRestrictedFile(file)) {
            return null;
        } else {
            return file;
        }
    }

    public static File createFile(String directoryPath, String fileName, FileAccessConfig config) {
        File file = new File(directoryPath, fileName);
        if(!ensureRestrictedFile(file)) {
            return null;
        } else {
            return file;
        }
    }

    /**
     * new File(URI) throws IllegalArgumentException for a URI that is not an absolute,
     * hierarchical file: URI, and that exception is not caught here.
     */
    public static File createFile(URI baseURI, FileAccessConfig config) {
        File file = new File(baseURI);
        if(!ensureRestrictedFile(file)) {
            return null;
        } else {
            return file;
        }
    }

    /**
     * Replaces the contents of an existing file with data, encoded in the platform default
     * charset. A missing file is left absent and nothing is written, so callers create it first,
     * for example with createFile.
     */
    public static void write(File file, String data) {
        if (file.exists()) {

            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (Exception e) {
                return;
            }

            // Set once the write succeeds
            boolean writeDone = false;
            // One attempt writes, flushes and closes the stream. Any exception closes the stream
            // and ends the method.
            do {
                try {
                    FileLock out_lock;

                    // tryLock gives null when another program holds the lock, and the write then
                    // goes ahead unlocked. If this process already holds an overlapping lock,
                    // tryLock throws, which lands in the catch below and abandons the write.
                    out_lock = out.getChannel().tryLock();

                    try {
                        out.write(data.getBytes());
                        out.flush();

                        // The lock is released before close because FileLock.release throws once
                        // its channel is closed. The finally block releases only a lock that is
                        // still valid, which is the case when write or flush threw.
                        if(null != out_lock && out_lock.isValid()) {
                            out_lock.release();
                            out_lock = null;
                        }

                        out.close();

                        writeDone = true;
                    } finally {
                        if(null != out_lock && out_lock.isValid()) {
                            out_lock.release();
                            out_lock = null;
                        }
                    }
                } catch (Exception e) {
                    try {
                        if(JSSCommonService.sIsDebug) {
                            (new StringBuilder()).append(e.getClass().getSimpleName()).append(e.getMessage()).append(e.getCause());
                        }

                        // sleep(0) only yields. An interrupt is ignored; any other exception here
                        // ends the method.
                        Thread.sleep(0L);
                    } catch (InterruptedException ie) {

                    } catch (Exception ex) {
                        return;
                    }

                    // Reached after a failure in locking, writing, flushing or closing; closing
                    // again here keeps the stream from staying open when the failure came before
                    // close.
                    closeQuietly(out);
                    return;
                }

            } while (!writeDone);

        }
    }

    /**
     * Writes data through a descriptor opened in "rw" mode from the ContentResolver. A target that
     * can't be found is logged through ErrorLogger, and nothing is written.
     */
    public static void write(Context context, Uri uri, String data) {
        ParcelFileDescriptor pfd = null;

        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "rw");
        } catch (FileNotFoundException e) {
            ErrorLogger.log(FileUtils.class, CommonUtils.printStacktrace(e));
            return;
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(pfd.getFileDescriptor());
        } catch (Exception e) {
            closeQuietly(pfd);
            return;
        }

        // Set once the write succeeds
        boolean writeDone = false;

        do {
            try {
                FileLock out_lock;

                // Uses the same lock, write, release and close order as write(File, String).
                out_lock = out.getChannel().tryLock();

                try {
                    out.write(data.getBytes());
                    out.flush();

                    if((null != out_lock) && out_lock.isValid()){
                        out_lock.release();
                        out_lock = null;
                    }

                    out.close();

                    writeDone = true;
                } finally {
                    if((null != out_lock) && out_lock.isValid()) {
                        out_lock.release();
                        out_lock = null;
                    }
                }
            } catch (Exception e) {
                try {
                    if(JSSCommonService.sIsDebug) {
                        (new StringBuilder()).append(e.getClass().getSimpleName()).append(e.getMessage()).append(e.getCause());
                    }

                    Thread.sleep(0L);
                } catch (InterruptedException ie) {

                } catch (Exception ex) {
                    closeQuietly(pfd);
                    return;
                }
                closeQuietly(out);
                // break instead of return, so the closeQuietly(pfd) after the loop still runs;
                // only the path where sleep throws closes pfd itself and returns.
                break;
            }
        } while (!writeDone);

        closeQuietly(pfd);
    }

    /**
     * Returns the whole file as bytes, sized from file.length() and filled by a single read call,
     * or null when the file is missing or can't be opened. Once the buffer exists, a later read
     * failure is swallowed and the buffer is returned as it stands.
     */
    public static byte[] read(File file) {
        byte[] data = null;

        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    // For a file longer than Integer.MAX_VALUE bytes the int cast wraps; for
                    // example, 2^31 bytes becomes -2147483648, the allocation throws, and null is
                    // returned.
                    data = new byte[(int) file.length()];
                    in.read(data);
                } finally {
                    in.close();
                }
            } catch (Exception e) {

            }
        }

        return data;
    }

    /**
     * Reads the Uri's content through a read-only descriptor, into a buffer sized by available()
     * and filled by one read call. A failure before the buffer exists, including a descriptor that
     * can't be opened, returns null.
     */
    public static byte[] read(Context context, Uri uri) {
        byte[] data = null;

        try {
            if(JSSCommonService.sIsDebug) {
                context.getPackageName();
            }

            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            InputStream in = new FileInputStream(pfd.getFileDescriptor());
            try {
                data = new byte[in.available()];
                in.read(data);
            } finally {
                // Closing in finally releases both the stream and the descriptor even when read
                // throws.
                closeQuietly(in);
                closeQuietly(pfd);
            }
        } catch (Exception e) {
            if(JSSCommonService.sIsDebug) {
                CommonUtils.printStacktrace(e);
            }
        }

        return data;
    }

    /**
     * The boolean from File.delete and any exception are dropped, so a failed delete goes
     * unreported.
     */
    public static void delete(File file) {
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {

        }
    }
    /**
     * A close failure is dropped so it can't replace the caller's own outcome; a null argument
     * raises NullPointerException, which is caught as well.
     */
    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (Exception e) {

        }
    }

    /**
     * Synchronized on the class, so callers of this method can't interleave between exists() and
     * createNewFile(). Returns true for an existing file without touching its permissions, and
     * otherwise true only if createNewFile made the file. Any exception, such as an IOException
     * for a missing parent directory, gives false.
     */
    private static synchronized boolean ensureRestrictedFile(File file) {
        boolean result = true;
        if (!file.exists()) {
            result = false;
            try {
                if (JSSCommonService.sIsDebug) {
                    file.getPath();
                }

                result = file.createNewFile();

                if (result) {
                    ACCESS_MODE mode = ACCESS_MODE.READ_ACCESS;
                    ACCESS_LEVEL level = ACCESS_LEVEL.OWNER_ONLY;

                    mode = ACCESS_MODE.WRITE_ACCESS;
                    level = ACCESS_LEVEL.OWNER_ONLY;

                    // Passing true as the second argument limits read and write to the owner. The
                    // boolean results are not checked, so a refused change still leaves the method
                    // returning true.
                    file.setReadable(true, true);
                    file.setWritable(true, true);
                }
            } catch (Exception e) {
                if (JSSCommonService.sIsDebug) {
                    CommonUtils.printStacktrace(e);
                }
            }
        }
        return result;
    }


}
