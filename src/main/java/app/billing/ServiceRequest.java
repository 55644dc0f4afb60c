/*
 * Holds untyped fields that BillingManager reads when building a session intent, and that build()
 * casts into an AccountRequest.
 */
package app.billing;

import aidl.AccountOptions;

import android.accounts.Account;
import android.content.ComponentName;

import collection.AccountCallback;

import requests.AccountRequest;

import signin.DefaultScope;

public final class ServiceRequest {

    public Object account;
    public Object clientCallback;
    public Object scope;
    public Comparable component;
    public final Object options;

    public ServiceRequest() {
        this.options = DefaultScope.DEFAULT;
    }

    public ServiceRequest(AccountOptions accountOptions, ConnectionCallback connectionCallback, ComponentName componentName) {
        this.account = new Object();
        this.clientCallback = accountOptions;
        this.scope = connectionCallback;
        this.component = componentName;
        this.options = null;
    }

    /**
     * build casts each field to the type AccountRequest takes, so fields left null by the
     * no-argument constructor pass through as null.
     */
    public final AccountRequest build() {
        return new AccountRequest((Account) this.account, (AccountCallback) this.clientCallback, (String) this.scope, (String) this.component, (DefaultScope) this.options);
    }
}
