package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import requests.AccountRequest;

/** BillingManager's custom tabs role and ServiceRequest, as a caller uses them (job 21). */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTabsTest {
    private static final String SESSION = "android.support.customtabs.extra.SESSION";

    @Test
    public void buildsTheViewIntentFromItsOptions() {
        BillingManager builder = new BillingManager();
        ArrayList<Bundle> items = new ArrayList<>();
        items.add(new Bundle());
        builder.toolbarItems = items;
        builder.shareState = 2;
        Intent intent = builder.buildCustomTabsIntent().intent;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasExtra(SESSION));
        assertNull(intent.getExtras().getBinder(SESSION));
        assertEquals(2, intent.getIntExtra("androidx.browser.customtabs.extra.SHARE_STATE", -1));
        assertTrue(intent.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", false));
        assertEquals(items, intent.getParcelableArrayListExtra("android.support.customtabs.extra.TOOLBAR_ITEMS"));

        ConnectionCallback callback = new ConnectionCallback();
        ServiceRequest session = new ServiceRequest(null, callback, new ComponentName("org.example.browser", "Tabs"));
        intent = new BillingManager(session).buildCustomTabsIntent().intent;
        assertEquals("org.example.browser", intent.getPackage());
        assertSame(callback, intent.getExtras().getBinder(SESSION));
        assertEquals(0, intent.getIntExtra("androidx.browser.customtabs.extra.SHARE_STATE", -1));
        assertFalse(intent.hasExtra("android.support.customtabs.extra.TOOLBAR_ITEMS"));
    }

    @Test
    public void serviceRequestBuildsAnAccountRequest() {
        AccountRequest request = new ServiceRequest().build();
        assertNotNull(request);
    }
}
