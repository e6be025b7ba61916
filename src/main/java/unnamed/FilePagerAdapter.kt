/*
 * Pages through a list of files, building a fresh media fragment for each position from the file's
 * MIME type and handing it the file and the listener. The files list sets the page count. The
 * fragment the pager makes current is kept in primaryFragment. The enabled flag is only stored
 * here; setEnabled and updateEnabled both just assign it.
 */
package unnamed

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.vallelia.jio.jiosdk.system.IFile

/**
 * A null FragmentManager fails here with a NullPointerException from the non-null assertion.
 */
class FilePagerAdapter(fm: FragmentManager?) :
    FragmentListPagerAdapter(fm!!) {


    private var enabled = false
    var listener: FieldValidationHandler? = null
    var files: List<IFile>? = null
    var primaryFragment: BaseMediaFragment? = null
        private set

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun updateEnabled(enabled: Boolean) {
        setEnabled(enabled)
    }

    override fun getCount(): Int {
        // A null files list gives zero pages, so the pager asks for no items.
        return files?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        val iFile = files?.get(position)
        val fragmentFactory = MediaFragmentFactory()
        val fragment = fragmentFactory.createFragment(iFile?.fileMimeType)
        fragment.setData(iFile, listener)
        return fragment
    }

    // Forces the pager to recreate every page on data change
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // A current page that is not a BaseMediaFragment sets primaryFragment to null.
        primaryFragment = `object` as? BaseMediaFragment
    }

    companion object
}
