package com.vallelia.jio.jiosdk.amiko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vallelia.jio.jiosdk.contact.BackupContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a "contacts" array. The list starts empty, so a response without that key gives an
 * empty list.
 */
public class ContactBackupModel implements Serializable {

    @SerializedName("contacts")
    @Expose
    private List<BackupContact> backedUpContacts = new ArrayList<BackupContact>();


    public List<BackupContact> getBackedUpContacts() {

        return backedUpContacts;
    }
}
