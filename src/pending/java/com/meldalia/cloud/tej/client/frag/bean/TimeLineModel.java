/*
 * Groups IFile entries under one section header string for a timeline, as a JioFileBaseObject
 * keyed by String. The header and the collection are plain mutable references, set by the
 * constructor or the setters. The list is stored as given, not copied, so caller edits show
 * through.
 */
package com.meldalia.cloud.tej.client.frag.bean;

import com.vallelia.jio.jiosdk.cacheimplementation.JioFileBaseObject;
import com.vallelia.jio.jiosdk.system.IFile;

import java.util.List;

public class TimeLineModel extends JioFileBaseObject<String> {
    private String sectionHeader;
    private List<IFile> sectionCollection;

    public TimeLineModel(String sectionHeader, List<IFile> sectionCollection) {
        this.sectionHeader = sectionHeader;
        this.sectionCollection = sectionCollection;
    }

    public List<IFile> getSectionCollection() {
        return sectionCollection;
    }

    public String getSectionHeader() {
        return sectionHeader;
    }

    public void setSectionCollection(List<IFile> sectionCollection) {
        this.sectionCollection = sectionCollection;
    }

    public void setSectionHeader(String sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    @Override
    public void setKey(String key) {

    }

    @Override
    public String getKey() {
        return null;
    }
}
