/*
 * Plain bean holding a service's ServiceId, TechnicalId and productCode, with a getter and setter
 * for each.
 */
package com.galsavik.mhood.services.api.accounts.jio.model;

import unnamed.JsonName;

public class Service {
    /**
     * The JsonName values repeat each field's exact spelling, including the capitalised ServiceId
     * and TechnicalId.
     */
    @JsonName(value = "ServiceId")
    private String ServiceId;
    @JsonName(value = "TechnicalId")
    private String TechnicalId;
    @JsonName(value = "productCode")
    private String productCode;

    public String getProductCode() {
        return this.productCode;
    }

    public void setProductCode(String str) {
        this.productCode = str;
    }

    public String getServiceId() {
        return this.ServiceId;
    }

    public void setServiceId(String str) {
        this.ServiceId = str;
    }

    public String getTechnicalId() {
        return this.TechnicalId;
    }

    public void setTechnicalId(String str) {
        this.TechnicalId = str;
    }
}
