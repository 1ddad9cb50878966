// Part of the backend stand-in (see Backend): e-learning: titles, chapters, scenes and their completion.
package server;

final class LearningOps {
    private LearningOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
