package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Log lines of the sign-in library, tagged with the calling class's simple name.
 */
public final class ErrorLogger {
    private static String appPackage = "";

    private ErrorLogger() {
    }

    public static void init(Context context) {
        appPackage = context.getPackageName();
    }

    public static void log(Class<?> source, String message) {
        Log.d(tag(source), message);
    }

    public static void log(Class<?> source, String message, Throwable e) {
        Log.d(tag(source), message, e);
    }

    public static void logDebug(Class<?> source, String message) {
        Log.d(tag(source), message);
    }

    public static void logDebug(Class<?> source, String message, Throwable e) {
        Log.d(tag(source), message, e);
    }

    public static void logInfo(Class<?> source, String message) {
        Log.i(tag(source), message);
    }

    public static void logWarning(Class<?> source, String message) {
        Log.w(tag(source), message);
    }

    public static void logWarning(Class<?> source, String message, Throwable e) {
        Log.w(tag(source), message, e);
    }

    public static void logError(Class<?> source, String message) {
        Log.e(tag(source), message);
    }

    public static void logError(Class<?> source, String message, Throwable e) {
        Log.e(tag(source), message, e);
    }

    public static void error(Class<?> source, String message) {
        Log.e(tag(source), message);
    }

    public static void error(String tag, String where, Throwable e) {
        Log.e(tag, appPackage + " " + where, e);
    }

    public static void error(Class<?> source, String where, Throwable e) {
        error(tag(source), where, e);
    }

    public static void logException(Class<?> source, String where, Throwable e) {
        logException(tag(source), where, e);
    }

    public static void logException(String tag, String where, Throwable e) {
        error(tag, where, e);
    }

    private static String tag(Class<?> source) {
        return source == null ? "ErrorLogger" : source.getSimpleName();
    }
}
