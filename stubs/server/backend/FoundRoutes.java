package backend;

/**
 * Part of the backend stand-in: the endpoints of the found tab, articles, shake and search (J16 to J19).
 */
class FoundRoutes {

    static void register(final Backend b) {
    }
}
