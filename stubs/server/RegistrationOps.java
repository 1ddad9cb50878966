// Part of the backend stand-in (see Backend): registration (member enrolment, mobile and email checks, email domains, referral codes).
package server;

final class RegistrationOps {
    private RegistrationOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
