/*
 * Represents a folder in the JioFileBaseObject model with a String key. It holds a folder key, an
 * observable list of its files, and a sort order. getKey returns the folder key, so setFolderKey
 * is the call that changes the key other code reads.
 */
package com.vallelia.jio.jiosdk.system;

import com.vallelia.jio.jiosdk.cacheimplementation.JioFileBaseObject;
import com.vallelia.jio.jiosdk.cacheimplementation.ObservableJioFileRxList;
import com.vallelia.jio.jiosdk.util.FileFilterTypeList$QUERY_SORT_LIST;

/**
 * JioFolder class represents a folder
 *
 */
public class JioFolder extends JioFileBaseObject<String> {
    private String mFolderKey;
    private ObservableJioFileRxList<String, JioFile> _fileList;
    /**
     * Sort order is stored and returned here as given; this class does not apply it to the file
     * list.
     */
    private FileFilterTypeList$QUERY_SORT_LIST sortOrder;

    public ObservableJioFileRxList<String, JioFile> getFileList() {
        return _fileList;
    }

    public String getFolderKey() {
        return mFolderKey;
    }

    public FileFilterTypeList$QUERY_SORT_LIST getSortOrder() {
        return sortOrder;
    }

    public void setFolderKey(String mFolderKey) {
        this.mFolderKey = mFolderKey;
    }

    public void setSortOrder(FileFilterTypeList$QUERY_SORT_LIST sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void setKey(String key) {

    }

    /**
     * Reads mFolderKey, the same field getFolderKey returns.
     */
    @Override
    public String getKey() {
        return mFolderKey;
    }

}
