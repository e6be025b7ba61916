/*
 * Displays a PDF file passed in the intent under PDF_FILE. init reads the IFile, sets it as the
 * toolbar title and adds the pager chosen by createViewPager to the container. A local pager is
 * used when the file can be played from its own path or has an offline copy on disk. Otherwise a
 * remote pager downloads the file from its URL and reports through a download listener. Load
 * errors show the retry view, and a tap on it rebuilds the pager the same way. Any toolbar item
 * closes the screen.
 */
package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred

import com.galsavik.filesdk.client.player.pdf.JioPDFViewPager
import com.galsavik.filesdk.client.player.pdf.RemoteJioPDFViewPager
import com.galsavik.filesdk.client.player.pdf.remote.RemoteDownloadCallbacks
import com.galsavik.filesdk.client.player.pdf.view.VerticalViewPager
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.meldalia.cloud.tej.common.FileUtil
import com.privilix.StringProvider

import java.io.IOException

import unnamed.ColorResourceIds
import unnamed.PdfBinding
import unnamed.ResourceIds
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds

@RequiresApi(api = 21)
@StabilityInferred(parameters = 0)
class PdfActivity : BaseCompatActivity(),
    Toolbar.OnMenuItemClickListener {
    lateinit var binding: PdfBinding
    /**
     * Assigned only when the intent carries PDF_FILE, which is why onDestroy checks isInitialized
     * before closing the adapter.
     */
    lateinit var mPager: JioPDFViewPager
    /**
     * initDownloadListener creates a new listener just before each remote pager is built and
     * passed to it.
     */
    private var mListener: RemoteDownloadCallbacks.DownloadListener? = null
    private var mFile: IFile? = null
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)

    private val stringProvider: StringProvider = stringRepository.value
        .createStringProvider(SdkModule.FILE_MODULE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PdfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.toolbar.setOnMenuItemClickListener(this)
        binding.retryView.text = stringProvider.getString("retry_text")
        inflateOptionsMenu()
        // init runs after the retry text is set, so a load failure inside it can replace that text
        // with the security error.
        init()
        binding.retryView
            .setOnClickListener {
                // Progress is hidden before the rebuild; a remote rebuild shows it again through
                // initDownloadListener.
                binding.progressView.visibility = View.GONE;onClickProgress()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::mPager.isInitialized) {
            mPager.closeAdapter()
        }
    }

    /**
     * Example: a file with no directly playable path, stored status DOWNLOADED, but a deleted
     * offline copy falls through to the remote pager, the same as a file that was never
     * downloaded.
     */
    private fun createViewPager(): JioPDFViewPager {
        val pager: JioPDFViewPager
        // A directly playable path is used before any offline copy is considered.
        if (FileUtil.canPlayFromLocal(mFile)) {
            pager = initPDFViewPager(mFile?.path)
        } else if (FileUtil.getFileOfflineStatus(
                this,
                mFile
            ) == JioFile.DownloadState.DOWNLOADED.value
        ) {
            val localFile = JioUtils.getOfflineFile(this, mFile?.id)
            // The stored download status is not enough on its own; the offline file must also
            // exist on disk.
            if (localFile != null && localFile.exists()) {
                pager = initPDFViewPager(localFile.absolutePath)
            } else {
                initDownloadListener()
                pager = RemoteJioPDFViewPager(this, mFile?.url.toString(), mListener, false)
            }
        } else {
            initDownloadListener()
            pager = RemoteJioPDFViewPager(this, mFile?.url.toString(), mListener, false)
        }
        return pager
    }

    /**
     * Without the PDF_FILE extra the container stays as inflated and mPager stays unassigned.
     */
    private fun init() {
        val extras = intent.extras
        if (extras != null && extras.containsKey(PDF_FILE)) {
            mFile = extras.getParcelable(PDF_FILE)
            setFileTitle(mFile)
            cleanContainer()
            mPager = createViewPager()
            addToContainer(mPager)
        }
    }

    private fun setFileTitle(file: IFile?) {
        binding.toolbar.title = file?.title
    }

    /**
     * Sizes the pager to match the container in both dimensions before adding it.
     */
    private fun addToContainer(pager: VerticalViewPager?) {
        pager?.layoutParams = FrameLayout
            .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        binding.pdfContainer.addView(pager)
    }

    private fun cleanContainer() {
        binding.pdfContainer.removeAllViews()
    }

    /**
     * The container is emptied first, so it holds only one pager at a time.
     */
    fun onClickProgress() {
        cleanContainer()
        mPager = createViewPager()
        addToContainer(mPager)
    }

    /**
     * Shows the progress view as a side effect, so every remote pager starts with progress
     * visible.
     */
    private fun initDownloadListener() {
        binding.progressView.visibility = View.VISIBLE
        mListener = object : RemoteDownloadCallbacks.DownloadListener {
            override fun onProgress(currentProgress: Int?, totalProgress: Int?) {}
            override fun onFailure(e: Exception?) {
                // Failure empties the container, so a retry rebuilds the pager from scratch.
                cleanContainer()
                binding.progressView.visibility = View.GONE
                binding.retryView.visibility = View.VISIBLE
            }

            override fun onSuccess(id: String?, path: String?) {
                try {
                    // Loads the downloaded path into mPager, which holds the remote pager once
                    // createViewPager has returned. IO and security errors both end with the
                    // security error text.
                    mPager.loadPdf(baseContext, path)
                    binding.retryView.visibility = View.GONE
                    binding.progressView.visibility = View.GONE
                } catch (e: IOException) {
                    binding.progressView.visibility = View.GONE
                    binding.retryView.visibility = View.VISIBLE
                    binding.retryView.text = stringProvider.getString("security_error")
                } catch (e: SecurityException) {
                    binding.progressView.visibility = View.GONE
                    binding.retryView.visibility = View.VISIBLE
                    binding.retryView.text = stringProvider.getString("security_error")
                }
            }
        }
    }

    private fun initPDFViewPager(destPath: String?): JioPDFViewPager {
        val pager = JioPDFViewPager(this)
        // A null path returns a pager with no PDF loaded and leaves the retry and progress views
        // unchanged.
        if (destPath != null) {
            try {
                pager.loadPdf(this, destPath)
                binding.retryView.visibility = View.GONE
            } catch (e: IOException) {
                binding.progressView.visibility = View.GONE
                binding.retryView.visibility = View.VISIBLE
                binding.retryView.text = stringProvider.getString("security_error")
            } catch (e: SecurityException) {
                binding.progressView.visibility = View.GONE
                binding.retryView.visibility = View.VISIBLE
                binding.retryView.text = stringProvider.getString("security_error")
            }
        }
        return pager
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        finish()
        // Returning false reports the click as not consumed, even though the screen is already
        // finishing.
        return false
    }

    private fun inflateOptionsMenu() {
        // The menu is cleared first so inflating again does not duplicate its items. The close
        // action then gets a font icon built from the cancel icon text with 7dp padding.
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.menu_refer_and_earn)
        val drawable = FontDrawable.Builder(this).iconTextRes(StringResourceIds.icon_file_cancel)
            .iconColorRes(ColorResourceIds.paletteOther).setPaddingDp(7)
            .build().asActionbarIcon()
        binding.toolbar.menu.findItem(ResourceIds.action_close).icon = drawable
    }

    override fun takeActionForDeepLinks() {

    }

    companion object {
        const val PDF_FILE = "PDF_FILE"
    }
}
