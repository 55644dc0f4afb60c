// Stand-in for the scope set type that Google Play services' client settings take (no member is
// called).
package collection;

public class AccountCallback {
}
