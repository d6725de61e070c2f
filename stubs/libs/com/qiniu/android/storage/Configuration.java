// Stand-in for the QiNiu Android upload SDK (its served 7.x lacks Configuration.Builder.concurrentTaskCount): only the members this app calls.
package com.qiniu.android.storage;

/** Upload settings; kept only, since no connection is made. */
public final class Configuration {

    public final int connectTimeout;
    public final int concurrentTaskCount;
    public final int responseTimeout;

    private Configuration(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.concurrentTaskCount = builder.concurrentTaskCount;
        this.responseTimeout = builder.responseTimeout;
    }

    public static class Builder {
        /**
         * Unset fields stay 0 here; the QiNiu SDK's builder starts from nonzero timeouts and task
         * count.
         */
        private int connectTimeout;
        private int concurrentTaskCount;
        private int responseTimeout;

        public Builder connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            this.concurrentTaskCount = count;
            return this;
        }

        public Builder responseTimeout(int timeout) {
            this.responseTimeout = timeout;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
