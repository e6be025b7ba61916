/*
 * Static helpers for storage and permissions: classifying external storage state, choosing a cache
 * directory, reading and writing a VmaxUniversal.txt file in a vmax folder on external storage,
 * reading and writing private internal files, and runtime permission checks. saveFileInCache opens
 * a 5 MB DiskLruCache in the chosen cache directory and stores HTML under the given URL. The
 * permission helpers treat API levels above LOLLIPOP_MR1 as needing runtime grants, and
 * verifyPermissions requests only the denied ones. Most errors are logged or swallowed and show up
 * as null, an empty string or false.
 */
package com.dorvero.android.ads.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class FileUtils
{
  /**
   * Levels returned by getStorageState; readFromFile and storeFile treat only SD_CARD_READ_WRITE
   * as usable.
   */
  public static final int NO_SD_CARD = 0;
  public static final int SD_CARD_READ_ONLY = 1;
  public static final int SD_CARD_READ_WRITE = 2;
  /**
   * The set verifyPermissions checks and requests.
   */
  public static String[] requiredPermissions = new String[]{
          Manifest.permission.READ_PHONE_STATE
          ,Manifest.permission.ACCESS_COARSE_LOCATION
          ,Manifest.permission.ACCESS_FINE_LOCATION
          ,Manifest.permission.READ_EXTERNAL_STORAGE
          ,Manifest.permission.WRITE_EXTERNAL_STORAGE};

  /**
   * Shared static list, null until verifyPermissions runs on API 23 or higher, then replaced on
   * each such call with the denied permissions.
   */
  public static ArrayList<String> permissionsToRequest;

  public static int getStorageState() {
    String state = Environment.getExternalStorageState();
    // MEDIA_MOUNTED means mounted read-write; every state other than the two checked maps to
    // NO_SD_CARD.
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      return SD_CARD_READ_WRITE;
    }
    if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
      return SD_CARD_READ_ONLY;
    }
    return NO_SD_CARD;
  }

  public static File getExternalDir(Context context)
  {
    // A null type gives the root of the app-specific external files directory, which can be null
    // when external storage is unavailable.
    return context.getExternalFilesDir(null);
  }

  public static ArrayList<String> getDeniedPermissions(String[] requiredPermissions, Activity activity)
  {
    // This local list shadows the static field and is only returned, not stored there.
    ArrayList<String> permissionsToRequest = new ArrayList<String>();
    for(String permission : requiredPermissions)
    {
      if(!isPermissionGranted(permission, activity)) permissionsToRequest.add(permission);
    }
    return permissionsToRequest;
  }

  @TargetApi(Build.VERSION_CODES.M)
  public static boolean isPermissionGranted(String permission, Activity activity)
  {
    // Short-circuits on API levels below 23, so checkSelfPermission is not called there and the
    // result is true.
    boolean isGranted = !needsRuntimePermissions() || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    return isGranted;
  }
  public static File getVmaxDir() {

    File extDir = Environment.getExternalStorageDirectory();
    if (extDir != null)
    {
      // Creates the vmax folder under the external storage root when missing; the mkdirs result is
      // ignored.
      File file = new File(extDir.getPath() + "/vmax/");
      if (!file.exists()) {
        file.mkdirs();
      }
      return file;
    }
    else {
      return null;
    }
  }

  public static InputStream openUniversalFile(Context context)
  {
    File extDir = Environment.getExternalStorageDirectory();
    String extDirPath = extDir.getPath() + "/vmax/";
    File file = new File(extDirPath);
    File universalFile;
    FileInputStream iSream=null;
    try {
      universalFile = new File(extDirPath + "/VmaxUniversal.txt");
      // Returns null when the file cannot be opened; on success the caller owns the stream and
      // must close it.
      iSream = new FileInputStream(universalFile);
    }
    catch (FileNotFoundException e) {
      Log.i("vmax","path FileNotFoundException: "+e);
      e.printStackTrace();
    }catch (IOException e) {
      e.printStackTrace();
    }
    return iSream;
  }

  public static boolean needsRuntimePermissions()
  {
    // True from API 23 upward, where permissions are granted at runtime.
    boolean needed=Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1 ? true : false;;
    return needed;
  }


  public static File getDiskCacheDir(Context context, String uniqueName)
  {
    // Prefer the app's external files dir when external storage is mounted
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && getExternalDir(context) != null)
    {
      String cachePath = getExternalDir(context).getAbsolutePath();
      // For uniqueName "cache" this gives the external files dir plus "/cache", else the internal
      // cache dir plus "/cache".
      return new File(cachePath + File.separator + uniqueName);
    }
    else
    {
      String cachePath = context.getCacheDir().getPath();
      return new File(cachePath + File.separator + uniqueName);
    }

  }

  public static String readFileFromInternalStorage(Context context, String fileName)
  {
    String lineSep = System.getProperty("line.separator");
    BufferedReader br = null;
    String data = "";
    StringBuffer output = new StringBuffer();
    try
    {
      String line = "";
      br = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
      while ((line = br.readLine()) != null)
      {
        // Every line gets the system separator appended, so nonempty output ends with one; any
        // failure before this completes leaves the result "".
        output.append(line + lineSep);
      }
      data = output.toString();
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (br != null)
      {
        try
        {
          br.close();
        } catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }

    return data;
  }

  public static String readFromFile(Context context) {

    String ret = "";
    int storageState = getStorageState();
    // Returns "" unless external storage is mounted read-write, even though only reading follows.
    if(storageState==NO_SD_CARD || storageState==SD_CARD_READ_ONLY) return ret;
    try {
      InputStream inputStream = openUniversalFile(context);

      if ( inputStream != null ) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String receiveString = "";
        StringBuilder stringBuilder = new StringBuilder();

        while ( (receiveString = bufferedReader.readLine()) != null ) {
          // readLine strips line ends and nothing is added back, so "a\nb" is read as "ab".
          stringBuilder.append(receiveString);
        }

        inputStream.close();
        ret = stringBuilder.toString();
      }
    }
    catch (FileNotFoundException e) {
      Log.e("login activity", "Vmax Storage File not found: ");
    } catch (IOException e) {
      Log.e("login activity", "Vmax Storage Can not read file: ");
    }

    return ret;
  }

  public static DiskLruCache saveFileInCache(String htmltext, String urlpath, Context context)
  {
    try{
      String cacheName = "cache";
      // 5 * 1024 * 1024 = 5,242,880 bytes.
      long cacheSize = 5 * 1024 * 1024;
      String md5key = urlpath;
      // A new cache object each call starts with an empty map and a zero total, so putHTML's
      // already-present check never skips and an existing file for the URL is overwritten.
      DiskLruCache mDiskCache = DiskLruCache.openCache(context, FileUtils.getDiskCacheDir(context, cacheName), cacheSize);

      if (mDiskCache != null)
      {
        mDiskCache.putHTML(md5key, htmltext);
      }
      return mDiskCache;
      }
    catch (Exception e)
    {
      // Any exception gives null, the same result as an unusable directory.
      return null;
    }
  }

  public static boolean storeFile(Context context, String dataToWrite){
    // only if sdcard is mounted
    int storageState = getStorageState();
    if(storageState==NO_SD_CARD || storageState==SD_CARD_READ_ONLY) return false;
    File universalFile=null;
    FileOutputStream fOut=null;
    try {
      universalFile= new File(getVmaxDir().getPath() + "/VmaxUniversal.txt");
      if(!universalFile.exists()) {
        universalFile.createNewFile();
      }
      // FileOutputStream truncates existing content before the write.
      fOut = new FileOutputStream(universalFile);
      // getBytes encodes with the platform default charset.
      fOut.write(dataToWrite.getBytes());
      fOut.close();
    } catch (FileNotFoundException e) {
        e.printStackTrace();
        if(fOut!=null){
          try {
            fOut.close();
          }
          catch (IOException ioe) {
            ioe.printStackTrace();
          }
        }
      // On failure the stream is closed if it was opened, and false is returned.
      return false;
    } catch (IOException e) {
      e.printStackTrace();
      if(fOut!=null){
        try {
          fOut.close();
        }
        catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }
      return false;
    }
    return true;
  }

  @TargetApi(Build.VERSION_CODES.M)
  public static void verifyPermissions(Activity activity)
  {
    Log.i("vmax", "verifyPermissions ");
    try
    {
      if (needsRuntimePermissions())
      {
        permissionsToRequest = getDeniedPermissions(requiredPermissions, activity);

        if (permissionsToRequest.size() > 0)
        {
          // Request code 4 is passed with the denied list; the answer arrives through the
          // activity's permission-result callback.
          activity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 4);
        }
      }
    }catch (Exception e){
      Log.i("vmax", "verifyPermissions "+e);
    }

  }


  public static void writeFileToInternalStorage(Context context, String fileName, String data)
  {
    BufferedWriter outputWriter = null;
    try {
      // MODE_PRIVATE replaces any existing file and keeps it private to the app; exceptions are
      // swallowed, so a failed write is silent.
      outputWriter = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE)));
      outputWriter.write(data);
    }
    catch (Exception e) {
    }
    finally{
      if(outputWriter!=null){
        try{
          outputWriter.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }

  }

}
