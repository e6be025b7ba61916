/*
 * Supplies the pages of a share screen: either a board page plus a my-files page, or only the
 * my-files page. The constructor reads the shared file map and the app name from the activity
 * intent. It then runs the ChromeBook, enterprise, media-type and fromShareWithJC checks, and any
 * check that fires replaces tabTitles with the single my-files title. getCount and getPageTitle
 * read tabTitles, while getItem and getFragment test the same four flags to pick fragments, so the
 * two sides must stay in step.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.board.addboard.AddToBoardFragment
import com.meldalia.cloud.tej.client.frag.ShareFileFragment
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.privilix.StringProvider
import java.util.HashMap
import java.util.Locale

class ShareFilePagerAdapter(activity: AppCompatActivity, isFromShareWithJC: Boolean) : FragmentStatePagerAdapter(activity.supportFragmentManager) {

    /**
     * The value is read at once by the stringProvider initializer below, so StringRepository must
     * be resolvable when the adapter is constructed.
     */
    private val stringProviderInject: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)

    private val stringProvider: StringProvider =
        stringProviderInject.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Starts with two titles; the checks only ever replace it with the one-title array, so a page
     * count that has dropped to 1 never returns to 2.
     */
    private var tabTitles = arrayOf(stringProvider.getString("txt_boards_cap"), stringProvider.getString("txt_my_files_cap"))

    private val TAG = ShareFilePagerAdapter::class.java.simpleName

    var isChromeBook: Boolean = false

    var isEnterpriseUser: Boolean = false

    /**
     * Only getItem assigns this, so calling getFragment before the pager has created the page
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var shareFileFragment: ShareFileFragment

    private lateinit var addToBoardFragment: AddToBoardFragment

    /**
     * Stays true when sharedFiles is null or empty.
     */
    private var allImageOrVideo = true

    /**
     * The intent extra is cast without a check, then passed unchanged into both fragments'
     * argument bundles.
     */
    private val sharedFiles: HashMap<Uri, SharedFileInfo>?

    private val appName: String?

    private var fromShareWithJC = false


    /**
     * sharedFiles must be read before checkMediaTypes, which scans it.
     */
    init {
        sharedFiles = activity.intent.getSerializableExtra("sharedFileInfo") as HashMap<Uri, SharedFileInfo>?
        appName = activity.intent.getStringExtra("share_app_name")
        updateChromeBookState(activity)
        updateEnterpriseState(activity)
        checkMediaTypes()
        fromShareWithJC = isFromShareWithJC
        updateTabTitles(isFromShareWithJC)
    }

    /**
     * A false result leaves tabTitles untouched, so calling this again can remove the board tab
     * but cannot bring it back.
     */
    fun updateChromeBookState(context: Context) {
        isChromeBook = JioUtils.isChromeBook(context)
        if (isChromeBook) {
            tabTitles = arrayOf(stringProvider.getString("txt_my_files_cap"))
        }
    }

    fun updateEnterpriseState(context: Context) {
         isEnterpriseUser = JioUtils.getEnterpriseUser(context) != null
        if (isEnterpriseUser) {
            tabTitles = arrayOf(stringProvider.getString("txt_my_files_cap"))
        }
    }

    private fun updateTabTitles(fromShareWithJC: Boolean) {
        if (fromShareWithJC){
            tabTitles = arrayOf(stringProvider.getString("txt_my_files_cap"))
        }
    }


    /**
     * Example: image/png and VIDEO/MP4 keep the flag true, because the type is lowercased before
     * matching; adding application/pdf or a file with a null mimeType makes it false and leaves
     * one tab.
     */
    private fun checkMediaTypes() {
        sharedFiles?.entries?.forEach { entry ->
            val fileObj = entry.value
            allImageOrVideo = allImageOrVideo &&
                (fileObj.mimeType?.lowercase(Locale.getDefault())?.contains("image") == true ||
                    fileObj.mimeType?.lowercase(Locale.getDefault())?.contains("video") == true)
        }
        if (!allImageOrVideo) {
            tabTitles = arrayOf(stringProvider.getString("txt_my_files_cap"))
        }
    }

    /**
     * In single-tab mode every position returns the share fragment.
     */
    fun getFragment(position: Int): Fragment {
        if (isChromeBook || isEnterpriseUser || fromShareWithJC || !allImageOrVideo) {
            return shareFileFragment
        }
        return when (position) {
            0 -> addToBoardFragment
            else -> shareFileFragment
        }
    }

    private fun getAddToBoardArgs(): Bundle? {
        val args = Bundle()
        // The board fragment gets the files under IntentExtras.Keys.sharedFileInfoListKey and opens with
        // multi-select on.
        args.putSerializable(IntentExtras.Keys.sharedFileInfoListKey, sharedFiles)
        args.putSerializable("share_app_name", appName)
        args.putSerializable("BOARD_MULTI_SELECT", true)
        return args
    }

    /**
     * Reuses the sharedFileInfo key under which the activity intent supplied the map.
     */
    private fun getShareFileArgs(): Bundle? {
        val args = Bundle()
        args.putSerializable("sharedFileInfo", sharedFiles)
        args.putSerializable("share_app_name", appName)
        return args
    }

    /**
     * Gives 2 only if none of the four checks fired in init, otherwise 1.
     */
    override fun getCount(): Int {
        return tabTitles.size
    }

    /**
     * Each call builds a new fragment and overwrites the matching lateinit field. In two-tab mode,
     * any position other than 0 or 1 throws IllegalStateException.
     */
    override fun getItem(position: Int): Fragment {
        return if(isChromeBook || isEnterpriseUser || fromShareWithJC || !allImageOrVideo) {
            shareFileFragment = ShareFileFragment.newInstance(fromShareWithJC)
            shareFileFragment.arguments = getShareFileArgs()
            shareFileFragment
        }else {
            when (position) {
                0 -> {
                    addToBoardFragment = AddToBoardFragment()
                    addToBoardFragment.arguments = getAddToBoardArgs()
                    addToBoardFragment
                }
                1 -> {
                    shareFileFragment = ShareFileFragment.newInstance(fromShareWithJC)
                    shareFileFragment.arguments = getShareFileArgs()
                    shareFileFragment
                }
                else -> throw IllegalStateException()
            }
        }
    }

    /**
     * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
     * getItem builds the pages again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    /**
     * Returning null gives the pager no saved adapter state to restore.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
