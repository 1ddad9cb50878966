// Part of the backend stand-in (see Backend): surveys: questions and the members' answers.
package server;

final class SurveyOps {
    private SurveyOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
