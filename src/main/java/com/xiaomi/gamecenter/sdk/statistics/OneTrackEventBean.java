/*
 * An immutable click event built through its Builder and logged by DataCollectFactory.trackClick
 * through toString. The constructor is private, so build() is the way to make one.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A click on a page: the page's name and id and the event's name. */
public class OneTrackEventBean {
    public final String curpageName;
    public final String curpageId;
    public final String curpageEventName;

    private OneTrackEventBean(Builder builder) {
        curpageName = builder.curpageName;
        curpageId = builder.curpageId;
        curpageEventName = builder.curpageEventName;
    }

    @Override
    public String toString() {
        // Fields never set on the builder stay null and print as null, for example page=login
        // id=null event=click.
        return "page=" + curpageName + " id=" + curpageId + " event=" + curpageEventName;
    }

    public static class Builder {
        private String curpageName;
        private String curpageId;
        private String curpageEventName;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageId(String curpageId) {
            this.curpageId = curpageId;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        /**
         * Copies the builder's current values, so the builder can be changed and built again
         * without affecting beans already made.
         */
        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
