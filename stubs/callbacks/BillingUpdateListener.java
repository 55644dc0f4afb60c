// Stand-in for Play Billing's purchases-updated listener interface (no member is called).
package callbacks;

public interface BillingUpdateListener {}
