package com.xiaomi.gamecenter.sdk.entry;

import android.text.TextUtils;

/** What the game sells: its own order id and the amount in cents. */
public class MiBuyInfo {
    private String cpOrderId;
    private int amount;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && amount > 0;
    }
}
