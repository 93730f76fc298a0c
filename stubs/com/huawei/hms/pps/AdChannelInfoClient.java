// Stand-in for Huawei's HMS SDK (stubs/, see README): the install's ad channel, none unless a test records one.
package com.huawei.hms.pps;

import android.content.Context;

public class AdChannelInfoClient {
    public static class Info {
        private final String channelInfo;
        private final long installTimestamp;

        public Info(String channelInfo, long installTimestamp) {
            this.channelInfo = channelInfo;
            this.installTimestamp = installTimestamp;
        }

        public String getChannelInfo() {
            return channelInfo;
        }

        public long getInstallTimestamp() {
            return installTimestamp;
        }
    }

    private static Info recorded = null;

    public static void setRecorded(Info info) {
        recorded = info;
    }

    public static Info getAdChannelInfo(Context context, boolean b) {
        return recorded;
    }
}
