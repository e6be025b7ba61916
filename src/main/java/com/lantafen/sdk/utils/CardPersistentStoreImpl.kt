/*
 * Keeps a card list as one JSON file, Cards.json, in the app's external files directory,
 * implementing LocalCardStore. All reads go through readJsonFromLocal, which returns an empty
 * string when the file is missing or unreadable. getAllCardsFromLocal parses that text with Gson
 * into a CardModel, and getCardFromLocal and removeCardFromLocal build on that list. Each write
 * replaces the whole file. The dismiss flag lives only in memory and is never written to the file.
 */
package com.lantafen.sdk.utils

import android.content.Context
import com.lantafen.sdk.models.Card
import com.lantafen.sdk.models.CardModel
import unnamed.LocalCardStore
import unnamed.Logger
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

class CardPersistentStoreImpl(val context: Context) : LocalCardStore {

    private val filePath: String

    /**
     * Held in memory only, so it starts as false in every new instance.
     */
    private var dismiss: Boolean = false

    override fun getDismiss() = dismiss

    override fun setDismiss(isDismiss: Boolean) {
        dismiss = isDismiss
    }

    init {
        // The path is fixed at construction, so every method reads and writes the same file.
        filePath = context.getExternalFilesDir(null)?.absolutePath + "/Cards.json"
    }

    private fun readJsonFromLocal(): String {
        var text = ""

        try {
            val file = java.io.File(filePath)

            if (file.exists()) {

                val fOut = FileInputStream(filePath)
                val myOutWriter = InputStreamReader(fOut)
                val reader = BufferedReader(myOutWriter)
                val stringBuilder = StringBuilder()
                var line: String?
                reader.use {
                    // The also call stores each line before the null check, and lines are appended
                    // without their line breaks.
                    while (reader.readLine().also { line = it } != null) {
                        stringBuilder.append(line)
                    }
                }
                text = stringBuilder.toString()
            }
        } catch (e: IOException) {
        }

        // An IOException leaves text empty, so callers see the same result as for a missing file.
        return text
    }

    override fun getAllCardsFromLocal(): List<Card>? {

        var cardsList: List<Card>? = null

        try {
            var text = ""
            if (isJsonPresentInLocal()) {
                text = readJsonFromLocal()
            }

            // A missing or empty file gives null rather than an empty list, and a parse failure is
            // caught below and also leaves null.
            if (text.isNotEmpty()) {
                val cardModel: CardModel = Gson().fromJson(text, CardModel::class.java)
                cardsList = cardModel.cards
            }

        } catch (e: Exception) {
            print(e)
        }

        return cardsList
    }

    override fun getCardFromLocal(cardCode: String): Card? {
        var card: Card? = null
        var list: List<Card>? = null

        val listCards = getAllCardsFromLocal()

        if (listCards != null) {
            // Example: for code "A" and cards A(order 2, not shown), A(order 1, not shown) and
            // A(order 0, shown), the shown card is dropped and the card with order 1 is returned,
            // because the lowest cardOrder wins.
            list = listCards.filter{it.cardData.cardType == cardCode}
            list = list.filter{it.cardData.isShown == false}
            list = list.sortedBy{it.cardOrder}
        }

        // Null when nothing is stored or when no unshown card of that type exists.
        if (list != null && list.isNotEmpty()) {
            card = list!![0]
        }

        return card
    }

    override fun getJsonFromLocal(): String {
        var text = ""

        try {
            if (isJsonPresentInLocal()){
                text = readJsonFromLocal()
            }
        } catch (e: Exception) {
            print(e)
        }

        return text
    }

    override fun isJsonPresentInLocal(): Boolean {
        var b = false
        val file = java.io.File(filePath)

        if (file.exists()) {
            b = true
        }

        return b
    }

    override fun removeAllCardsFromLocal() {
        if (isJsonPresentInLocal()){
            val file = java.io.File(filePath)
            file.delete()
        }
    }

    fun removeCardFromLocal(cardCode: String) {
        val listCards = getAllCardsFromLocal()
        if (listCards != null){
            // Drops every card of that type, not just the first, then rewrites the file.
            storeJsonInLocal(filteredCardsJson(listCards.filter { it.cardData.cardType != cardCode }))
        }
    }

    /** The stored object with only its cards replaced, so lastUpdatedDate stays as it was. */
    private fun filteredCardsJson(cards: List<Card>): String {
        val gson = Gson()
        // Parses the file again so that other top-level fields survive. asJsonObject throws if the
        // content is not a JSON object, and nothing here catches that.
        val tree = JsonParser.parseString(readJsonFromLocal()).asJsonObject
        tree.add("cards", gson.toJsonTree(cards))
        return gson.toJson(tree)
    }

    override fun storeJsonInLocal(jsonString: String) {

        // An empty string is ignored, so any existing file stays as it was.
        if (jsonString.isNotEmpty()) {

            if (isJsonPresentInLocal()) {
                // If the write below fails after this delete, no file remains, and later reads
                // return an empty string.
                java.io.File(filePath).delete()
            }

            try {
                FileOutputStream(java.io.File(filePath)).use { fOut ->
                    fOut.write(jsonString.toByteArray(charset = Charsets.UTF_8))
                }

            } catch (e: FileNotFoundException) {
                // Failures are only logged, and the caller gets no signal.
                Logger.debug("CardPersistentStoreImpl", "File Not Found!!")
            } catch (e: IOException) {
                Logger.debug("CardPersistentStoreImpl", "IOException on file operation!!")
            }
        }

    }
}
