/*
 * Binds one row of a file list from a database cursor. bind reads the row's columns, builds a
 * LocalFile that becomes the inherited mItem, then fills in the title with optional search
 * highlighting, the modified date, the icon or thumbnail, the offline status and, for folders, a
 * child count fetched with a raw SQL count query. The helpers after bind read mItem, so it must be
 * assigned before they run. One RotateAnimation is shared by every download-state change, and the
 * detach and attach callbacks use flagUpdateAnimation to redraw the offline state when the row
 * comes back on screen. destroy drops the references the holder keeps.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.helper.DatabaseHelper
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.galsavik.filesdk.utils.ImageUtil

import java.text.DateFormatSymbols
import java.util.Calendar

import unnamed.ColorResourceIds
import com.bumptech.glide.load.DataSource
import unnamed.ServiceLocator
import unnamed.FileListItemBinding
import unnamed.FileProviderUris
import unnamed.FileType
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.R
import unnamed.SdkModule
import unnamed.StringRepository

class FilesCursorViewHolder(
    activity: Activity?,
    itemView: FileListItemBinding,
    clickListener: ItemClickListener?
) : AnimatableViewHolder(itemView.root), View.OnClickListener,
    View.OnLongClickListener {
    private var mItemClickListener: ItemClickListener? = null
    var titleView: TextView
    var subtitleView: TextView
    var fileSeparatorView: TextView
    var modifiedView: TextView
    var iconView: ShapeFontButton
    var msIconView: ImageView
    var mOfflineView: FrameLayout
    var mDownloadStatusIcon: ShapeFontButton
    var mainclickableview: FrameLayout
    var holderRootView: View
    var partFileRowSecond: LinearLayout
    var imageThumbnailView: ImageView
    /**
     * Set to 1 on detach and back to 0 by bind or on reattach, so the offline state is recomputed
     * at most once per detach.
     */
    private var flagUpdateAnimation = 0
    /**
     * Single animation instance reused for the in-progress spinner, which is why setOfflineState
     * cancels and resets it before each start.
     */
    private val rotate: RotateAnimation
    private var mContext: Context? = null
    private var mResource: Resources? = null

    /**
     * Captured once at construction, so setDate compares against the moment the holder was
     * created, not the moment of each bind.
     */
    private var localCalendarObj = Calendar.getInstance()
    /**
     * Search text to bold in the title; it only takes effect on the next bind, through
     * setFileTitle.
     */
    private var mTextToHighlightString: CharSequence? = null

    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Supplies the localized folder label that bind stores as the folder's mimeType.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    init {
        titleView = itemView.partFileTvTitle
        subtitleView = itemView.partFileTvSubtitle
        fileSeparatorView = itemView.partFileTvSeparator
        modifiedView = itemView.partFileTvModified
        iconView = itemView.partFileIvIcon
        msIconView = itemView.msFileIcon
        mOfflineView = itemView.partFileIvOffline
        mDownloadStatusIcon = itemView.downloadStatusIcon
        mainclickableview = itemView.mainFileViewContainer
        holderRootView = itemView.fileListItemRootView
        partFileRowSecond = itemView.partFileRowSecond
        imageThumbnailView = itemView.partFileImageThumbnail
        mContext = itemView.root.context
        mItemClickListener = clickListener
        // With a null activity this stays null, and every mResource?.getString call below then
        // yields null text.
        mResource = activity?.resources
        // Turns from 180 to 0 degrees around the view's centre, because 0.5 relative to self puts
        // the pivot at the middle on both axes.
        rotate = RotateAnimation(
            180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.setDuration(2000)
        rotate.setRepeatCount(Animation.INFINITE)
        // fillAfter keeps the last transform applied once the animation stops, and the linear
        // interpolator keeps the speed even across repeats.
        rotate.setFillAfter(true)
        rotate.setInterpolator(LinearInterpolator())
    }

    /**
     * Shows the font icon at once, then tries a remote thumbnail. On success the icon becomes
     * INVISIBLE so it keeps its layout space; on failure the thumbnail is hidden and the type icon
     * is set instead. Both callbacks return false, so Glide still does its own handling of the
     * target.
     */
    private fun downloadImage(c: IFile) {
        iconView.setVisibility(View.VISIBLE)
        if (!TextUtils.isEmpty(c.imageTranscodeUrl)) {
            imageThumbnailView.setVisibility(View.VISIBLE)
            val listener: RequestListener<Drawable> = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    imageThumbnailView.setVisibility(View.GONE)
                    Util.setImageIcon(mContext, iconView, c, msIconView)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    iconView.setVisibility(View.INVISIBLE)
                    return false
                }
            }
            val scaleType = DriveConstants.ThumbnailSize.THUMBNAIL_URL.value
            ImageUtil.loadImage(
                c, scaleType, imageThumbnailView,
                ImageView.ScaleType.CENTER_CROP, listener, imageThumbnailView.getContext(),
                iconView.getDrawable(), true, true
            )
        } else {
            // With no transcode URL no request is made, and the row keeps the type icon.
            Util.setImageIcon(mContext, iconView, c, msIconView)
            imageThumbnailView.setVisibility(View.GONE)
        }
    }

    /**
     * Holders are recycled, so this first restores the default icon state and colours and then
     * overrides them per type. The branch depends on mItem.fileMimeType, which bind sets before
     * calling. The transition name and tag go on whichever view should act as the shared element,
     * and the click handler in bind picks imageThumbnailView only when its tag is non-null.
     */
    private fun handleMimeType(mimeType: String) {
        iconView.setVisibility(View.VISIBLE)
        imageThumbnailView.setVisibility(View.GONE)
        iconView.setIconColorRes(ColorResourceIds.main_filefragment_icon_file_color)
        iconView.setIconColorBackgroundRes(ColorResourceIds.main_filefragment_icon_file_color_bg)
        Util.setImageIcon(mContext, iconView, mItem, msIconView)
        when (mItem?.fileMimeType) {
            FileType.TEXT -> {
                imageThumbnailView.setImageResource(R.drawable.icon_txt)
                iconView.setVisibility(View.GONE)
                imageThumbnailView.setVisibility(View.VISIBLE)
                partFileRowSecond.setVisibility(View.VISIBLE)
                ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                imageThumbnailView.setTag(mItem?.id + "_tag")
                ViewCompat.setTransitionName(iconView, null)
                iconView.setTag(null)
            }

            FileType.PDF -> {
                imageThumbnailView.setImageResource(R.drawable.icon_pdf)
                iconView.setVisibility(View.GONE)
                imageThumbnailView.setVisibility(View.VISIBLE)
                partFileRowSecond.setVisibility(View.VISIBLE)
                ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                imageThumbnailView.setTag(mItem?.id + "_tag")
                ViewCompat.setTransitionName(iconView, null)
                iconView.setTag(null)
            }

            FileType.PPT -> {
                imageThumbnailView.setImageResource(R.drawable.icon_ppt)
                iconView.setVisibility(View.GONE)
                imageThumbnailView.setVisibility(View.VISIBLE)
                partFileRowSecond.setVisibility(View.VISIBLE)
                ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                imageThumbnailView.setTag(mItem?.id + "_tag")
                ViewCompat.setTransitionName(iconView, null)
                iconView.setTag(null)
            }

            FileType.XLSX -> {
                imageThumbnailView.setImageResource(R.drawable.icon_xls)
                iconView.setVisibility(View.GONE)
                imageThumbnailView.setVisibility(View.VISIBLE)
                partFileRowSecond.setVisibility(View.VISIBLE)
                ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                imageThumbnailView.setTag(mItem?.id + "_tag")
                ViewCompat.setTransitionName(iconView, null)
                iconView.setTag(null)
            }

            FileType.DOCX -> {
                imageThumbnailView.setImageResource(R.drawable.icon_doc)
                iconView.setVisibility(View.GONE)
                imageThumbnailView.setVisibility(View.VISIBLE)
                partFileRowSecond.setVisibility(View.VISIBLE)
                ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                imageThumbnailView.setTag(mItem?.id + "_tag")
                ViewCompat.setTransitionName(iconView, null)
                iconView.setTag(null)
            }

            // For these types the static drawable shows in the thumbnail view, but the tag and
            // transition name go on iconView, so a click passes iconView as the target view.
            FileType.LINK, FileType.GENERIC -> {
                imageThumbnailView.setImageResource(R.drawable.icon_other)
                iconView.setVisibility(View.GONE)
                imageThumbnailView.setVisibility(View.VISIBLE)
                partFileRowSecond.setVisibility(View.VISIBLE)
                ViewCompat.setTransitionName(imageThumbnailView, null)
                imageThumbnailView.setTag(null)
                ViewCompat.setTransitionName(iconView, mItem?.id)
                iconView.setTag(mItem?.id + "_tag")
            }

            // downloadImage decides whether a thumbnail or the icon ends up visible, while the tag
            // always goes on the thumbnail view.
            FileType.MP3, FileType.VIDEO, FileType.IMAGE -> {
                mItem?.let { downloadImage(it) }
                partFileRowSecond.setVisibility(View.VISIBLE)
                ViewCompat.setTransitionName(imageThumbnailView, mItem?.id)
                imageThumbnailView.setTag(mItem?.id + "_tag")
                ViewCompat.setTransitionName(iconView, null)
                iconView.setTag(null)
            }

            // Folders keep the icon view, which is visible after the reset at the top, with a
            // folder glyph. Clearing the thumbnail tag makes clicks pass iconView.
            FileType.FOLDER -> {
                iconView.setIconText(mResource?.getString(R.string.icon_folder_filled))
                ViewCompat.setTransitionName(imageThumbnailView, null)
                imageThumbnailView.setTag(null)
                fileSeparatorView.setVisibility(View.VISIBLE)
                mOfflineView.setVisibility(View.GONE)
                iconView.setIconColorRes(ColorResourceIds.iconSecondary)
                iconView.setIconColorBackgroundRes(ColorResourceIds.main_filefragment_icon_file_color_bg)
            }

            else -> {}
        }
    }

    /**
     * Picks a format by distance from the captured calendar: same day gives hour:minute, an
     * earlier day in the same year gives day and short month, and another year adds the year. For
     * example, day 5 with month index 2 in an English locale gives the day followed by "Mar". If
     * the conversion returns null, the text is left unchanged.
     */
    private fun setDate(modifiedDate: Long) {
        val modifiedTime = JioUtils.setCalendarTime(modifiedDate)

        if (modifiedTime != null && modifiedTime.year == localCalendarObj.get(Calendar.YEAR)) {
            // Both non-same-day branches produce the same day and month text, so only the same-day
            // case differs inside the current year.
            if (modifiedTime.month == localCalendarObj.get(Calendar.MONTH)) {
                if (modifiedTime.dayOfMonth == localCalendarObj.get(Calendar.DAY_OF_MONTH)) {
                    modifiedView.setText(Util.getPaddedNumber(modifiedTime.hourOfDay) + ":" + Util.getPaddedNumber(modifiedTime.minute))
                } else {
                    modifiedView.setText(
                        Util.getPaddedNumber(modifiedTime.dayOfMonth) + " "
                                + DateFormatSymbols().shortMonths.get(modifiedTime.month)
                    )
                }
            } else {
                modifiedView.setText(Util.getPaddedNumber(modifiedTime.dayOfMonth) + " " + DateFormatSymbols().shortMonths.get(modifiedTime.month))
            }
        } else if(modifiedTime != null){
            modifiedView.setText(
                Util.getPaddedNumber(modifiedTime.dayOfMonth) + " " + DateFormatSymbols().shortMonths
                    .get(modifiedTime.month) + " " + modifiedTime.year
            )
        }
    }

    private fun setFileTitle(fileName: String) {
        // TextUtils.isEmpty treats null as empty, so the plain branch runs when no search text is
        // set.
        if (!TextUtils.isEmpty(mTextToHighlightString)) {
            // Trimming with it <= ' ' strips control characters as well as spaces from both ends.
            val textToHighLight = mTextToHighlightString.toString().trim { it <= ' ' }
            // Escape regex metacharacters so the search text matches literally
            val expression =
                "[-.\\+*?\\[^\\]$(){}=!<>|:\\\\]".toRegex().replace(textToHighLight, "\\\\$0")

            // Every case-insensitive occurrence is wrapped in bold tags and the rest is escaped, so
            // a name with no occurrence comes out escaped as a whole. Html.fromHtml then renders
            // the whole name as HTML.
            val sb = StringBuilder()
            var last = 0
            // Worked example: the search "a.b" is escaped to a\.b, and for "XA.Bz" the loop emits
            // X, then <b>A.B</b>, and the tail adds z.
            for (m in "(?i)($expression)".toRegex().findAll(fileName)) {
                sb.append(TextUtils.htmlEncode(fileName.substring(last, m.range.first)))
                sb.append("<b>").append(TextUtils.htmlEncode(m.value)).append("</b>")
                last = m.range.last + 1
            }
            sb.append(TextUtils.htmlEncode(fileName.substring(last)))
            val formattedFileName = sb.toString()

            titleView.text = Html.fromHtml(formattedFileName)
        } else {
            // The SPANNABLE buffer type lets spans be attached to the title later without
            // replacing the text.
            val text = SpannableString(fileName)
            titleView.setText(text, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * An objectType of "FR", compared case-insensitively, hides the offline badge whatever the
     * download status is. Otherwise the status reported by FileUtil picks the downloaded glyph,
     * the spinning sync glyph, or no badge.
     */
    private fun setOfflineState(objectType: String?, file: IFile) {
        val status = FileUtil.getFileOfflineStatus(mContext, file)

        if ("FR".equals(objectType, ignoreCase = true)) {
            mOfflineView.setVisibility(View.GONE)
        } else if (JioFile.DownloadState.DOWNLOADED.value == status) {
            mOfflineView.setVisibility(View.VISIBLE)
            mDownloadStatusIcon.setIconText(mResource?.getString(R.string.icon_offline))
            // Cancel, clear and reset stop the shared spinner and rewind it, so a later start
            // begins again from 180 degrees.
            rotate.cancel()
            mDownloadStatusIcon.clearAnimation()
            rotate.reset()
        } else if (JioFile.DownloadState.IN_PROGRESS.value == status) {
            mOfflineView.setVisibility(View.VISIBLE)
            // Clearing and resetting before startAnimation restarts the spin from the beginning,
            // even if this row was already spinning.
            mDownloadStatusIcon.clearAnimation()
            rotate.reset()
            mDownloadStatusIcon.setIconText(mResource?.getString(R.string.icon_new_sync))
            mDownloadStatusIcon.startAnimation(rotate)
        } else {
            mOfflineView.setVisibility(View.GONE)
        }
    }

    /**
     * Each getColumnIndex result is used directly; a column missing from the cursor gives -1,
     * which the Cursor getters reject.
     */
    @SuppressLint("Range")
    fun bind(cursor: Cursor) {
        val id = cursor.getInt(cursor.getColumnIndex(FileProviderUris.FileSearch.idColumn))
        val objectKey = cursor.getString(cursor.getColumnIndex("ObjectsKey"))
        val fileName = cursor.getString(cursor.getColumnIndex("ObjectsName"))
        val mimeType = cursor.getString(cursor.getColumnIndex("mimeType"))
        val mimeSubType = cursor.getString(cursor.getColumnIndex("mimeSubType"))
        // The folder flag is stored as an integer, and only the value 1 counts as a folder.
        val isFolder = cursor.getInt(cursor.getColumnIndex("IsFolder")) == 1
        val objectType = cursor.getString(cursor.getColumnIndex("ObjectType"))
        val imageTranscodeUrl: String

        val baseUrl = JioUtils.getBaseUrl(
            cursor.getString(
                cursor.getColumnIndex("imageTranscodeUrl")
            )
        )

        // When getBaseUrl gives an empty result for the stored value, that value is treated as a
        // path and appended to baseDownloadUrl; otherwise it is used as it is.
        imageTranscodeUrl = if (TextUtils.isEmpty(baseUrl)) {
            AppUrls.instance.baseDownloadUrl + (cursor.getString(
                cursor.getColumnIndex("imageTranscodeUrl")
            ))
        } else {
            cursor.getString(
                cursor.getColumnIndex("imageTranscodeUrl")
            )
        }

        val modifiedDate =
            cursor.getLong(cursor.getColumnIndex("ObjectModifiedDate"))

        // Resets the detach flag, because binding already shows the current state.
        flagUpdateAnimation = 0
        var folderChildCount = 0

        if (isFolder) {
            // Counts rows whose effective parent is this folder's key. The effective parent is
            // ParentKey when newParentKey is null and operationType is not 1; otherwise it is
            // newParentKey. A row with a null newParentKey and operationType 1 therefore gets
            // NULL, matches nothing and is not counted. The folder row itself is chosen by
            // files_pk.
            val sql =
                "SELECT (SELECT count(*) FROM Files childFiles WHERE (SELECT CASE WHEN childFiles.newParentKey IS NULL AND childFiles.operationType != 1 " +
                        " THEN childFiles.ParentKey ELSE childFiles.newParentKey END) = ft.ObjectsKey ) AS childCount FROM Files ft WHERE " +
                        "files_pk" + "=" + id

            val cr = mContext?.contentResolver
            val c =
                cr?.query(FileProviderUris.getRaqQueryUri(), null, null, null, sql)
            if (c != null) {
                if (c.moveToFirst()) {
                    val result = c.getString(0)
                    // An empty result leaves the count at 0; count(*) returns digits, so toInt
                    // receives a number.
                    if (!TextUtils.isEmpty(result)) {
                        folderChildCount = result.toInt()
                    }
                }
                c.close()
            }
        }

        val sourceFolder =
            cursor.getString(cursor.getColumnIndex("sourceFolder"))
        val size = cursor.getLong(cursor.getColumnIndex("ObjectSize"))

        // The title and date need only cursor values, but mItem must be assigned before
        // handleMimeType and setOfflineState, which both read it.
        setFileTitle(fileName)
        setDate(modifiedDate)
        val localFile = LocalFile()
        localFile.id = objectKey
        localFile.mimeType = mimeType
        localFile.mimeSubType = mimeSubType
        localFile.imageTranscodeUrl = imageTranscodeUrl
        localFile.objectType = objectType
        localFile.path = sourceFolder + "/" + fileName
        localFile.setFolder(isFolder)
        // FOLDER overrides any MIME-based type, and the next line replaces a folder's mimeType
        // with the localized label.
        localFile.fileMimeType = if (isFolder) FileType.FOLDER else Util.getFileType(mimeType, mimeSubType)
        localFile.mimeType = if (isFolder) stringProvider.getString("file_type_folder") else mimeType
        localFile.folderChildCount = folderChildCount
        localFile.fileSize = size

        mItem = localFile

        handleMimeType(objectType)

        mItem?.let { setOfflineState(objectType, it) }

        // The plural resource is chosen by the count; for 3 children the quantity form for 3 is
        // used, with 3 as its format argument.
        if (isFolder) {
            fileSeparatorView.setVisibility(View.VISIBLE)
            subtitleView.setVisibility(View.VISIBLE)
            subtitleView.setText(
                mResource?.getQuantityString(
                    R.plurals.picker_num_files, folderChildCount,
                    folderChildCount
                )
            )
        } else {
            subtitleView.setVisibility(View.GONE)
            fileSeparatorView.setVisibility(View.GONE)
        }
        // The listener is reset on every bind and captures this row's objectKey and
        // folderChildCount. It reloads the file from the database at click time and does nothing
        // once destroy has cleared the context or listener.
        itemView.setOnClickListener { view: View? ->
            val context = mContext
            val listener = mItemClickListener
            if (context == null || listener == null)
                return@setOnClickListener

            val file = DatabaseHelper.getInstance()
                ?.getJioFileByObjectKey(objectKey, folderChildCount, context)

            val targetFile = FileUtil.convertJioFileToIFile(file)
            val targetView = if (imageThumbnailView.getTag() != null) imageThumbnailView
            else iconView

            listener.onItemClick(targetFile, targetView)
        }
    }


    /**
     * After this, clicks do nothing, and mResource-based text resolves to null until the holder is
     * rebuilt.
     */
    override fun destroy(view: View?) {
        mItemClickListener = null
        itemView.setOnClickListener(null)
        localCalendarObj = null
        mContext = null
        mResource = null
        mTextToHighlightString = null
        itemView.destroyDrawingCache()
    }

    override fun onClick(v: View) {
        mItemClickListener?.onItemClick(null, imageThumbnailView)
    }

    override fun onLongClick(v: View): Boolean {
        // Comparing with true turns a missing listener into false, so the long click is not
        // consumed.
        return mItemClickListener?.onItemLongClick(null) == true
    }

    /**
     * Runs only when the row was detached since its last bind. It recomputes the offline badge and
     * spinner for non-folder items with a known objectType.
     */
    override fun onViewAttachedToWindow() {
        if (flagUpdateAnimation == 1) {
            flagUpdateAnimation = 0
            val file = mItem
            if (file != null && !file.isFolderObj) {
                val objectType = file.objectType
                if (objectType != null) {
                    setOfflineState(objectType, file)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow() {
        flagUpdateAnimation = 1
    }

    fun setTextToHighlight(textToHighlight: CharSequence?) {
        mTextToHighlightString = textToHighlight
    }

    /**
     * Callbacks from a row to its host; the view passed to onItemClick is the row's tagged
     * shared-element view.
     */
    interface ItemClickListener {
        fun onItemClick(item: IFile?, view: View?)
        fun onItemLongClick(item: IFile?): Boolean
    }
}
