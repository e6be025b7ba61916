package com.vallelia.jio.jiosdk.contact.cab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vallelia.jio.jiosdk.contact.CABContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a "contacts" array of CABContact. The list starts empty, so the getter never
 * returns null.
 */
public class ContactResponseModel implements Serializable{

    @SerializedName("contacts")
    @Expose
    private List<CABContact> mContacts = new ArrayList<>();


    public List<CABContact> getCabContacts() {

        return mContacts;
    }
}
