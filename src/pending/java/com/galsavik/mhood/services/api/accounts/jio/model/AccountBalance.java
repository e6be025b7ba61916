/*
 * Plain bean for one account's balance: its id, total amount and a list of balance buckets, each
 * read and written through a getter and setter. accountId and balanceAmount carry JsonName
 * annotations with their own names, while balanceBuckets has none.
 */
package com.galsavik.mhood.services.api.accounts.jio.model;

import java.util.List;

import unnamed.JsonName;

public class AccountBalance {
    @JsonName(value = "accountId")
    private String accountId;
    @JsonName(value = "balanceAmount")
    private double balanceAmount;
    private List<BalanceBucket> balanceBuckets;

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String str) {
        this.accountId = str;
    }

    public double getBalanceAmount() {
        return this.balanceAmount;
    }

    public void setBalanceAmount(double d) {
        this.balanceAmount = d;
    }

    public List<BalanceBucket> getBalanceBuckets() {
        return this.balanceBuckets;
    }

    public void setBalanceBuckets(List<BalanceBucket> list) {
        this.balanceBuckets = list;
    }
}
