/*
 * A mutable order record filled through setters. ReqReportOrder sends its three fields as query
 * parameters, where an id or uid that was never set goes out as the text null.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** An order the game reports after it has delivered it. */
public class MiReportOrder {
    private String cpOrderId;
    private String uid;
    private int amount;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
