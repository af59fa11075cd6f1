package backend;

/**
 * Part of the backend stand-in: the endpoints of the circle tab: dynamics, snap shows and rankings (J13 to J15).
 */
class CircleRoutes {

    static void register(final Backend b) {
    }
}
