/*
 * Obtains the sun.misc.Unsafe instance once, in the static initializer, by reflectively reading
 * its private theUnsafe field, and records whether the rx.unsafe-disable property is present.
 * isAvailable combines both facts. fieldOffset uses the instance to turn a declared field name
 * into an object offset, so callers need isAvailable to be true before calling it.
 */
package unnamed;

import java.lang.reflect.Field;

import rx.internal.util.SuppressAnimalSniffer;

import sun.misc.Unsafe;

@SuppressAnimalSniffer
public final class UnsafeAccess {
    // Access to the unsafe API, or null where it cannot be obtained
    public static final Unsafe UNSAFE;

    /** Set when the rx.unsafe-disable system property is present. */
    public static final boolean UNSAFE_DISABLED;

    /**
     * Only fields declared directly on ownerType are found; a missing name is rethrown as an
     * InternalError with the lookup failure as its cause.
     */
    public static long fieldOffset(Class<?> ownerType, String fieldName) {
        try {
            Field field = ownerType.getDeclaredField(fieldName);
            return UNSAFE.objectFieldOffset(field);
        } catch (NoSuchFieldException e) {
            InternalError error = new InternalError();
            error.initCause(e);
            throw error;
        }
    }

    public static boolean isAvailable() {
        return UnsafeAccess.UNSAFE != null && !UnsafeAccess.UNSAFE_DISABLED;
    }

    static {
        // Only the property's presence is tested, so any value disables use of the instance.
        UNSAFE_DISABLED = System.getProperty("rx.unsafe-disable") != null;

        Unsafe tempUnsafe = null;
        try {
            Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            tempUnsafe = (Unsafe) unsafeField.get(null);
        } catch (Throwable ignored) {
        }
        // Any failure during the reflective read leaves UNSAFE null instead of failing class
        // initialization.
        UNSAFE = tempUnsafe;
    }
}
