package com.scanlibrary.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privilix.StringProvider
import com.scanlibrary.ui.adapter.OnStartDragListener
import com.scanlibrary.ui.adapter.ReorderAdapter
import jio.cloud.drive.scanlibrary.R
import org.koin.android.ext.android.inject
import unnamed.SdkModule
import unnamed.StringRepository

/**
 * Page-order screen of the scanner, opened from the edit screen: the pages in a grid, a long press
 * drags one to another place. Done hands the new order back to the edit screen.
 */
class JCScannerReorderFragment : JCScannerBaseFragment(), OnStartDragListener {
    private val stringRepository: StringRepository by inject()
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scanner_reorder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter moves the pages in the view model's own list.
        val adapter = ReorderAdapter(scannerVM.scanModelList, this)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        ) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                return adapter.onItemMove(from.adapterPosition, to.adapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        })
        itemTouchHelper.attachToRecyclerView(recyclerView)
        val done = view.findViewById<TextView>(R.id.button_save)
        done.text = stringProvider.getString("done")
        done.setOnClickListener {
            scannerVM.scanModelListLiveData.value = scannerVM.scanModelList
            parentFragmentManager.popBackStack()
        }
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    companion object {
        fun newInstance(): JCScannerReorderFragment = JCScannerReorderFragment()
    }
}
