/*
 * Shows the details of one board file: its name, duration, thumbnail and metadata fields read from
 * a JSON attribute string. onCreateView inflates the binding and fills the fixed labels from a
 * string provider. onViewCreated then takes the file from the fragment arguments under
 * "JIOSYSTEM_FILE_OBJ", writes the values and, when both mime type and subtype are non-empty,
 * starts a thumbnail load. Every binding access depends on onCreateView having run first.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import java.util.Formatter
import org.json.JSONException
import org.json.JSONObject

class BoardFileInfoFragment : BaseServiceFragment() {
    /**
     * Assigned in onCreateView, and reading it before then throws, so label and value setup must
     * stay in or after that call.
     */
    lateinit var binding: FragmentFileInfoBinding

    private val repository: Lazy<StringRepository> =
        ServiceLocator.getService(StringRepository::class.java)
    /**
     * Calling repository.value here resolves the service while the fragment is being constructed,
     * so the repository must be registered before any instance is created.
     */
    private val stringProvider: StringProvider = repository.value.createStringProvider(SdkModule.FILE_MODULE)

    companion object {
        fun newInstance(): BoardFileInfoFragment {
            return BoardFileInfoFragment()
        }
    }

    /**
     * Null until onViewCreated reads the arguments, and it stays null when none were given; every
     * read uses safe calls.
     */
    private var boardFile: JioBoardFile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFileInfoBinding.inflate(inflater, container, false)
        setTextOnUi()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            activity?.onBackPressed() }
        // Without arguments the file stays null, yet setData still runs, so the file name and
        // title are set to null and shown empty.
        val bundle: Bundle? = getArguments()
        if (bundle != null) {
            boardFile = getArguments()?.getParcelable("JIOSYSTEM_FILE_OBJ")
        }
        setData()
        if (boardFile?.mimeType != null) {
            if (!TextUtils.isEmpty(boardFile?.mimeType) && !TextUtils.isEmpty(boardFile?.mimeSubType)) {
                loadThumbnail(boardFile)
            }
        }
    }

    /**
     * The metadata fields come from a JSON string. optString yields an empty string for absent
     * keys, and malformed JSON is caught and logged, so the toolbar, name, title and duration
     * below are still set.
     */
    private fun setData(){
        try {
            if (boardFile?.getmOtherAttrubute() != null) {
                val attributeJO = JSONObject(boardFile?.getmOtherAttrubute())
                binding.authorValue.text = attributeJO.optString("Author")
                binding.descriptionValue.text = attributeJO.optString("Description")
                binding.seriesValue.text = attributeJO.optString("Series")
                binding.languageValue.text = attributeJO.optString("Language")
                binding.categoryValue.text = attributeJO.optString("Category")
                binding.narratorValue.text = attributeJO.optString("Narrator")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        binding.toolbarTitle.text = stringProvider.getString("action_file_info")
        binding.fileName.text = boardFile?.objectName
        val duration = boardFile?.getmDuration()
        if (duration != null) {
            // The value is handed to stringForTime, which treats it as milliseconds.
            val durationInt = duration.toInt()
            binding.durationValue.text = stringForTime(durationInt)
        }
        binding.titleValue.text = boardFile?.objectName
    }

    private fun setTextOnUi() {
        binding.titleLabel.text = stringProvider.getString("file_title")
        binding.seriesLabel.text = stringProvider.getString("file_series")
        binding.authorLabel.text = stringProvider.getString("file_author")
        binding.languageLabel.text = stringProvider.getString("file_language")
        binding.durationLabel.text = stringProvider.getString("file_duration")
        binding.categoryLabel.text = stringProvider.getString("file_category")
        binding.narratorLabel.text = stringProvider.getString("file_narrator")
        binding.descriptionLabel.text = stringProvider.getString("file_description")
    }


    fun loadThumbnail(boardFile: JioBoardFile?) {
        Util.loadImage(
            boardFile,
            "&size=m",
            binding.thumbnail,
            ImageView.ScaleType.CENTER_CROP,
            RequestListener(),
            binding.thumbnail.context,
            binding.thumbnail.drawable,
            true,
            true
        )
    }

    /**
     * Returning false from both callbacks means the listener does not consume the event, so Glide
     * goes on with its usual handling of the loaded image or the failure.
     */
    class RequestListener : com.bumptech.glide.request.RequestListener<Any> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Any,
            model: Any,
            target: Target<Any>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * Left empty; the toolbar title is set in setData instead.
     */
    override fun setToolbarTitle() {
    }


     /**
      * Splits milliseconds into whole hours, minutes and seconds, dropping any remainder under one
      * second, and shows hours only when nonzero. For example, 3,725,000 ms gives 3725 s, which is
      * 1 hour, 2 minutes and 5 seconds, formatted "1:02:05", while 65,000 ms gives "01:05".
      */
     fun stringForTime(timeMs: Int): String {
        val mFormatter: Formatter
        val mFormatBuilder: StringBuilder = StringBuilder()
        mFormatter = Formatter()
        val totalSeconds: Int = timeMs / 1000
        val seconds = totalSeconds % 60
        // Minutes wrap at 60 because whole hours are shown separately.
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        mFormatBuilder.setLength(0)
        return if (hours > 0) mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() else mFormatter.format(
            "%02d:%02d",
            minutes,
            seconds
        ).toString()
    }
}
