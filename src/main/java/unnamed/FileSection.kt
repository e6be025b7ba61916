/*
 * Holds a String header and a list of IFile items as one section; the given list is stored as is,
 * not copied.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

import com.vallelia.jio.jiosdk.system.IFile

import java.util.ArrayList

@StabilityInferred(parameters = 0)


class FileSection(
    sectionHeader: String,
    sectionCollection: ArrayList<IFile>
) :
    SectionBase<String>() {
    var header: String = sectionHeader
    var files: ArrayList<IFile> = sectionCollection
}
