/*
 * Keeps HTML strings as files named "story_" plus the URL-encoded key in one directory, tracking
 * key-to-path pairs in an access-ordered synchronized map and a running byte total. openCache
 * creates and checks the directory. putHTML writes through writeFile and then registers the file
 * with addEntry, which deletes least recently accessed files until the total fits maxSize.
 * containsKey and getHTMLFilePath fall back to the computed disk path for keys not yet in the map.
 * clearCache removes the story files, the directory, the map and the total together.
 */
package com.dorvero.android.ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskLruCache
{
  /**
   * Iteration starts at the least recently accessed key, because get and put move a key to the
   * end; this order is what addEntry evicts by.
   */
  public final Map<String, String> entries;
  public final File directory;
  /**
   * Sum of file lengths measured when each entry was added; files already in the directory when
   * the cache opens are not counted.
   */
  public int totalSize = 0;
  private final long maxSize;

  public static final FilenameFilter storyFilter = new FilenameFilter()
  {
    @Override
    public boolean accept(File dir, String name)
    {
      // Matches the prefix createFilePath gives, so deleteDirectory removes only cache files.
      if(name.startsWith("story_"))
        return true;
      return false;
    }
  };

  public DiskLruCache(File directory, long maxSize)
  {
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    // Access-ordered map so that entries are kept in LRU order
    this.entries = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75F, true));
    this.directory = directory;
    this.maxSize = maxSize;
  }

  public static void deleteDirectory(File cacheDir)
  {
    // listFiles returns null when the path is not a readable directory, and then nothing is
    // deleted.
    File[] allFiles = cacheDir.listFiles(storyFilter);
    if(allFiles!=null)
    {
      for (int j = 0; j < allFiles.length; j++) {
        allFiles[j].delete();
      }
      // File.delete removes a directory only when it is empty, so any non-story file keeps it in
      // place.
      cacheDir.delete();
    }
  }

  public static void clearCache(Context context, String unique_name)
  {
    File cacheDir = FileUtils.getDiskCacheDir(context, unique_name);
    deleteDirectory(cacheDir);
  }

  public static String createFilePath(File cacheDirectory, String key)
  {
    try{
      // Asterisks are dropped before encoding, so key "a*b c" becomes "story_ab+c", and a "/" in a
      // key becomes %2F rather than a subdirectory.
      return cacheDirectory.getAbsolutePath() + File.separator + "story_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");
      }
    catch (UnsupportedEncodingException e) {
      Log.e("DiskLruCache", "createFilePath - "+e);
      return null;
    }
  }

  public static DiskLruCache openCache(final Context context, final File directory, long maxSize)
  {
    if (!directory.exists())
    {
      // mkdir creates only the last path level; its result is ignored because the check below
      // decides.
      directory.mkdir();

    }
    if (!directory.isDirectory() || !directory.canWrite())
    {
      return null;
    }
    return new DiskLruCache(directory, maxSize);
  }

  public final void addEntry(String key, String file)
  {
    // Putting first makes the new key the most recent, so it is evicted last, and the
    // size-greater-than-one condition never removes it.
    entries.put(key, file);
    int entriesSize = entries.size();
    File newFile = new File(file);
     // Example with maxSize 100: entry A of 60 bytes, add B of 50, total 110 exceeds 100 with two
     // entries, so A is deleted and the total drops to 50.
     totalSize = totalSize + (int)newFile.length();
    // Iterating a synchronizedMap requires holding its lock.
    synchronized (entries) {
      while (totalSize > maxSize && entries.size() > 1) {
        Map.Entry<String, String> eldest = entries.entrySet().iterator().next();
        File eldestFile = new File(eldest.getValue());
        totalSize = totalSize - (int)eldestFile.length();
        eldestFile.delete();
        entries.remove(eldest.getKey());
      }
    }
  }

  public final boolean writeFile(String data, String outFile) throws IOException,
      FileNotFoundException {
    boolean success = false;

    Writer out = null;
    try {
      // FileWriter replaces any existing file content and uses the platform default charset.
      out = new BufferedWriter(new FileWriter(outFile));
      out.write(data);

      // Reached only if the write returns; on an exception the writer is closed and the exception
      // propagates.
      success = true;
    } finally {
      if (out != null) {
        out.close();
      }
    }
    return success;
  }

  public void clearCache(){
    deleteDirectory(directory);
    entries.clear();
    totalSize = 0;
  }

  public boolean containsKey(String key)
  {
    if(entries.containsKey(key))
    {
      return true;
    }
    String filePath = createFilePath(directory, key);
    boolean exists = new File(filePath).exists();
    if (!exists) {
      return false;
    }
    // A file found on disk but untracked is registered, adding its length to the total and
    // possibly evicting others.
    addEntry(key, filePath);
    return true;
  }

  public String createFilePath(String key)
  {
    return createFilePath(directory, key);
  }

  public String getHTMLFilePath(final String key) {

    // Does the entry exist in the cache?
    String filePath = entries.get(key);
    // get counts as an access and moves the key to the most recent position.
    if (filePath != null)
    {
      Log.d("DiskLruCache", "Disk cache hit");
      return filePath;
    }
    filePath = createFilePath(directory, key);
    // Unlike containsKey, this disk fallback returns the path without registering it.
    if (new File(filePath).exists())
    {
      return filePath;
    }
    return null;
  }

  /**
   * Stores a HTML data in LRU fashion.
   */
  public void putHTML(String key, String data)
  {
    // A key already in the map is not rewritten, so its stored content is not refreshed.
    if (entries.get(key) != null)
    {
      return;
    }
    try
    {
      String filePath = createFilePath(directory, key);
      // writeFile returns true or throws, so an entry is added only after a complete write.
      if (writeFile(data, filePath)) {
        addEntry(key, filePath);
      }
    } catch (FileNotFoundException e) {
      // Failures are logged and dropped; the caller gets no signal.
      Log.e("DiskLruCache", "Error in put: " + e.getMessage());
    } catch (IOException e) {
      Log.e("DiskLruCache", "Error in put: " + e.getMessage());
    }
  }
}
