package backend;

/**
 * Part of the backend stand-in: the endpoints of person and school pages, follows and fans, third-party login (J24, J28 to J30).
 */
class PersonRoutes {

    static void register(final Backend b) {
    }
}
