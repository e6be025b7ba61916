package unnamed;

/**
 * One contact row as the backup compares it: the native raw contact, its account, version and
 * hashes, and what the server knows of it (global id, server version). tagType marks it as
 * added, modified or deleted.
 */
public class BackedUpContact {
    private long nativeContactId;
    private String accountName;
    private String accountType;
    private int version;
    private String fullHash;
    private String binaryHash;
    private long serverVersion;
    private String globalUniqueId;
    private String tagType;
    private com.vallelia.jio.jiosdk.contact.Contact contact;

    public long getNativeContactId() {
        return nativeContactId;
    }

    public void setNativeContactId(long nativeContactId) {
        this.nativeContactId = nativeContactId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFullHash() {
        return fullHash;
    }

    public void setFullHash(String fullHash) {
        this.fullHash = fullHash;
    }

    public String getBinaryHash() {
        return binaryHash;
    }

    public void setBinaryHash(String binaryHash) {
        this.binaryHash = binaryHash;
    }

    public long getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(long serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getGlobalUniqueId() {
        return globalUniqueId;
    }

    public void setGlobalUniqueId(String globalUniqueId) {
        this.globalUniqueId = globalUniqueId;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    /** The native contact read for hashing, when the lookup asked for it. */
    public com.vallelia.jio.jiosdk.contact.Contact getContact() {
        return contact;
    }

    public void setContact(com.vallelia.jio.jiosdk.contact.Contact contact) {
        this.contact = contact;
    }
}
