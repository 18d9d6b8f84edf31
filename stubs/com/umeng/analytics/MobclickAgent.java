// Stand-in for com.umeng.analytics.MobclickAgent of the closed umeng analytics SDK
// (not available); events are not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
