// Stand-in for Google Play services' client settings request, made from the account, the scope set,
// the real client's package and class names and the sign-in options, which it keeps.
package requests;

import android.accounts.Account;

import collection.AccountCallback;

import signin.DefaultScope;

public final class AccountRequest {
    public final Account account;
    public final AccountCallback scopes;
    public final String realClientPackageName;
    public final String realClientClassName;
    public final DefaultScope signInOptions;

    public AccountRequest(Account account, AccountCallback scopes, String realClientPackageName,
            String realClientClassName, DefaultScope signInOptions) {
        this.account = account;
        this.scopes = scopes;
        this.realClientPackageName = realClientPackageName;
        this.realClientClassName = realClientClassName;
        this.signInOptions = signInOptions;
    }
}
