// Stand-in for the SDK's UmengUpdateAgent, which no registry here serves: the update check the
// main screen starts finds no update and uses no network.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
