/*
 * Shows the no-results message for a search. The cell inflates the search_no_results layout
 * against its container without attaching it and gets a string provider through Koin while it is
 * being constructed. setText joins the localized message with the query, which is shown bold and
 * in quotes.
 */
package com.galsavik.filesdk.components.search

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.LayoutIds2
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ViewIds

class EmptySearchCell(val container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.search_no_results, container, false)
    ), KoinComponent {
    override fun applyThemeChange(model: ThemeModel?) {
        TODO("Not yet implemented")
    }

    private val stringRepository: StringRepository by inject()


    /**
     * This is evaluated during construction, so the injected repository above must be declared
     * first. If this line came before it, the repository's delegate would be read before it is
     * initialized.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    val message by lazy {
        rootView.findViewById<TextView>(ViewIds.no_search_results)
    }

    fun setText(searchText: String) {
        // The query is escaped so it shows as plain text inside the markup
        message.text = Html.fromHtml(stringProvider.getString("msg_no_search_results") + " <b>\"${TextUtils.htmlEncode(searchText)}\"</b>")
    }

}
