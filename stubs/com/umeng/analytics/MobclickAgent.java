// Stand-in for the analytics SDK's MobclickAgent, which no registry here serves: only the calls
// the activities make, recording nothing and sending nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
