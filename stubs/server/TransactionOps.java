// Part of the backend stand-in (see Backend): the member's transactions: points earned and redemptions.
package server;

final class TransactionOps {
    private TransactionOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
