/*
 * Works out which device contacts were added, modified or deleted since the last backup and
 * returns them as three lists keyed by change tag. getChangedContacts first compares stored
 * per-contact hashes with the native contact records when READ_CONTACTS is granted, and writes
 * that delta back through the data source. It then chooses a ContactFlow from whether current and
 * local contact sets exist, and collectChangedContacts fills the added, modified and deleted lists
 * with a switch that falls through from one case into the next. All instances share the static
 * context and data source, and each getInstance call overwrites both.
 */
package com.vallelia.jio.jiosdk.contact.backup;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.vallelia.jio.jiosdk.contact.ContactTag;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;

import unnamed.ContactRecord;
import unnamed.AppLogger;
import unnamed.ContactSerializer;
import unnamed.JsonBuilder;
import unnamed.AMPreferences;
import unnamed.HashUtils;
import com.vallelia.jio.jiosdk.contact.ContactDataSource;

public class ContactManager {

    public static final String TAG = "ContactManager";
    /**
     * Overwritten on every getInstance call, so the singleton always uses the most recently passed
     * context and data source.
     */
    public static Context context = null;

    /**
     * Loaded from the data source during getChangedContacts and cleared again at the end of that
     * method.
     */
    public ConcurrentHashMap<String, ContactRecord> currentContacts;
    public CopyOnWriteArrayList<ContactRecord> localContacts;

    public enum ContactFlow {ADD, ADD_MODIFY_DELETE, ADD_DELETE}

    public ContactFlow contactFlow;

    public static ContactDataSource contactSource = null;

    /**
     * Replaced wholesale by collectChangedContacts. clearLists empties only the list objects these
     * fields point to at the moment it runs.
     */
    public CopyOnWriteArrayList<ContactRecord> deletedContacts = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ContactRecord> addedContacts = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ContactRecord> modifiedContacts = new CopyOnWriteArrayList<>();
    public ConcurrentHashMap<String, List<ContactRecord>> contactBinaries = new ConcurrentHashMap<>();

    public static ContactManager instance;

    /**
     * Lazy singleton without synchronization: two threads calling this at the same time for the
     * first time can each create an instance.
     */
    public static ContactManager getInstance(Context ctx, ContactDataSource dataSource) {
        context = ctx;
        contactSource = dataSource;
        if (instance == null)
            instance = new ContactManager();
        return instance;
    }


    /**
     * Resets the previous results so that lists not refilled by the chosen flow come back empty.
     * For example, under ADD the modified and deleted entries are these cleared lists.
     */
    public final void clearLists() {
        addedContacts.clear();
        modifiedContacts.clear();
        deletedContacts.clear();
        contactBinaries.clear();
    }

