// Stand-in for Play Billing's shared BillingResult constants (the documented response codes).
package billingclient;

public final class BillingResults {
    public static final BillingResult OK = new BillingResult(0);
    public static final BillingResult CONNECTION_VALID = new BillingResult(0);
    public static final BillingResult USER_CANCELED = new BillingResult(1);
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3);
    /**
     * The library's results also carry a debug message, which tells apart the names sharing code
     * 5; these carry only the code.
     */
    public static final BillingResult CONNECTING = new BillingResult(5);
    public static final BillingResult INVALID_PURCHASE_TOKEN = new BillingResult(5);
    public static final BillingResult INVALID_PRODUCT_TYPE = new BillingResult(5);
    public static final BillingResult ERROR = new BillingResult(6);
    public static final BillingResult ITEM_NOT_OWNED = new BillingResult(8);
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1);
    public static final BillingResult FEATURE_NOT_SUPPORTED = new BillingResult(-2);
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3);
}
