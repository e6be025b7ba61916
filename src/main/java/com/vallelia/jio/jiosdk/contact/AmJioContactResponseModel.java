package com.vallelia.jio.jiosdk.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a "contacts" array of CABContact. The list starts empty, not null.
 */
public class AmJioContactResponseModel implements Serializable {

    @SerializedName("contacts")
    @Expose
    private List<CABContact> mContacts = new ArrayList<CABContact>();


    public List<CABContact> getCabContacts() {

        return mContacts;
    }
}
