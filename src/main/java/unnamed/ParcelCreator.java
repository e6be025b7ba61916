/*
 * Deprecated factory contract that rebuilds T from a Parcel with a class loader.
 */
package unnamed;

import android.os.Parcel;

@Deprecated
public interface ParcelCreator<T> {

  T createFromParcel(Parcel source, ClassLoader loader);

  T[] newArray(int size);
}
