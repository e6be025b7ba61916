/*
 * Visitor that scans each zip archive it is given with JarScanner under the stored class filter,
 * adding every entry found to a shared set. Results from several archives build up in that set,
 * and any IOException reaches the caller.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

public final class ZipEntryCollector implements ZipFileVisitor {

    public final JarScanner jarScanner;
    public final Set entries;
    public final ClassFilter classFilter;

    public ZipEntryCollector(
            final JarScanner jarScanner,
            final Set entries,
            final ClassFilter classFilter
    ) {
        this.jarScanner = jarScanner;
        this.entries = entries;
        this.classFilter = classFilter;
    }

    @Override
    public final void collect( final ZipFile container, final Set names ) throws IOException {
        // Adding through the Set folds in entries that an earlier archive already contributed.
        entries.addAll( JarScanner.scanZipFile( jarScanner, names, classFilter, container ) );
    }
}
