/*
 * Opens a recent file when its row is clicked. onClick does nothing without a file; otherwise it
 * first reports a generic item click to the listener. It then picks an opener call from the
 * session's file opener by the file's type: image, video, MP3 audio and PDF each get a dedicated
 * call with the thumbnail view. Any other type is reported through onFileClick and opened with
 * openFile.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.app.Activity;
import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.frag.bean.IFile;
import com.meldalia.cloud.tej.client.model.FileType;

import jio.cloud.drive.R;

import unnamed.FileClickListener;
import unnamed.SessionManager;

public class RecentFilesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    @BindView(R.id.card_recent_files)
    public CardView mCardview;
    @BindView(R.id.img_recent_files)
    public ImageView mMyFileItemImage;
    @BindView(R.id.recent_file_iv_icon)
    ShapeFontButton mIconView;
    @BindView(R.id.recent_files_text)
    TextView mRecentFilesText;
    private IFile file;
    private Context context;
    private FileClickListener listener;

    protected RecentFilesViewHolder() {
        super(null);
    }


    @Override
    public void onClick(View v) {
        if (file != null) {
            // The listener is optional, and the file is still opened when it is null.
            if (listener != null)
                listener.onItemClick(0, null, false);
            FileType fileType = file.getFileMimeType();
            if (fileType == FileType.IMAGE) {
                // The stored context is cast to Activity, so it must be one or these branches
                // throw ClassCastException.
                SessionManager.getInstance().getFileOpener().openImage((Activity) context, file, true, false, mMyFileItemImage, true);
            } else if (fileType == FileType.VIDEO) {
                SessionManager.getInstance().getFileOpener().openVideo((Activity) context, file, true, false, mMyFileItemImage, true);
            } else if(fileType == FileType.MP3){
                SessionManager.getInstance().getFileOpener().openAudio((Activity) context, file, true, false, mMyFileItemImage, false, true);
            } else if (fileType == FileType.PDF) {
                SessionManager.getInstance().getFileOpener().openPdf((Activity) context, file, true, false,  mMyFileItemImage,true);
            } else {
                // Only this fallback branch reports onFileClick; the typed branches rely on the
                // earlier onItemClick alone.
                if (listener != null)
                    listener.onFileClick(0, file);
                SessionManager.getInstance().getFileOpener().openFile(file);
            }
        }
    }
}
