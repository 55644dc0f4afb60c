// Stand-in for Google Play services' client settings request, made from the account, the scope set,
// the real client's package and class names and the sign-in options (nothing here reads them).
package requests;

import android.accounts.Account;

import collection.AccountCallback;

import signin.DefaultScope;

public final class AccountRequest {
    public AccountRequest(Account account, AccountCallback scopes, String realClientPackageName,
            String realClientClassName, DefaultScope signInOptions) {
    }
}
