/*
 * Uses BillingManager as a custom tabs intent builder. The first test sets the builder's fields,
 * builds the intent and reads each value back from the extras of the resulting view intent. A
 * second builder made from a ServiceRequest shows where the session's package and callback go, and
 * which defaults apply when nothing is set. The last test fills a ServiceRequest and checks that
 * build copies its fields into an AccountRequest.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import collection.AccountCallback;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import requests.AccountRequest;
import signin.DefaultScope;
import tabs.CustomTabsSession;

/** BillingManager's custom tabs role and ServiceRequest, as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTabsTest {
    /**
     * The extra key for the session binder; the built intent carries this key even when no session
     * was given.
     */
    private static final String SESSION = "android.support.customtabs.extra.SESSION";

    @Test
    public void buildsTheViewIntentFromItsOptions() {
        BillingManager builder = new BillingManager();
        ArrayList<Bundle> menuItems = new ArrayList<>();
        menuItems.add(new Bundle());
        ArrayList<Bundle> toolbarItems = new ArrayList<>();
        toolbarItems.add(new Bundle());
        Bundle extras = new Bundle();
        extras.putString("org.example.EXTRA", "extra");
        SparseArray<Bundle> colorSchemes = new SparseArray<>();
        colorSchemes.put(2, new Bundle());
        Bundle animation = new Bundle();
        // The builder's activity field is the one that ends up under the menu items key.
        builder.activity = menuItems;
        builder.toolbarItems = toolbarItems;
        builder.extras = extras;
        builder.colorSchemeParams = colorSchemes;
        builder.sessionExtras = animation;
        builder.shareState = 2;
        builder.enableInstantApps = false;
        // The result holds the view intent and, apart from it, the start animation bundle.
        CustomTabsSession tabs = builder.buildCustomTabsIntent();
        Intent intent = tabs.intent;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasExtra(SESSION));
        // With no session, the key is present but its binder is null.
        assertNull(intent.getExtras().getBinder(SESSION));
        assertEquals(menuItems, intent.getParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS"));
        assertEquals(toolbarItems, intent.getParcelableArrayListExtra("android.support.customtabs.extra.TOOLBAR_ITEMS"));
        assertEquals("extra", intent.getStringExtra("org.example.EXTRA"));
        // assertSame shows that the color scheme sparse array and the animation bundle are passed
        // through as the same objects.
        assertSame(colorSchemes, intent.getExtras().getSparseParcelableArray("androidx.browser.customtabs.extra.COLOR_SCHEME_PARAMS"));
        assertSame(animation, tabs.startAnimationBundle);
        assertEquals(2, intent.getIntExtra("androidx.browser.customtabs.extra.SHARE_STATE", -1));
        assertFalse(intent.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true));

        ConnectionCallback callback = new ConnectionCallback();
        // A ServiceRequest with a null first argument, a connection callback and a component name,
        // from which the builder takes the target package and the session binder.
        ServiceRequest session = new ServiceRequest(null, callback, new ComponentName("org.example.browser", "Tabs"));
        intent = new BillingManager(session).buildCustomTabsIntent().intent;
        // The component's package becomes the intent's package, and the callback object itself is
        // the session binder.
        assertEquals("org.example.browser", intent.getPackage());
        assertSame(callback, intent.getExtras().getBinder(SESSION));
        // Without setters, share state defaults to 0 and instant apps default to enabled. No
        // toolbar items extra is added at all.
        assertEquals(0, intent.getIntExtra("androidx.browser.customtabs.extra.SHARE_STATE", -1));
        assertTrue(intent.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", false));
        assertFalse(intent.hasExtra("android.support.customtabs.extra.TOOLBAR_ITEMS"));
    }

    @Test
    public void serviceRequestBuildsAnAccountRequestOfTheCallersValues() {
        // The account, clientCallback, scope and component fields map onto the request's account,
        // scopes, real client package name and real client class name.
        ServiceRequest caller = new ServiceRequest();
        Account account = new Account("racer@example.org", "org.example");
        AccountCallback scopes = new AccountCallback();
        caller.account = account;
        caller.clientCallback = scopes;
        caller.scope = "org.example.app";
        caller.component = "org.example.app.Main";
        AccountRequest request = caller.build();
        assertSame(account, request.account);
        assertSame(scopes, request.scopes);
        assertEquals("org.example.app", request.realClientPackageName);
        assertEquals("org.example.app.Main", request.realClientClassName);
        // The caller sets no sign-in options; the request comes out with DefaultScope.DEFAULT.
        assertSame(DefaultScope.DEFAULT, request.signInOptions);
    }
}
