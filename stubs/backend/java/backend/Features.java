package backend;

/**
 * Part of the stand-in for the app's server: the request codes it answers, one group per
 * feature of the app.
 */
final class Features {

    private Features() {
    }

    static void register(BackendServer server) {
        Pairing.register(server);
        Home.register(server);
        Account.register(server);
        Tickets.register(server);
        Schedules.register(server);
        Qris.register(server);
        Payment.register(server);
    }
}
