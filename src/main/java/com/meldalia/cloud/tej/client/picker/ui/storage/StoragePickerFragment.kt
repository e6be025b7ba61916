/*
 * Shows a grid of storage categories with their item counts and sends a tap to the matching picker
 * screen or to an external activity. The fragment collects countFlow from the activity-scoped
 * StorageViewModel, copies each emission into items, builds the grid adapter on the first
 * non-empty emission and afterwards only notifies it. onViewCreated attaches the click listener,
 * reattaches any existing adapter and asks the view model to load counts. A tap either pushes a
 * GalleryViewFragment or FilesViewFragment through mCallbacks, or launches the item's intent and
 * adds the returned Uri to selectedItems.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage

import android.app.Activity
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.client.picker.ui.PickerFragment
import com.meldalia.cloud.tej.client.picker.ui.storage.files.FilesViewFragment
import com.meldalia.cloud.tej.client.picker.ui.storage.gallery.GalleryViewFragment
import com.meldalia.cloud.tej.common.Util
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.StorageCategory
import unnamed.MediaType2
import unnamed.StoragePickerGridAdapter
import unnamed.PickerItem
import unnamed.R
import unnamed.StoragePickerBinding
import unnamed.collectWhenResumed

class StoragePickerFragment : PickerFragment() {
    /**
     * Null until the first non-empty emission creates it, and reset to null in onDestroy.
     */
    private var adapter: StoragePickerGridAdapter? = null
    /**
     * The adapter holds this same list by reference, so while an adapter exists the list is
     * cleared and refilled in place rather than replaced.
     */
    private var items = ArrayList<PickerItem>()
    /**
     * Set in onCreateView; every use goes through safe calls, so grid work is skipped while it is
     * null.
     */
    var binding: StoragePickerBinding? = null
    /**
     * Scoped to the hosting activity, so the loaded counts outlive this fragment instance.
     */
    private val storageViewModel: StorageViewModel by activityViewModel()

	/**
	 * Refills the list the adapter holds with the emitted array in the same order, so a grid
	 * position refers to the same entry as in the emitted data.
	 */
	private fun updateStorageItem(data: Array<PickerItem>){
      items.clear()
      data.forEach {
          items.add(it)
      }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mCallbacks.setTitle(getString(R.string.picker_title_files))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emission replaces the list contents. An empty array, such as the flow's initial
        // value, still clears the list but neither creates nor notifies an adapter.
        collectWhenResumed(storageViewModel.countFlow) {
            updateStorageItem(it)
            if (items.isNotEmpty()) {
                // Only the first non-empty emission builds the adapter over items; later emissions
                // only notify it, because the adapter reads the same list.
                if (adapter == null) {
                    // If no activity is attached, no adapter is created, and the next non-empty
                    // emission tries again.
                    activity?.let {
                        adapter = StoragePickerGridAdapter(
                            it,
                            R.layout.picker_grid_item,
                            items
                        )
                        binding?.gridView?.adapter = adapter
                    }
                } else {
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StoragePickerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter and listener and swaps in a fresh list, so a later emission builds a
        // new adapter.
        adapter = null
        itemClickListener = null
        items = ArrayList()
    }

    override fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new binding brings a new grid with no listener or adapter, so both are attached again
        // whenever the view is recreated.
        binding?.gridView?.onItemClickListener = itemClickListener
        adapter?.let { binding?.gridView?.adapter = it }
        // Starts a fresh load each time the view is created; the result arrives through countFlow.
        storageViewModel.loadStorageCount()
    }

    /**
     * Left empty; titles are set through mCallbacks in onActivityCreated and in the click handler.
     */
    override fun setToolbarTitle() {}

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val launcherContract =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val uri = data?.data
                // A Uri that is already in selectedItems is ignored, so picking the same file
                // again neither duplicates it nor signals a change.
                if (!selectedItems?.contains(uri)!!) {
                    uri?.let { selectedItems?.add(it) }
                    mCallbacks.onSelectionChange()
                }

            }
        }

    private var itemClickListener: AdapterView.OnItemClickListener? =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = items[position]
            when (item.category) {
                StorageCategory.Images -> {
                    // The gallery reads a one-element MediaType2 array from the "media_type"
                    // argument to choose what it lists.
                    val photosPickerFragment = GalleryViewFragment()
                    val images = Bundle()
                    val mediaList = arrayOf(MediaType2.Images)
                    images.putSerializable("media_type", mediaList)
                    photosPickerFragment.arguments = images
                    mCallbacks.setTitle(getString(R.string.picker_title_images))
                    mCallbacks.onPickerChange(photosPickerFragment, true)
                }

                StorageCategory.Videos -> {
                    val videosPickerFragment = GalleryViewFragment()
                    val videos = Bundle()
                    val mediaList = arrayOf(MediaType2.Video)
                    videos.putSerializable("media_type", mediaList)
                    videosPickerFragment.arguments = videos
                    mCallbacks.setTitle(getString(R.string.picker_title_videos))
                    mCallbacks.onPickerChange(videosPickerFragment, true)
                }

                // Audio opens the gallery view over audio files; unlike images and videos, no
                // title is set before switching to it.
                StorageCategory.Audio -> {
                    val audioPickerFragment = GalleryViewFragment()
                    audioPickerFragment.arguments = Bundle().apply { putSerializable("media_type", arrayOf(MediaType2.Audio)) }
                    mCallbacks.onPickerChange(audioPickerFragment, true)
                }
                StorageCategory.Downloads -> {
                    // Opens the file browser at the external storage root and flags that directory
                    // as the root.
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "directory",
                        Environment.getExternalStorageDirectory()
                    )
                    bundle.putBoolean("isRoot", true)
                    val filesViewFragment = FilesViewFragment()
                    filesViewFragment.arguments = bundle
                    mCallbacks.onPickerChange(filesViewFragment, true)
                }
				// Cloud and Native launch the item's own intent; if no activity can handle it, a
				// not-available snackbar is shown.
				StorageCategory.Cloud, StorageCategory.Native -> {
                          try {
                              launcherContract.launch(item.intent)
                          } catch (e: ActivityNotFoundException){
                              Util.showCustomSnackBar(activity, resources.getString(R.string.not_available), Snackbar.LENGTH_SHORT)
                          }
				}
                else -> Unit
            }

        }
}
