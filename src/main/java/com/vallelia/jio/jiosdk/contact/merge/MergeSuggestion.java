package com.vallelia.jio.jiosdk.contact.merge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MergeSuggestion implements Serializable {

    /**
     * Starts as an empty DuplicateContacts, so a missing key does not leave it null.
     */
    @SerializedName("mergeSuggestion")
    @Expose
    public DuplicateContacts duplicateContact = new DuplicateContacts();

}
