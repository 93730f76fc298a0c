// Stand-in for Huawei's HMS SDK (stubs/, see README): the player's certification state (-1, unknown, unless a test sets
// it), the certification screen, and the float window.
package com.huawei.hms.support.api.game;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiGame {
    public static class HuaweiGameApi {
        private static int adult = -1;

        public static void setAdult(int value) {
            adult = value;
        }

        public static PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
            return new PendingResult<>(new PlayerCertificationInfo(new Status(0), adult));
        }

        public static PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            return new PendingResult<>(new CertificateIntentResult(new Status(0), new Intent("com.huawei.hms.game.CERTIFICATION")));
        }

        /**
         * Only sets BuoyClient's static shown flag and draws nothing; the SDK shows the floating
         * buoy over the game.
         */
        public static PendingResult<ShowFloatWindowResult> showFloatWindow(HuaweiApiClient client, Activity activity) {
            Games.getBuoyClient(activity).showFloatWindow();
            return new PendingResult<>(new ShowFloatWindowResult());
        }

        public static void hideFloatWindow(HuaweiApiClient client, Activity activity) {
            Games.getBuoyClient(activity).hideFloatWindow();
        }
    }
}
