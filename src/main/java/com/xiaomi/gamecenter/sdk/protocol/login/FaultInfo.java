/*
 * A serializable fault notice read from the /fault answer. Its reader sets code to -1 when the
 * field is missing, so a missing code never reads as 0.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

/** A fault notice: code 0 means the game has one to show. */
public class FaultInfo implements Serializable {
    private final int code;
    public final String title;
    public final String content;

    public FaultInfo(int code, String title, String content) {
        this.code = code;
        this.title = title;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "FaultInfo{code=" + code + ", title=" + title + "}";
    }
}
