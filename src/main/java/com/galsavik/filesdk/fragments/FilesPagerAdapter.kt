/*
 * Builds the copy-destination tabs for a ViewPager, with one, two or three pages depending on
 * containerID and whether the user is an enterprise user. getCount decides how many positions
 * exist, while getItem and getPageTitle map each position to a CopyFragment list type and a
 * matching title by the same rules. instantiateItem records the fragment actually attached at each
 * position so that callers can reach it through getFragments.
 */
package com.galsavik.filesdk.fragments

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galsavik.coresdk.utils.AppConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider
import unnamed.FileListType

class FilesPagerAdapter(fm : FragmentManager, val stringProvider: StringProvider,
                        val containerID : String, private val context: Context?) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragmentMap: HashMap<Int, Fragment> = HashMap();

    /**
     * "shareWithMe" always gives one page. Otherwise a non-null context, an enterprise user and a
     * containerID that is neither "teamfolder" nor SHARE_BY_ME_KEY give three pages, and anything
     * else gives two. For example, an enterprise user with containerID "abc" gets My files, Shared
     * with me and Team folder, while containerID "teamfolder" gets My files and Team folder.
     */
    override fun getCount(): Int {
        if(containerID == "shareWithMe"){
            return 1
        } else if((context!=null) && JioUtils.isEnterpriseUser(context)
            && containerID != "teamfolder" && containerID != AppConstants.SHARE_BY_ME_KEY){
            return 3
        }
        return 2
    }

    override fun getItem(position: Int): Fragment {
        return when(position){
            0 ->
            CopyFragment.newInstance(FileListType.myfilesCopy.rawValue,containerID)
            // Page 1 depends on containerID so that a team folder source lists team folders here
            // instead of shared items.
            1 -> when(containerID){
                "teamfolder" ->
                    CopyFragment.newInstance(FileListType.teamfolderCopy.rawValue,containerID)
                else -> CopyFragment.newInstance(FileListType.shareWithMeCopy.rawValue,containerID)
            }
            2-> CopyFragment.newInstance(FileListType.teamfolderCopy.rawValue,containerID)
            else -> Fragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when(position){
            0 -> stringProvider.getString("txt_my_files")
            1 -> when(containerID){
                "teamfolder" -> stringProvider.getString("team_folder_title")
                else -> stringProvider.getString("shared_with_me")
            }
            2 -> stringProvider.getString("team_folder_title")
            else -> ""
        }
    }

    /**
     * super may return a fragment the FragmentManager already holds rather than a new one from
     * getItem, so the map stores what is really shown. Entries are overwritten per position and
     * not removed here.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentMap.put(position, fragment)
        return fragment
    }

    fun getFragments() : HashMap<Int, Fragment>{
        return fragmentMap
    }
}
