// Stand-in for Huawei's HMS SDK (stubs/, see README): asks for a purchase intent at a price.
package com.huawei.hms.iap.entity;

/**
 * Only the product ID and amount can be read back in this stub; the SDK's request class also has a
 * getter for each other field it sets.
 */
public class PurchaseIntentWithPriceReq {
    private String productId;
    private String productName;
    private String amount;
    private String currency;
    private String country;
    private String sdkChannel;
    private String serviceCatalog;
    private String developerPayload;
    private int priceType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
