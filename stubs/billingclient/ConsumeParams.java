// Stand-in for Play Billing's purchase parameters (acknowledge params: the purchase token). The
// int picks the kind of parameters; 0, the acknowledge kind, is the only one built.
package billingclient;

public final class ConsumeParams {
    public String purchaseToken;

    public ConsumeParams(int kind) {
    }
}
