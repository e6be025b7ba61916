/*
 * Data holder for an account's id, alias, type, circle id and service packages, exposed through
 * getters only.
 */
package com.galsavik.mhood.services.api.accounts.jio.model;

import java.util.List;

public class Account {
    private String accountAlias;
    private String accountId;
    private String accountType;
    private String circleId;
    private List<ServicePackage> servicePackage;

    public String getAccountId() {
        return this.accountId;
    }

    public String getAccountAlias() {
        return this.accountAlias;
    }

    public String getCircleId() {
        return this.circleId;
    }

    public String getAccountType() {
        return this.accountType;
    }

    /**
     * Only the first service package is returned, and the result is null when the list is null or
     * empty; later packages are unreachable through this class.
     */
    public ServicePackage getServicePackage() {
        if (this.servicePackage != null && this.servicePackage.size() > 0) {
            return (ServicePackage) this.servicePackage.get(0);
        }
        return null;
    }
}
