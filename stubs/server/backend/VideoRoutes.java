package backend;

/**
 * Part of the backend stand-in: the endpoints of the video tab and video pages (J9 to J12).
 */
class VideoRoutes {

    static void register(final Backend b) {
    }
}
