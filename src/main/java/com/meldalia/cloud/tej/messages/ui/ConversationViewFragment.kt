/*
 * Shows one conversation's messages, passed in through fragment arguments, as a vertical list
 * grouped under date headers. onViewCreated reads the "messagesList" and "phoneNo" arguments and
 * then calls initRecyclerView, which sets the toolbar title and attaches the layout manager. It
 * then calls initMessageAdapter, which groups the messages by the date string that Util.getDate
 * gives for each creation date. Those groups are flattened into header rows and message rows, the
 * message count is shown, and the adapter is attached. The grouping keeps insertion order, so
 * headers appear in the order in which their dates first occur in the input.
 */
package com.meldalia.cloud.tej.messages.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.common.Util

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

import unnamed.BaseServiceFragment
import unnamed.ConversationViewBinding
import unnamed.DateHeader
import unnamed.MessageHolder
import unnamed.ResourceIds
import unnamed.SharedDefaults
import unnamed.StringResourceIds2
import jio.cloud.drive.R

class ConversationViewFragment : BaseServiceFragment() ,Toolbar.OnMenuItemClickListener {
    var binding: ConversationViewBinding? = null
    private var mContext: Context? = null
    var conversationListForCount: List<SharedDefaults>? = null
    var mLinearLayoutManager: LinearLayoutManager? = null
    private var mRootView: View? = null
    private var mConversationAdapter: ConversationAdapter? = null
    /**
     * Holds a copy of the argument list. It is cleared once the adapter is built and set to null
     * in onDestroy.
     */
    private var conversationList: java.util.ArrayList<JioLocalMessage>? = null
    private var mActivity: Activity? = null
    private var phoneNo: String? = null
    var mCABToolbarOverflow: Toolbar? = null
    private fun generateListFromMap(groupedHashMap: LinkedHashMap<String, MutableSet<JioLocalMessage>>): List<SharedDefaults> {
        // Reset on each call and filled only with MessageHolder rows, so its size counts messages
        // without headers. For example, two messages on one date and one on another give five rows
        // in the returned list but three entries here.
        this.conversationListForCount = ArrayList<SharedDefaults>()
        var arrayList = ArrayList<SharedDefaults>()
        for (str in groupedHashMap.keys) {
            val dateHeader = DateHeader()
            dateHeader.setDate(str)
            arrayList.add(dateHeader)
            // The !! cannot fail here, because each key comes from the map's own key set.
            for (messageChat in groupedHashMap[str]!!) {
                val messageHolder = MessageHolder()
                messageHolder.message = messageChat
                (this.conversationListForCount as ArrayList<SharedDefaults>).add(messageHolder)
                arrayList.add(messageHolder)
            }
        }
        return arrayList
    }

    private fun groupDataIntoHashMap(chatModelList: MutableList<JioLocalMessage>): List<SharedDefaults> {
        val groupedHashMap = LinkedHashMap<String, MutableSet<JioLocalMessage>>()
        for (message in chatModelList) {
            // Throws if a message has a null createdDate.
            val dateForMsgConversation = Util.getDate(message.createdDate!!)
            if (groupedHashMap.containsKey(dateForMsgConversation)) {
                groupedHashMap[dateForMsgConversation]?.add(message)
            } else {
                // A LinkedHashSet per date keeps arrival order and drops a message that equals one
                // already in the group.
                val list = LinkedHashSet<JioLocalMessage>()
                list.add(message)
                groupedHashMap[dateForMsgConversation] = (list)
            }
        }
        return generateListFromMap(groupedHashMap)
    }

    /**
     * Returns false, so menu item clicks are never reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return false
    }

    private fun inflateOptionsMenu() {
        // Clears the menu first, so inflating it more than once does not duplicate items.
        this.mCABToolbarOverflow?.let {
            it.getMenu()?.clear()
        }
        this.mCABToolbarOverflow?.inflateMenu(R.menu.message_overflow_menu)
        this.mCABToolbarOverflow?.getMenu()
    }

    private fun initMessageAdapter() {
        val list: List<SharedDefaults> =
            groupDataIntoHashMap(conversationList!!)
        this.conversationListForCount?.let {
            setTotalMessageCount(it.size)
        }
        mConversationAdapter = (ConversationAdapter(
            getActivity(),
            list
        ))
        binding?.conversationRecyclerView?.setAdapter(mConversationAdapter)
        // The adapter holds the grouped list built above, not this one, so clearing it leaves the
        // shown rows in place.
        conversationList?.clear()
    }

    private fun initRecyclerView() {
        // The layout manager is attached only when the binding has a toolbarLayout.
        binding?.toolbarLayout?.let {
            initializeToolBar(it)
            mLinearLayoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)
            binding?.conversationRecyclerView?.setLayoutManager(mLinearLayoutManager)
        }
    }

    private fun initializeToolBar(toolBar: LinearLayout) {
        // Assigning to the non-null AMTextView type throws if the layout lacks this id.
        val titleTextView: AMTextView = toolBar.findViewById(ResourceIds.title_toolbar)
        titleTextView.gravity = Gravity.CENTER_VERTICAL
        titleTextView.text = phoneNo
        titleTextView.setAMTypeFace(resources.getInteger(R.integer.helvetica_book))
        val btnHome = toolBar.findViewById<View>(ResourceIds.home_button)
        btnHome.setOnClickListener {
            // The home button returns to the previous back stack entry.
            requireFragmentManager().popBackStack()
        }
        mCABToolbarOverflow = toolBar.findViewById(ResourceIds.cab_overflow_toolbar)
        mCABToolbarOverflow?.setOnMenuItemClickListener(this)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Keeps the application context, which is not tied to this activity's lifetime.
        mContext = requireActivity().applicationContext
        mActivity = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ConversationViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops view and data references when the fragment is destroyed.
        binding = null
        conversationListForCount = null
        conversationList = null
        mConversationAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conversationList =
            requireArguments().getParcelableArrayList<JioLocalMessage>("messagesList")?.let { ArrayList(it) }
        phoneNo = requireArguments().getString("phoneNo")

        // Must run before initMessageAdapter, so the layout manager is in place when the adapter
        // is attached.
        initRecyclerView()
        initMessageAdapter()
    }

    private fun setTotalMessageCount(totalMessages: Int) {
        // With zero messages the count layout keeps its inflated visibility. A count of 3 appends
        // "3" to the total_msg string.
        if (totalMessages > 0) {
            binding?.totalMessageLayout?.visibility = View.VISIBLE
            binding?.totalMessageText?.text = getString(StringResourceIds2.total_msg) + totalMessages
        }
    }

    override fun setToolbarTitle() {

    }
}
