// Stand-in for the Google Mobile Ads SDK's background executor: runs each task on a new thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zr implements Executor {
    @Override
    public void execute(Runnable task) {
        new Thread(task, "ads").start();
    }
}
