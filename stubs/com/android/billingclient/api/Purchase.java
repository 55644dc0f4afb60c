// Stand-in for Play Billing's Purchase: the original JSON (a), its signature (b), the parsed JSON
// (c) and the product ids (a()).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    /** The product ids: the "productId" the JSON holds, if any. */
    public List a() {
        ArrayList ids = new ArrayList();
        if (c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }

    @Override
    public String toString() {
        return "Purchase " + a;
    }
}
