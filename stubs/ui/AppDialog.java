// Stand-in for AppCompat's AlertDialog, on Android's own: cleanUp() dismisses it when the activity
// goes.
package ui;

import android.app.AlertDialog;
import android.content.Context;

public final class AppDialog extends AlertDialog {
    public AppDialog(Context context) {
        super(context);
    }

    public void cleanUp() {
        dismiss();
    }
}
