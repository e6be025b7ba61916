/*
 * Shows a PDF file passed in the launching intent's "BUNDLE" extra, under a white toolbar with a
 * close action. onCreate binds the views, wires the retry button and menu, then calls init, which
 * reads the file and builds a pager. A local pager is used when FileUtil2.fileExists accepts the
 * file or an offline copy marked DOWNLOADED is present. Otherwise a remote pager downloads the
 * file first and reports back through the download listener. A load or download failure hides the
 * loader and shows the retry button, whose click rebuilds the pager from scratch; onDestroy closes
 * whatever pager is current.
 */
package com.galsavik.filesdk.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.galsavik.filesdk.client.player.pdf.JioPDFViewPager
import com.galsavik.filesdk.client.player.pdf.RemoteJioPDFViewPager
import com.galsavik.filesdk.client.player.pdf.remote.RemoteDownloadCallbacks
import com.galsavik.filesdk.client.player.pdf.view.VerticalViewPager
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.IOException
import org.koin.android.ext.android.inject
import unnamed.ColorResourceIds
import unnamed.FileUtil2
import unnamed.LayoutIds2
import unnamed.MenuIds
import unnamed.ResourceStrings
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ViewIds

class PdfActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener {
    /**
     * Key under which the parcelled JioFile is read from the "BUNDLE" extra.
     */
    val PDF_FILE: String = "selected_file"
    internal lateinit var mToolbar: Toolbar
    internal lateinit var pagerContainer: FrameLayout
    internal lateinit var waitingLoader: LottieAnimationView
    internal lateinit var retryButton: Button
    /**
     * Stays null until a pager is built; it is replaced on each retry and closed in onDestroy.
     */
    private var mPager: JioPDFViewPager? = null
    private var mFile: JioFile? = null

    /**
     * Assigned only in initDownloadListener, which createViewPager calls just before passing it to
     * the remote pager, so it is set whenever it is used.
     */
    private lateinit var mListener: RemoteDownloadCallbacks.DownloadListener

    private fun addToContainer(pager: VerticalViewPager) {
        pager.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        pagerContainer.addView(pager)
    }

    private fun cleanContainer() {
        pagerContainer.removeAllViews()
    }

    // Opens the file locally if possible, otherwise downloads it first.
    private fun createViewPager(): JioPDFViewPager {
        if (FileUtil2.fileExists(mFile)) {
            // The path joins fileName, a slash and filePath, in that order.
            val destPath = mFile?.fileName + "/" + mFile?.filePath
            return initPDFViewPager(destPath)
        }
        // The DOWNLOADED state alone is not enough: the offline file must also exist, or the code
        // falls through to a fresh download.
        if (FileUtil2.getOfflineFileState(this, mFile!!) == JioFile.DownloadState.DOWNLOADED.value) {
            val file = JioUtils.getOfflineFile(this, mFile!!.fileKey)
            if (file != null && file.exists()) {
                return initPDFViewPager(file.absolutePath)
            }
        }
        // Must run before the remote pager is constructed, since the constructor receives
        // mListener; it also shows the waiting loader.
        initDownloadListener()
        return RemoteJioPDFViewPager(
            this,
            mFile?.thumbnail ?: "",
            mListener,
            mFile?.isCompressed ?: false
        )
    }

    private fun inflateOptionsMenu() {
        mToolbar.menu.clear()
        mToolbar.inflateMenu(MenuIds.menu_pdf)

        val fontDrawable =
            FontDrawable.Builder(this).iconTextRes(ResourceStrings.icon_file_cancel).iconColorRes(
                ColorResourceIds.black
            ).setPaddingDp(7).build().asActionbarIcon()

        mToolbar.menu.findItem(ViewIds.action_close).setIcon(fontDrawable).setTitle(stringProvider.getString("close"))
    }

