// Stand-in for com.umeng.fb.FeedbackAgent of the closed umeng feedback SDK
// (discontinued, not available); no feedback page is opened.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
