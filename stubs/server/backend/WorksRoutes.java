package backend;

/**
 * Part of the backend stand-in: the endpoints of the works tab's PK and review pages (J6, J7).
 */
class WorksRoutes {

    static void register(final Backend b) {
    }
}
