/*
 * Shows a PDF invoice named by the "url" fragment argument and lets the user share it as a file.
 * newInstance stores the url in the arguments, and onCreate reads it back into url. onViewCreated
 * binds the header views, builds a PDF pager for that url and titles the screen with its last path
 * segment. openPdf closes the previous pager's adapter before adding the new pager, and onDestroy
 * closes the current one. downloadPdf enqueues the url with the system DownloadManager and polls
 * it on a worker thread, opening the PDF on success. Sharing wraps the path in a FileProvider URI
 * and offers it through a share bottom sheet.
 */
package com.meldalia.cloud.tej.amiko.fragment

import unnamed.FileUtil2
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.galsavik.filesdk.client.player.pdf.JioPDFViewPager
import com.galsavik.filesdk.client.player.pdf.view.VerticalViewPager
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.ui.bottomsheet.ShareSheetHelper
import com.meldalia.cloud.tej.common.Util
import org.koin.android.ext.android.inject
import java.io.File
import java.io.IOException
import unnamed.SdkModule
import unnamed.StringRepository
import jio.cloud.drive.R
import unnamed.Logger
import unnamed.ResourceIds

class DownloadInvoiceFragment : PromotionalShareFragment(){
    internal lateinit var pagerContainer:FrameLayout
    /**
     * Current pager, kept so its adapter can be closed when it is replaced or when the fragment is
     * destroyed.
     */
    private var mPager: JioPDFViewPager? = null
    /**
     * Filled from the "url" argument in onCreate; onViewCreated dereferences it with !!, so it
     * throws when the fragment has no such argument.
     */
    var url: String? = null
    lateinit var mBack: ShapeFontButton
    lateinit var mSendFiles: ShapeFontButton
    lateinit var mTitle: TextView
    val stringRepository: StringRepository by inject()
    /**
     * Built from the injected repository when the fragment is constructed; every user-facing text
     * here is looked up from it by key.
     */
    val stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    companion object {
        // Puts the url under the same "url" key that onCreate reads, so it is restored with the
        // arguments when the system recreates the fragment.
        fun newInstance(url: String): DownloadInvoiceFragment {
            val args = Bundle()
            args.putString("url", url)
            val fragment = DownloadInvoiceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves url unchanged.
        arguments?.getString("url")?.let { url = it }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_download_invoice, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when no PDF was ever opened, so nothing is closed then.
        mPager?.closeAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerContainer = view.findViewById(ResourceIds.pdfViewPagerContainer)
        mBack = view.findViewById(ResourceIds.fragment_backup_preference_back_button)
        mSendFiles = view.findViewById(ResourceIds.share_file)
        mTitle = view.findViewById(ResourceIds.header_text)
        // Shares the url as a local file path; nothing happens while the fragment has no activity.
        mSendFiles.setOnClickListener {
            activity?.let {
                sendFiles(it, url!!)
            }
        }
        mBack.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        openPdf(url!!)
        // Shows only the last path segment, e.g. "/files/inv_42.pdf" gives "inv_42.pdf".
        mTitle.text=url!!.substringAfterLast("/")
    }

    private fun downloadPdf(url: String){
        val pdfFolderPath = File(Environment.DIRECTORY_DOWNLOADS)
        mTitle.text=url.substringAfterLast("/")
        if (!pdfFolderPath.exists()) {
            pdfFolderPath.mkdirs()
        }
        val downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Allows Wi-Fi or mobile data but not roaming, and saves under the downloads folder using
        // the last path segment as the file name.
        val request =
            DownloadManager.Request(Uri.parse(url)).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(url.substringAfterLast("/"))
                .setDescription("").setDestinationInExternalPublicDir(pdfFolderPath.toString(),url.substringAfterLast("/"))
        val referenceId = downloadManager.enqueue(request)
        val query = DownloadManager.Query().setFilterById(referenceId)
        // Polls the download status until it succeeds or fails
        val check = Thread {
            // The worker thread cannot touch views, so the progress dialog is posted to the UI
            // thread; the success or failure branch below dismisses it.
            activity?.runOnUiThread {
                FileUtil2.showProgressWithText(requireActivity(),stringProvider.getString("loading"))
            }
            var downloading = true
            // Keeps querying while the status is pending, running or paused, and stops only once
            // it is successful or failed.
            while (downloading) {
                val cursor: Cursor = downloadManager.query(query)
                // The query is filtered to one id, so the first row is this download.
                cursor.moveToFirst()
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    activity?.runOnUiThread {
                        FileUtil2.dismissDialog()
                        openPdf(url)
                    }
                    downloading = false
                }
                val status: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                activity?.runOnUiThread {
                    if(status==DownloadManager.STATUS_FAILED) {
                        FileUtil2.dismissDialog()
                        Util.showCustomToastBlueBaner(requireActivity(), stringProvider.getString("something_went_wrong_try_again"))
                    }
                }
                if (status == DownloadManager.STATUS_FAILED) {
                    downloading = false
                }
                cursor.close()
            }
        }
        check.start()
    }

    private fun openPdf(url: String){
        val pager = initPDFViewPager(url)
        mPager?.closeAdapter()
        mPager = pager
        addToContainer(pager)
    }

    private fun addToContainer(pager: VerticalViewPager) {
        pager.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        pagerContainer.addView(pager)
    }

    /**
     * If loading throws an IO or security exception, the host activity is finished and the
     * unloaded pager is still returned to openPdf.
     */
    private fun initPDFViewPager(url: String): JioPDFViewPager{
        val pager = JioPDFViewPager(requireContext())
        try {
            pager.loadPdf(requireContext(), url)
        } catch (e: IOException) {
            activity?.finish()
            Logger.error("DownloadInvoiceFragment", "${e}IOException")
        } catch (e: SecurityException) {
            activity?.finish()
            Logger.error("DownloadInvoiceFragment", "${e}SecurityException")
        }
        return pager
    }

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException when path lies outside the paths
     * configured for that authority.
     */
    fun sendFiles(activity: Activity, path : String) {
        val msg ="${stringProvider.getString("sharing_link_message")} ${stringProvider.getString("app_name")}"
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "application/pdf"
        // Opens the receiving activity as a separate document task instead of inside this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        intent.putExtra(Intent.EXTRA_SUBJECT, msg)
        val fileUri = FileProvider.getUriForFile(
            activity, "com.meldalia.cloud.tej.fileprovider", File(path)
        )
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        // Lets the chosen app read the content URI without holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val shareSheet = ShareSheetHelper.createShareBottomSheet(
            activity,
            intent,
            object : ShareSheetHelper.ShareActionListener {
                override fun onActionItemSelected(resolveInfo: ResolveInfo?) {
                    val packageName = resolveInfo?.activityInfo?.packageName
                    // Launches nothing when the package name contains the excluded substring;
                    // otherwise it targets the chosen activity, or clears the component when no
                    // selection info arrived, so the system resolves ACTION_SEND itself.
                    if (packageName != null && packageName.contains("facebook")); else {
                        val component =
                            if (packageName != null) ComponentName(packageName, resolveInfo!!.activityInfo.name) else null
                        intent.component = component
                        activity.startActivity(intent)
                    }
                }

                fun onDownloadFileSelected() {
                }

                override fun getQRCodeUri(resolveInfo: ResolveInfo?, imageUri: Bitmap?) {}
            },
            stringProvider.getString("share_via"),
            true,
            null
        )
        shareSheet.setTitle(stringProvider.getString("share_via"))
        shareSheet.show()
    }
}
