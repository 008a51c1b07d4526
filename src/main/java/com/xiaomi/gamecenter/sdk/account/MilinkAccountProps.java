package com.xiaomi.gamecenter.sdk.account;

/** The account as the milink channel signs its requests with it. */
public class MilinkAccountProps {
    public final String uid;
    public final String session;

    public MilinkAccountProps(String uid, String session) {
        this.uid = uid;
        this.session = session;
    }
}
