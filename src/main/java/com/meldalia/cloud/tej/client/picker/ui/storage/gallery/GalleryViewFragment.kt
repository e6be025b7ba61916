/*
 * Shows media buckets in a grid and opens a MediaPickerFragment for the bucket the user taps. The
 * media types come from the arguments in onViewCreated and are passed to the activity-scoped
 * GalleryViewModel's fetchCount. Results arrive through countFlow, which is collected from
 * onCreate. Each non-empty array replaces items and the adapter, and the click handler passes on
 * the tapped bucket's name and the same media types.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.meldalia.cloud.tej.client.picker.ui.PickerFragment
import com.meldalia.cloud.tej.client.picker.ui.media.MediaPickerFragment
import unnamed.FilePickerAdapter
import unnamed.LayoutIds3
import unnamed.MediaStorageInfo
import unnamed.MediaType2
import unnamed.PickerGridBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.collectWhenResumed

class GalleryViewFragment() : PickerFragment() {
    /**
     * Nullable because the countFlow collector is set up in onCreate, before onCreateView creates
     * the binding.
     */
    var binding: PickerGridBinding? = null
    private var adapter: FilePickerAdapter? = null
    /**
     * Kept aligned with the adapter's list, so a grid position indexes a bucket here.
     */
    private var items: Array<MediaStorageInfo> = arrayOf()
    private var mTypes: Array<MediaType2> = arrayOf()
    /**
     * Created on first access; it needs the fragment to be attached. The view model is scoped to
     * the hosting activity.
     */
    private val galleryViewModel: GalleryViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In this block the grid is reached through ?., so an emission that arrives before the
        // view exists leaves the grid untouched.
        collectWhenResumed(galleryViewModel.countFlow) { its ->
            items = its
            // An empty emission keeps the current adapter. Each non-empty one builds a new adapter
            // rather than redrawing the old one.
            if (items.isNotEmpty()) {
                adapter = FilePickerAdapter(requireActivity(), LayoutIds3.picker_grid_item, items)
                binding?.gridView?.adapter = adapter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PickerGridBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * References are cleared before super.onDestroy runs.
     */
    override fun onDestroy() {
        itemClickListener = null
        adapter = null
        items = arrayOf()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These types also decide what the child picker shows, because they are forwarded on each
        // tap.
        mTypes = arguments?.getSerializable(EXTRA_MEDIA_TYPE) as Array<MediaType2>
        binding?.gridView?.onItemClickListener = itemClickListener
        galleryViewModel.fetchCount(mTypes)
    }

    override fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    override fun setToolbarTitle() {}

    private var itemClickListener: AdapterView.OnItemClickListener? =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            val fragment = MediaPickerFragment()
            val b = Bundle()
            // The child reads the bucket name under the "bucket" key.
            b.putString("bucket", items[position].name)
            b.putSerializable(EXTRA_MEDIA_TYPE, mTypes)
            fragment.arguments = b
            mCallbacks.onPickerChange(fragment, true)
        }

    companion object {
        const val EXTRA_MEDIA_TYPE = "media_type"
        const val MEDIA_PICKER_ID = "media_picker_id"
    }
}
