// Part of the backend stand-in (see Backend): accident insurance: nominee enrolment, details and documents.
package server;

final class InsuranceOps {
    private InsuranceOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
