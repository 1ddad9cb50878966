// Part of the backend stand-in (see Backend): the member's profile: personal details, photo, bank details, KYC (Aadhaar) and PAN.
package server;

final class ProfileOps {
    private ProfileOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
