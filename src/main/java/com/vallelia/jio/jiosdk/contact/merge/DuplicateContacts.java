package com.vallelia.jio.jiosdk.contact.merge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DuplicateContacts implements Serializable{

    /**
     * The list is public and starts empty, so callers can read it without a null check.
     */
    @SerializedName("duplicateContacts")
    @Expose
    public ArrayList<DuplicateContactModel>  duplicateContactList = new ArrayList<>();

}
