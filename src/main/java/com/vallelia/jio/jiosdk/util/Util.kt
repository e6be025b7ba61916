/*
 * Static helpers that load bundled JSON assets into response models, and that save or look up
 * downloaded files. getSearchResponseModel and getSuggestionResponseModel both read text through
 * readJSONFromAsset and map it with Gson, falling back to an empty model. writeResponseBodyToDisk
 * and isInvoiceExist use the same public Downloads directory, so a name saved by the first is the
 * one the second finds.
 */
package com.vallelia.jio.jiosdk.util

import android.content.Context
import android.os.Environment

import com.vallelia.jio.jiosdk.networkRetrofit.model.SearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SuggestionResponse

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.ResponseBody

import org.json.JSONObject

import com.google.gson.Gson

class Util {

    companion object {

        fun getSearchResponseModel(context: Context?): SearchResponse {
            try {
                // A null string (no context, missing asset or read error) skips parsing and falls
                // through to the empty model below.
                val jsonString = readJSONFromAsset(context, "search_response.json")
                if (jsonString != null) {
                    // Parsing into JSONObject first makes malformed text throw here, where it is
                    // caught below before Gson sees it; the object is then serialised back to a
                    // string for Gson.
                    val jsonObject = JSONObject(jsonString)
                    return Gson().fromJson(jsonObject.toString(), SearchResponse::class.java)
                }
            } catch (ex: Exception) {
                print(ex);
            }
            // Callers never get null from this method: any failure yields a default-constructed
            // SearchResponse.
            return SearchResponse()
        }

        fun getSuggestionResponseModel(context: Context?): SuggestionResponse {
            try {
                // Same flow as getSearchResponseModel, with the suggestions asset and model.
                val jsonString = readJSONFromAsset(context, "suggestions_response.json")
                if (jsonString != null) {
                    val jsonObject = JSONObject(jsonString)
                    return Gson().fromJson(jsonObject.toString(), SuggestionResponse::class.java)
                }
            } catch (ex: Exception) {
                print(ex);
            }
            return SuggestionResponse()
        }

        fun isInvoiceExist(context: Context, fileName: String): Boolean {
            // Looks in the same public Downloads directory that writeResponseBodyToDisk writes to.
            val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(filePath, fileName)
            return file.exists()
        }

        fun readJSONFromAsset(context: Context?, fileName: String): String? {
            return try {
                // Line breaks and tabs are stripped; spaces are kept so JSON string values stay intact.
                // A null context, missing asset or read error yields null.
                context?.assets?.open(fileName)?.bufferedReader()?.use { reader ->
                    val jsonContent = reader.readText()
                    val regex = "[\\r\\t]".toRegex()
                    jsonContent.replace("\n", "")
                        .replace(regex, "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun writeResponseBodyToDisk(context: Context, fileName: String, body: ResponseBody): Pair<Boolean, String> {
            return try {
                val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val file = File(filePath, fileName)

                // An existing file with the same name is deleted before the new bytes are written.
                if (file.exists()) {
                    file.delete()
                }

                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    // Copies the body in chunks of up to 4096 bytes; read returns -1 at end of
                    // stream, and only the count actually read is written, so a short last chunk
                    // of 1000 bytes writes 1000.
                    val fileReader = ByteArray(4096)
                    body.contentLength()

                    inputStream = body.byteStream()
                    outputStream = FileOutputStream(file)

                    while (true) {
                        val read = inputStream.read(fileReader)

                        if (read == -1) {
                            break
                        }

                        outputStream.write(fileReader, 0, read)
                    }

                    outputStream.flush()

                    // On success the second value is the absolute path; on failure it is the
                    // exception message, or the text "null" when the message is null.
                    Pair(true, file.absolutePath)
                } catch (e: IOException) {
                    Pair(false, e.message.toString())
                } finally {
                    // Both streams are closed whether or not copying failed; an IOException thrown
                    // by close escapes this finally block and is caught by the outer handler,
                    // which then returns false.
                    inputStream?.close()
                    outputStream?.close()
                }
            } catch (e: IOException) {
                Pair(false, e.message.toString())
            }
        }
    }
}
