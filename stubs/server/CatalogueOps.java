// Part of the backend stand-in (see Backend): the gift and redemption catalogues, the server cart, e-vouchers and redemptions.
package server;

final class CatalogueOps {
    private CatalogueOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
