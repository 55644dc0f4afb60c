// Stand-in for Play Billing's product entry of a product list (it holds the product's spec).
package billingclient;

import params.ProductSpec;

public final class ProductEntry {
    public final ProductSpec spec;

    public ProductEntry(ProductSpec spec) {
        this.spec = spec;
    }
}
