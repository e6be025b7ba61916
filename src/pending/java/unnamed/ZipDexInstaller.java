/*
 * Implements DexLoader by forwarding to DexInstallerUtils: loading passes the label "zip", and
 * injection supplies a new DexExtractor.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class ZipDexInstaller implements DexLoader {
    @Override
    public final boolean loadDexes(ClassLoader classLoader, File dexDir, File sourceZip, boolean isExternal) {
        return DexInstallerUtils.installDexes(classLoader, dexDir, sourceZip, isExternal, "zip");
    }

    @Override
    public final void injectDexElements(ClassLoader classLoader, Set extractedDexes) {
        DexInstallerUtils.addDexElements(classLoader, extractedDexes, new DexExtractor());
    }
}
