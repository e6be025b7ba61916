package unnamed

import android.database.MatrixCursor
import android.database.MergeCursor
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldalia.cloud.tej.App
import kotlinx.coroutines.launch

/**
 * Loads the contact list (CAB) screen's rows off the main thread. cursorLiveData gets the contact
 * rows and, outside search, the footer's total row (what 0), fileListLiveData the section index (what 1); arg1 holds
 * the loader id.
 */
class CabLoaderViewModel : ViewModel() {
    private val mutableCursor = MutableLiveData<Message>()
    val cursorLiveData: LiveData<Message> = mutableCursor

    private val mutableSections = MutableLiveData<Message>()
    val fileListLiveData: LiveData<Message> = mutableSections

    /**
     * Loader 1 is a search: rawQuery is then the text typed, whose matches CabQueryManager puts
     * in its search table first. Sections are built only outside search mode, from sectionQuery.
     */
    fun load(loaderId: Int, rawQuery: String, isInSearchMode: Boolean, sectionQuery: String) {
        viewModelScope.launch(AppDispatchers.io) {
            val resolver = App.appContext()?.contentResolver ?: return@launch
            val queryManager = CabQueryManager.getInstance()
            val query = if (loaderId == 1) {
                queryManager.createSearchContactTable()
                queryManager.insertContactsFromQuery(rawQuery)
                queryManager.buildSimpleSearchQuery(rawQuery)
            } else {
                rawQuery
            }
            // The rows are read here (as a cursor loader does), before a later search drops the search table.
            val rows = resolver.query(FileProviderUris.getRaqQueryUri(), null, null, null, query)?.also { it.count }
            // Outside search the list's last row is its total-contacts footer (CABCursorRecyclerAdapter): one more row,
            // with the total in its first_name and an id (0) that is no contact's and not the adapter's -1 for no row.
            post(mutableCursor, 0, loaderId, if (isInSearchMode || rows == null || rows.count == 0) rows
                else MergeCursor(arrayOf(rows, MatrixCursor(arrayOf("_id", "first_name")).apply { addRow(arrayOf(0, rows.count)) })))
            if (!isInSearchMode) {
                queryManager.insertSections(sectionQuery)
                post(mutableSections, 1, loaderId,
                    resolver.query(FileProviderUris.getRaqQueryUri(), null, null, null, queryManager.getSectionIndexQuery()))
            }
        }
    }

    private fun post(target: MutableLiveData<Message>, what: Int, loaderId: Int, result: Any?) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = loaderId
        message.obj = result
        target.postValue(message)
    }
}
