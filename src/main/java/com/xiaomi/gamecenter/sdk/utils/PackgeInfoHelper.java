/*
 * Tells an account name's kind by its form, through one shared instance.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

public class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    /** What kind of account the name is, or null for none known. */
    public AccountType getAccountType(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        if (account.contains("@")) {
            return AccountType.EMAIL;
        }
        if (!account.matches("\\d+")) {
            return null;
        }
        // The @ check comes before the digit check. An all-digit name of 11 digits starting with 1
        // is PHONE; any other all-digit name, such as 12345, is MI_ID.
        return account.length() == 11 && account.startsWith("1") ? AccountType.PHONE : AccountType.MI_ID;
    }
}