    /**
     * Returns a map with the keys from ADD_TAG, MODIFIED_TAG and DELETE_TAG. If anything inside
     * the collection step throws, the map comes back empty while the fields may already hold new
     * lists.
     */
    public ConcurrentHashMap<String, CopyOnWriteArrayList<ContactRecord>> getChangedContacts() {

        ConcurrentHashMap<String, CopyOnWriteArrayList<ContactRecord>> changedContacts = new ConcurrentHashMap<>();
        clearLists();

        // A result of 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the hash
        // delta is skipped and only the stored contact sets are used.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0) {

            AppLogger.log(TAG, "STARTED HASH CALCULATION");

            ConcurrentHashMap<String, ContactRecord> recordHashMap = contactSource.getContactHashes(false);

            // With no stored hashes there is nothing to compare against, so the hashes are reset
            // instead of treating every contact as added.
            if (recordHashMap == null || recordHashMap.size() == 0) {
                contactSource.resetHashes();
            } else {

                AppLogger.log(TAG, "STARTED HASH CALCULATION DELTA");

                // Stored hashes are fetched again with true, and native contacts are read for
                // comparison. Both maps are keyed by contact id.
                ConcurrentHashMap<String, ContactRecord> recordHashMapTemp  = contactSource.getContactHashes(true);
                ConcurrentHashMap<String, ContactRecord> recordHashMapNative = contactSource.getNativeContacts(true, 0, false);
                AppLogger.log(TAG, "Fetch native contact completed");

                CopyOnWriteArrayList<ContactRecord> deleted = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<ContactRecord> added = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<ContactRecord> modified = new CopyOnWriteArrayList<>();

                for (String id : recordHashMapNative.keySet()) {

                    ContactRecord hash;

                    ContactRecord oldData = recordHashMapTemp.get(id);
                    ContactRecord newData = recordHashMapNative.get(id);

                    // The native record itself is filled in with JSON and hashes and then placed
                    // in a list. No copy is made.
                    hash = newData;

                    boolean isAnyChangeInContactHash = false;

                    // An id that has native data but no stored hash counts as added. For example,
                    // stored {1,2,3} against native {2,3,4} adds 4.
                    if (oldData == null){
                        isAnyChangeInContactHash = true;
                    }

                    if (isAnyChangeInContactHash) {
                        AppLogger.log(TAG, "Adding contact");
                        try {
                            hash.setJson(new JsonBuilder().buildIdJson("" + hash.getId(), context));
                            String data = new JsonBuilder().buildJson(hash.getContactData(), false).toString();
                            // The content hash is an MD5 of the contact's JSON. The binary hash is
                            // an MD5 of the serialized raw data, or "0" when there is none.
                            hash.setHash(HashUtils.hash(data, "MD5"));
                            if (hash.getContactData() != null && hash.getContactData().getRawData() != null) // if we have a binary field
                                hash.setBinaryHash(HashUtils.hash(ContactSerializer.serialize(hash.getContactData().getRawData()), "MD5"));
                            else
                                hash.setBinaryHash("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A contact whose JSON cannot be built is left out of every list for
                            // this run rather than stopping the whole delta.
                            continue;
                        }
                        added.add(hash);
                    } else if (oldData.getVersion() < hash.getVersion()) {

                        // Reached when a stored hash exists and the native version is higher;
                        // equal or lower versions are treated as unchanged and listed nowhere.
                        AppLogger.log(TAG, "modifying contact");

                        try {
                            hash.setJson(new JsonBuilder().buildIdJson("" + hash.getId(), context));
                            String data = new JsonBuilder().buildJson(hash.getContactData(), false).toString();
                            hash.setHash(HashUtils.hash(data, "MD5"));
                            if (hash.getContactData() != null && hash.getContactData().getRawData() != null) // if we have a binary field
                                hash.setBinaryHash(HashUtils.hash(ContactSerializer.serialize(hash.getContactData().getRawData()), "MD5"));
                            else
                                hash.setBinaryHash("0");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            continue;
                        }
                        modified.add(hash);
                    }
                }

                Set<String> deletes = recordHashMapTemp.keySet();

                AppLogger.log(TAG, "Delete contact check started");

                for (String delete : deletes) {
                    // Because iteration runs over the stored keys, this skips every id still
                    // present natively. In the example above, only id 1 is collected as deleted.
                    if (!(recordHashMapTemp.containsKey(delete) && !recordHashMapNative.containsKey(delete))) {
                        continue;
                    }

                    ContactRecord oldData = recordHashMapTemp.get(delete);

                    AppLogger.log(TAG, "Deleted contact");

                    deleted.add(oldData);
                }

                AppLogger.log(TAG, "Delete contact check complete");

                // Persists the three delta lists in one call before the current contacts are read
                // back.
                contactSource.updateContacts(added, modified, deleted);
            }

            AppLogger.log(TAG, "COMPLETED HASH CALCULATION");
        }


        currentContacts = contactSource.getCurrentContacts();

        if (currentContacts == null || currentContacts.size() == 0) {

            AppLogger.log(TAG, "GENERATING LOCAL MAPPING");

            // With no current contacts, the flow depends on the local contacts: when null, the
            // local store is cleared and only additions are computed; otherwise they are saved and
            // additions plus deletions are computed.
            localContacts = contactSource.getLocalContacts();

            if (localContacts == null) {
                contactSource.clearLocalContacts();
                contactFlow = ContactFlow.ADD;
            }

            else {
                contactSource.saveLocalContacts(localContacts);
                contactFlow = ContactFlow.ADD_DELETE;
            }

            currentContacts = contactSource.getCurrentContacts();

        } else {
            localContacts = contactSource.getLocalContacts();

            // Local contacts are saved again only when there are more of them than current
            // contacts, for example 120 local against 100 current.
            if (localContacts != null && localContacts.size() > currentContacts.size())
                contactSource.saveLocalContacts(localContacts);

            contactFlow = ContactFlow.ADD_MODIFY_DELETE;
        }

        // Records whether the current set is empty, so later code can see there is nothing to back
        // up.
        if(HashUtils.isEmpty(currentContacts)) { // no contacts to backup
            AMPreferences.applyBoolean(context, "nothing_to_backup", true);
        } else {
            AMPreferences.applyBoolean(context, "nothing_to_backup", false);
        }

        try {

            collectChangedContacts(contactFlow); // Fetch Changed Contacts

            // The map holds the list objects that collectChangedContacts just assigned, not copies
            // of them.
            changedContacts.put(ContactTag.ADD_TAG.getType(), addedContacts);
            changedContacts.put(ContactTag.MODIFIED_TAG.getType(), modifiedContacts);
            changedContacts.put(ContactTag.DELETE_TAG.getType(), deletedContacts);

            int addCount = addedContacts.size();
            int modifyCount = modifiedContacts.size();
            int deleteCount = deletedContacts.size();
            // Only the cached current contacts map is emptied; the returned lists are left as they
            // are.
            currentContacts.clear();
            AppLogger.log(TAG, changedContacts.toString());
        } catch(Exception e) {
            e.printStackTrace();
            AppLogger.log(TAG, "Exception while calculating");
        }

        return changedContacts;
    }

    public final void refreshBinaries() {
        contactBinaries = contactSource.fetchBinaries();
    }

    public final void collectChangedContacts(ContactFlow contactFlow) {
        // Fallthrough makes ADD_MODIFY_DELETE fetch all three lists, ADD_DELETE fetch deletions
        // and additions, and ADD fetch additions only.
        switch (contactFlow) {
            // Maximum fallthroughs will allow to run all scenarios.
            case ADD_MODIFY_DELETE:
                AppLogger.log(TAG, "CALCULATING MODIFIED CONTACTS");
                modifiedContacts = contactSource.fetchModifiedContacts();
            case ADD_DELETE:
                AppLogger.log(TAG, "CALCULATING DELETED CONTACTS");
                deletedContacts = contactSource.fetchDeletedContacts();
            case ADD:
                AppLogger.log(TAG, "CALCULATING ADDED CONTACTS");
                addedContacts = contactSource.fetchAddedContacts();
                break;
            default:
                break;
        }
    }

    /**
     * Each call fetches binaries from the data source again and replaces the map held before.
     */
    public ConcurrentHashMap<String, List<ContactRecord>> getContactBinaries() {
        AppLogger.log(TAG, "CALCULATING MODIFIED CONTACTS BINARIES");
        refreshBinaries();
        return contactBinaries;
    }
}