    private fun init() {
        val intent = intent
        val bundle = intent.getBundleExtra("BUNDLE")

        if (bundle != null && bundle.containsKey(PDF_FILE)) {
            mFile = bundle.getParcelable(PDF_FILE)
            setFileTitle(mFile)
            cleanContainer()
            try {
                // Any exception here leaves mPager null, so nothing is added to the container and
                // only the toolbar remains.
                mPager =  createViewPager()
            }catch (e:Exception){}

            mPager?.let { addToContainer(it) }
        }
    }

    private fun initDownloadListener() {
        waitingLoader.setVisibility(View.VISIBLE)
        mListener = object : RemoteDownloadCallbacks.DownloadListener {
            override fun onSuccess(url: String?, destPath: String?) {
                try {
                    // mPager is the remote pager assigned after createViewPager returned, so the
                    // downloaded file is loaded into the same view already in the container.
                    mPager?.loadPdf(baseContext, destPath)
                    waitingLoader.setVisibility(View.GONE)
                    retryButton.setVisibility(View.GONE)
                } catch (e: IOException) {
                    waitingLoader.setVisibility(View.GONE)
                    retryButton.setVisibility(View.VISIBLE)
                } catch (e: SecurityException) {
                    waitingLoader.setVisibility(View.GONE)
                    retryButton.setVisibility(View.VISIBLE)
                    // The label set in onCreate is overwritten here and keeps the security message
                    // on later retries.
                    retryButton.setText(stringProvider.getString("security_error"))
                }
            }

            override fun onProgress(progress: Int?, downloadedBytes: Int?) {
            }

            override fun onFailure(e: Exception?) {
                // The half-built remote pager is removed; a retry creates a new one.
                cleanContainer()
                waitingLoader.setVisibility(View.GONE)
                retryButton.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * The pager is returned even when loadPdf throws, so the caller still adds it, with the retry
     * button visible over it.
     */
    private fun initPDFViewPager(destPath: String): JioPDFViewPager {
        val pager = JioPDFViewPager(this)

        try {
            pager.loadPdf(this, destPath)
            waitingLoader.setVisibility(View.GONE)
            retryButton.setVisibility(View.GONE)
        } catch (e: IOException) {
            waitingLoader.setVisibility(View.GONE)
            retryButton.setVisibility(View.VISIBLE)
        } catch (e: SecurityException) {
            waitingLoader.setVisibility(View.GONE)
            retryButton.setVisibility(View.VISIBLE)
            retryButton.setText(stringProvider.getString("security_error"))
        }

        return pager
    }

    private fun setFileTitle(file: JioFile?) {
        mToolbar.setTitleTextColor(Color.BLACK)
        mToolbar.setBackgroundColor(Color.WHITE)
        mToolbar.title = file?.filePath ?: ""
    }

    /**
     * Retry path. Unlike init, it does not catch exceptions from createViewPager.
     */
    internal fun onClickProgress() {
        cleanContainer()
        mPager = createViewPager()
        mPager?.let { addToContainer(it) }
    }

    private val stringRepository: StringRepository by inject()
    /**
     * Evaluated when the activity instance is created, which reads the injected stringRepository
     * at that moment.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_pdf_player)
        mToolbar = findViewById(ViewIds.anim_toolbar)
        pagerContainer = findViewById(ViewIds.pdfViewPagerContainer)
        waitingLoader = findViewById(ViewIds.waiting_loader)
        retryButton = findViewById(ViewIds.retryButton)
        retryButton.setText(stringProvider.getString("retry_text"))
        retryButton.setOnClickListener(
                {
                    // The loader is hidden first; createViewPager shows it again if it falls back
                    // to downloading.
                    waitingLoader.setVisibility(View.GONE)
                    onClickProgress()
                }
        )
        mToolbar.setOnMenuItemClickListener(this)
        inflateOptionsMenu()
        // Runs last because it needs the toolbar, container, loader and retry button bound above.
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup the mPager
        mPager?.closeAdapter()
    }

    /**
     * Every item click closes the screen, whichever item it is.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        finish()
        return false
    }
}
