// Part of the backend stand-in (see Backend): QR codes: scanned codes submitted for points, their status, the address of a position.
package server;

final class QrOps {
    private QrOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
