package backend;

/**
 * Part of the backend stand-in: the endpoints of messages, letters and comments (J20 to J22).
 */
class MessageRoutes {

    static void register(final Backend b) {
    }
}
