// Stand-in for two outside classes R8 merged under one name: AppCompat's alert dialog builder (j
// its DialogParams, a() the dialog) and the Google Mobile Ads SDK's ad request config (mode 2).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.DialogInterface;

import ui.AppDialog;
import ui.DialogParams;

public final class vl0 {
    public final Object j;
    public int h;
    private String adUnitId;
    private String packageName;
    private int setting;
    private boolean enabled;
    private boolean restricted;

    public vl0(Context context) {
        j = new DialogParams(context);
    }

    // The ad request config: h picks whether j is an ao (0) or an oo; n() ad unit id, p() package
    // name, e() setting, q() enabled, r() restricted.
    public vl0(int h, Object j, String adUnitId, String packageName, int setting, boolean enabled,
            boolean restricted) {
        this.h = h;
        this.j = j;
        this.adUnitId = adUnitId;
        this.packageName = packageName;
        this.setting = setting;
        this.enabled = enabled;
        this.restricted = restricted;
    }

    public AppDialog a() {
        DialogParams params = (DialogParams) j;
        AppDialog dialog = new AppDialog(params.context);
        dialog.setMessage(params.message);
        if (params.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
        }
        if (params.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener);
        }
        return dialog;
    }

    public String n() {
        return adUnitId;
    }

    public String p() {
        return packageName;
    }

    public int e() {
        return setting;
    }

    public boolean q() {
        return enabled;
    }

    public boolean r() {
        return restricted;
    }
}
