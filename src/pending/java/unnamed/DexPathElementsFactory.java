package unnamed;

import java.io.File;
import java.util.List;

public final class DexPathElementsFactory implements rfb {
  // Invokes makePathElements(List) on the given object via reflection; only the file list is passed on.
  @Override
  public final Object[] a(Object dexPathList, List files, File optimizedDirectory,
      List suppressedExceptions) {
     // optimizedDirectory and suppressedExceptions are ignored. The cast throws ClassCastException
     // if the reflected call returns a non-null value that is not an Object[].
     return (Object[]) rgb.d(dexPathList, "makePathElements", Object[].class, List.class, files);
  }
}
