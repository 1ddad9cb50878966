// Part of the backend stand-in (see Backend): help topics, query tickets and their replies.
package server;

final class TicketOps {
    private TicketOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
