/*
 * The account kinds that PackgeInfoHelper tells apart by a name's form.
 */
package com.xiaomi.gamecenter.sdk.utils;

public enum AccountType {
    MI_ID, PHONE, EMAIL
}
