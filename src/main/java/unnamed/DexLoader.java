/*
 * Declares how dex files are loaded or injected into a given class loader.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public interface DexLoader {
  boolean loadDexes(ClassLoader classLoader, File dexFile, File optimizedDirectory, boolean verify);

  void injectDexElements(ClassLoader classLoader, Set files);
}
