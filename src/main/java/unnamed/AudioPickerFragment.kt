/*
 * Shows audio files in a grid and lets the user toggle each one in or out of the picker's
 * selection. Once the view exists, it asks the view model for audio items only. It observes the
 * resulting array and, on each emission, loads it into a shared MediaItemsHolder and builds a new
 * GalleryAdapter over it. Item clicks read that same holder, turn the item's title into a file
 * URI, and flip the selection. They then update the row's status icon and tell the host callbacks.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.picker.ui.PickerFragment
import com.meldalia.cloud.tej.client.picker.ui.media.MediaViewerViewModel
import androidx.lifecycle.Observer

class AudioPickerFragment : PickerFragment() {
    private var binding: AudioPickerBinding? = null
    private var adapter: GalleryAdapter? = null
    private val viewModel: Lazy<MediaViewerViewModel> = ServiceLocator.getService(MediaViewerViewModel::class.java)
    /**
     * The lambda reads `selection` only when a click happens, so it can be declared before the
     * holder field is initialised.
     */
    private var itemClickListener: OnItemClickListener? = OnItemClickListener { _, view, position, _ ->
        val item: LocatedItem? = selection?.mediaItems?.get(position)
        val uri = Uri.parse("file://" + item?.title)
        // Queued items ignore clicks, so their selection state and status icon stay as they are.
        if (isQueued(uri)) {
            return@OnItemClickListener
        }
        // The status icon mirrors selection: visible while the URI is selected, invisible once it
        // is deselected.
        val statusView = view.findViewById<View>(ResourceIds.picker_grid_status) as ShapeFontButton
        if (isSelected(uri)) {
            deselect(uri)
            statusView.visibility = View.INVISIBLE
        } else {
            select(uri)
            statusView.visibility = View.VISIBLE
        }
        // The host is notified after every toggle, so its selection count stays in step.
        mCallbacks.onSelectionChange()
    }
    private var selection: MediaItemsHolder? = MediaItemsHolder()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mCallbacks.setTitle(getString(StringResourceIds2.picker_title_audio))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AudioPickerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping these references releases the listener and adapter along with the fragment.
        itemClickListener = null
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.gridView?.onItemClickListener = itemClickListener
        viewModel.value.countLiveData.observe(
            viewLifecycleOwner,
            Observer<Array<LocatedItem>> { items ->
                if (items != null) {
                    // Each emission replaces the holder's items and builds a fresh adapter, so
                    // positions in the click listener match the latest array; a null emission
                    // clears the grid.
                    selection?.mediaItems = listOf(*items)
                    adapter = GalleryAdapter(
                        requireActivity(),
                        LayoutIds3.picker_grid_item,
                        selection!!
                    )
                    binding?.gridView?.adapter = adapter
                } else {
                    binding?.gridView?.adapter = null
                }
            }
        )
        // Only audio types are requested; the result arrives through the observer registered just
        // above.
        viewModel.value.fetchCount(bucketId = null, types = arrayOf(MediaType2.Audio))
    }

    override fun refresh() {
        // Rebinds the existing rows so status icons follow selection changes made outside this
        // grid.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Left empty because the title is already set through the callbacks in onActivityCreated.
     */
    override fun setToolbarTitle() {}
}
