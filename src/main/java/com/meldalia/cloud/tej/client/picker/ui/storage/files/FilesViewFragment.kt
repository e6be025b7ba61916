package com.meldalia.cloud.tej.client.picker.ui.storage.files

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.picker.ui.PickerFragment
import java.io.File
import unnamed.LayoutIds3
import unnamed.PathCounter
import unnamed.PickerGridAdapter
import unnamed.PickerGridBinding
import unnamed.ResourceIds
import unnamed.ServiceLocator
import unnamed.StringResourceIds2

class FilesViewFragment() : PickerFragment() {
    /**
     * Set in onCreateView; touching it earlier throws because it is lateinit.
     */
    lateinit var binding: PickerGridBinding
    /**
     * The array last emitted by countLiveData, which is also the adapter's list, so a grid
     * position maps straight to an entry here.
     */
    private var items: Array<PathCounter>? = null
    private var adapter: PickerGridAdapter? = null
    private var directory: File? = null
    private var isRoot: Boolean = false
    private val fileViewerViewModel: Lazy<FilesViewerViewModel> = ServiceLocator.inject(FilesViewerViewModel::class.java)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PickerGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        itemClickListener = null
        items = null
        adapter = null
        directory = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // Missing arguments leave directory null, and then no fetch is started below.
        directory = arguments?.getSerializable(ARG_DIRECTORY) as File?
        isRoot = arguments?.getBoolean(ARG_IS_ROOT, false) == true
        // The root screen uses a fixed string title; nested screens show the folder name.
        mCallbacks.setTitle(if (isRoot) getString(StringResourceIds2.picker_title_storage) else directory?.name)
        binding.gridView.onItemClickListener = itemClickListener

        fileViewerViewModel.value.countLiveData.observe(viewLifecycleOwner) { items ->
            this.items = items
            if (items != null) {
                // A new adapter is built for each new view and each new list (the first emission is
                // the view model's initial empty array); the same list only redraws.
                if (adapter?.items !== items || binding.gridView.adapter == null) {
                    adapter = PickerGridAdapter(requireContext(), LayoutIds3.picker_grid_item, items)
                    binding.gridView.adapter = adapter
                } else adapter?.notifyDataSetChanged()
            }
        }
        // Starts the background listing; results reach the grid only through the observer above.
        directory?.let {
            fileViewerViewModel.value.fetchCount(it)
        }
    }

    override fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    override fun setToolbarTitle() {}

    /**
     * Dropped in onDestroy along with the other references this fragment holds.
     */
    private var itemClickListener: AdapterView.OnItemClickListener? =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            val item = items?.get(position)
            // loadData marks only directories as active, so this branch navigates deeper.
            if (item != null && item.active) {
                val b = Bundle()
                // The child gets no ARG_IS_ROOT, so it reads false and titles itself with the
                // folder name.
                b.putSerializable(ARG_DIRECTORY, File(item.path))
                val filesViewFragment = FilesViewFragment()
                filesViewFragment.arguments = b
                mCallbacks.onPickerChange(filesViewFragment, true)
            } else {
                val uri = Uri.parse("file://${item?.path}")
                // Entries already queued ignore taps and keep their current state.
                if (isQueued(uri)) return@OnItemClickListener

                // The status badge lives in the tapped cell's own view, so only that cell is
                // updated here.
                val itemStatusButton = view.findViewById<View>(ResourceIds.picker_grid_status) as ShapeFontButton
                if (isSelected(uri)) {
                    itemStatusButton.visibility = View.INVISIBLE
                    deselect(uri)
                } else {
                    itemStatusButton.visibility = View.VISIBLE
                    select(uri)
                }
                // Tells the host after each toggle so it can react to the new selection.
                mCallbacks.onSelectionChange()
            }
        }

    companion object {
        const val ARG_DIRECTORY = "directory"
        const val ARG_IS_ROOT = "isRoot"
    }

}
