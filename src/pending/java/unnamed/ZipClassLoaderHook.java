/*
 * DexLoader that delegates both operations to DexInstallerUtils, passing the string "zip" when
 * loading and a new DexExtractor when injecting.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class ZipClassLoaderHook implements DexLoader {
    @Override
    public final boolean loadDexes(ClassLoader classLoader, File file, File outputDir, boolean z) {
        return DexInstallerUtils.loadFromArchive(classLoader, file, outputDir, z, "zip");
    }

    @Override
    public final void injectDexElements(ClassLoader classLoader, Set set) {
        DexInstallerUtils.injectElements(classLoader, set, new DexExtractor());
    }
}
