/**
 * Told by FreeCanvas each time its view origin moves, so that the scrollbars can follow.
 */
interface ScrollHandler {
    void handleScroll();
}
