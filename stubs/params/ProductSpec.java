// Stand-in for Play Billing's product description used to ask for a product (its id and type).
// The int picks the kind of builder (9 is the only one built); the second argument is unused.
package params;

public final class ProductSpec {
    public String productId;
    public String productType;

    public ProductSpec(int kind, Object unused) {
    }
}
