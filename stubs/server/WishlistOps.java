// Part of the backend stand-in (see Backend): the dream gift (wishlist) of each member.
package server;

final class WishlistOps {
    private WishlistOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
