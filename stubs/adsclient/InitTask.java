// Stand-in for the Google Mobile Ads SDK's start-up task run on an executor: initializes the
// settings. The int is the kind of the class R8 merged it with; both kinds do this.
package adsclient;

import android.content.Context;

public final class InitTask implements Runnable {
    private final AdsSettings settings;
    private final Context context;

    public InitTask(AdsSettings settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.initialize(context);
    }
}
