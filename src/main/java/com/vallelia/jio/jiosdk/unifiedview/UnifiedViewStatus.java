package com.vallelia.jio.jiosdk.unifiedview;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FileCategory;

/**
 * Where a unified-view (or free-up-space) run stands: the category being worked on, the bytes
 * found per category, the file counts per category, the bytes done so far and whether the run
 * is still going. It travels to listeners in a result Bundle under "status".
 */
public class UnifiedViewStatus implements Parcelable {
    private FileCategory currentCategory;
    private long imagesSize;
    private long audioSize;
    private long videoSize;
    private long documentSize;
    private long imageCount;
    private long audioCount;
    private long videoCount;
    private long documentCount;
    private long progress;
    private boolean running;

    public UnifiedViewStatus() {
    }

    protected UnifiedViewStatus(Parcel in) {
        int category = in.readInt();
        currentCategory = category < 0 ? null : FileCategory.values()[category];
        imagesSize = in.readLong();
        audioSize = in.readLong();
        videoSize = in.readLong();
        documentSize = in.readLong();
        imageCount = in.readLong();
        audioCount = in.readLong();
        videoCount = in.readLong();
        documentCount = in.readLong();
        progress = in.readLong();
        running = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentCategory == null ? -1 : currentCategory.ordinal());
        dest.writeLong(imagesSize);
        dest.writeLong(audioSize);
        dest.writeLong(videoSize);
        dest.writeLong(documentSize);
        dest.writeLong(imageCount);
        dest.writeLong(audioCount);
        dest.writeLong(videoCount);
        dest.writeLong(documentCount);
        dest.writeLong(progress);
        dest.writeByte((byte) (running ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnifiedViewStatus> CREATOR = new Creator<UnifiedViewStatus>() {
        @Override
        public UnifiedViewStatus createFromParcel(Parcel in) {
            return new UnifiedViewStatus(in);
        }

        @Override
        public UnifiedViewStatus[] newArray(int size) {
            return new UnifiedViewStatus[size];
        }
    };

    public FileCategory getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(FileCategory currentCategory) {
        this.currentCategory = currentCategory;
    }

    public long getImagesSize() {
        return imagesSize;
    }

    public void setImagesSize(long imagesSize) {
        this.imagesSize = imagesSize;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getDocumentSize() {
        return documentSize;
    }

    public void setDocumentSize(long documentSize) {
        this.documentSize = documentSize;
    }

    public void setImageCount(long imageCount) {
        this.imageCount = imageCount;
    }

    public void setAudioCount(long audioCount) {
        this.audioCount = audioCount;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    public void setDocumentCount(long documentCount) {
        this.documentCount = documentCount;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** Marks the run as started (true) or done (false). */
    public void markPreparing(boolean preparing) {
        this.running = preparing;
    }

    public boolean isInProgress() {
        return running;
    }

    public String statusDetails() {
        return "category=" + currentCategory + " progress=" + progress + " running=" + running
                + " sizes(image=" + imagesSize + ", audio=" + audioSize + ", video=" + videoSize
                + ", document=" + documentSize + ") counts(image=" + imageCount + ", audio=" + audioCount
                + ", video=" + videoCount + ", document=" + documentCount + ")";
    }
}
