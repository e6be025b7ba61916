/*
 * Shows a list of devices backed by a Cursor from MyDevicesViewModel. onViewCreated builds the
 * toolbar and adapter, shows the progress bar, observes cursorLiveData and then asks the view
 * model to fetch. Each emitted cursor goes through updateUI, which swaps it into the adapter or
 * shows an empty-state message. The isVisible flag, toggled in onStart and onStop, decides whether
 * a cursor is applied at all.
 */
package com.meldalia.cloud.tej.client.frag

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.meldalia.cloud.tej.amiko.fragment.BackPressFragment
import com.meldalia.cloud.tej.amiko.viewmodel.MyDevicesViewModel
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import unnamed.FragmentMyDevicesBinding
import unnamed.ItemListAdapter
import unnamed.NetworkUtils3
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

class MyDevicesFragment : BackPressFragment() {

    var binding: FragmentMyDevicesBinding? = null
    private var myDevicesAdapter: ItemListAdapter? = null
    /**
     * When true, the next onResume shows the progress bar, refetches and clears the flag again.
     */
    private var isToUpdateUI: Boolean = false
    /**
     * True only between onStart and onStop.
     */
    private var isVisible = false
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.resolve(
            StringRepository::class.java
        )
    /**
     * Built during construction, so the lazy repository is resolved as soon as the fragment is
     * created.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(
            SdkModule.SETTINGS_MODULE
        )

    private val myDevicesViewModel: Lazy<MyDevicesViewModel> =
        ServiceLocator.resolve(MyDevicesViewModel::class.java)

    /**
     * The adapter starts without a cursor and gets rows only through swapCursor in updateUI; this
     * must run before the observer is registered, because updateUI ignores cursors while the
     * adapter is null.
     */
    private fun initRecyclerView() {
        myDevicesAdapter = ItemListAdapter(
            null,
            requireActivity()
        )
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.adapter = myDevicesAdapter
    }

    private fun initToolBar() {
        binding?.toolbar.apply {
            this?.title?.text = stringProvider.getString("my_devices")
        }
    }

    private fun makeListVisible() {
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.progressBar?.visibility = View.GONE
        binding?.emptyText?.visibility = View.GONE
    }

    private fun makeProgressVisible() {
        binding?.recyclerView?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
    }

    private fun updateUI(itemCursor: Cursor?) {
        // Cursors that arrive between onStop and the next onStart, or before the adapter exists,
        // are dropped rather than queued.
        if (!isVisible || !isAdded || myDevicesAdapter == null) return
        var isEmptyUI = false
        // Kept only when the cursor is null while the device is online.
        var emptyMessage = stringProvider.getString("something_went_wrong")
        if (itemCursor == null || itemCursor.count <= 0) {
            // Set empty Message
            isEmptyUI = true
            // Offline always gives no_connectivity. Online with a cursor of count 0 gives
            // no_device_list_available, and online with a null cursor keeps the default.
            if (activity != null && NetworkUtils3.isConnectedNow(activity!!)) {
                if (itemCursor != null && itemCursor.count == 0) {
                    emptyMessage = stringProvider.getString("no_device_list_available")
                }
            } else {
                emptyMessage = stringProvider.getString("no_connectivity")
            }
        } else {
            // Swapping replaces the displayed rows, and notifyDataSetChanged makes the list redraw
            // from the new cursor.
            myDevicesAdapter?.swapCursor(itemCursor)
            myDevicesAdapter?.notifyDataSetChanged()
            makeListVisible()
        }

        if (isEmptyUI) {
            binding?.emptyText?.text = emptyMessage
            binding?.emptyText?.visibility = View.VISIBLE
            binding?.progressBar?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentMyDevicesBinding.inflate(inflater,
            container,
            false)
        return binding?.root
    }

    /**
     * The binding was already cleared in onDestroyView; clearing it again here changes nothing if
     * that ran first.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * Releases the views once they are destroyed. Every later access uses safe calls, so UI
     * updates after this do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        JioLog.d("DevicesFragment", "onResume")
        if (isToUpdateUI) {
            makeProgressVisible()
            refreshData()
            isToUpdateUI = false
        }
    }

    override fun onStart() {
        super.onStart()
        isVisible = true
    }

    override fun onStop() {
        super.onStop()
        JioLog.d("DevicesFragment", "onStop")
        isVisible = false
    }

    interface UpdateListener {
        fun onUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar()
        initRecyclerView()
        // The progress bar stays visible until the first non-empty cursor or an empty-state
        // message replaces it.
        makeProgressVisible()
        // The observer is bound to the view lifecycle, and null emissions are filtered out, so
        // updateUI's null-cursor branch is never reached from here.
        myDevicesViewModel.value.cursorLiveData.observe(
            viewLifecycleOwner,
        ) {
            it?.let {
                updateUI(it)
            }
        }
        // Fetching after the observer is registered means the resulting cursor is delivered to
        // updateUI.
        myDevicesViewModel.value.fetchDetails()
        // Back finishes the whole host activity instead of popping only this fragment.
        binding?.toolbar?.backButton?.setOnClickListener {
            requireActivity().finish()
        }
    }

    fun refreshData() {
        myDevicesViewModel.value.fetchDetails()
    }
}
