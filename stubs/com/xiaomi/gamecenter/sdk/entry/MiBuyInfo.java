/*
 * Stand-in for the Xiaomi game centre SDK's order (see MiCommplatform): a product code and count,
 * or an amount, with the game's order id.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {

    private String productCode;
    private int count;
    private String cpOrderId;
    private String cpUserInfo;
    private int amount;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
