/*
 * Supplies a view pager with one media fragment per board file. setFiles stores the list, and
 * getItem converts the file at a position to an IFile and asks MediaFragmentFactory for a fragment
 * matching its MIME type, handing it the shared listener. Returning POSITION_NONE makes the pager
 * drop and recreate its pages when notified of a change, and setPrimaryItem records the page being
 * shown.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.common.Util

class BoardFilePagerAdapter(fm: FragmentManager?) : FragmentListPagerAdapter(fm!!) {

    private var files: List<JioBoardFile>? = null
    private var listener: FieldValidationHandler? = null

    var currentFragment: BaseMediaFragment? = null
        private set

    fun setFiles(mFiles: List<JioBoardFile>) {
        LogUtils.debug("resumetest", "setfiles $mFiles")
        files = mFiles
    }

    fun setListener(h: FieldValidationHandler?) {
        listener = h
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        // Runs after each batch of page changes has been committed, so the listener is reset once
        // per update pass.
        listener?.reset()
    }

    override fun getCount(): Int {
        return files?.size as Int
    }

    override fun getItem(position: Int): Fragment {
        val file = files?.get(position)
        LogUtils.debug("resumeTest", "JioAudioPlayer ${file?.objectName} duration ${file?.getmLastStreamDuration()}")

        val iFile: IFile = Util.convertBoardFileToIFile(file)
        val r = MediaFragmentFactory().createFragment(iFile.fileMimeType)
        r.setData(iFile, listener)
        return r
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // A page that is not a BaseMediaFragment leaves currentFragment null.
        currentFragment = `object` as? BaseMediaFragment
    }
}
