/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5), which no registry
 * here serves: ties a Router, which issues navigation commands, to the NavigatorHolder through which
 * an activity attaches the Navigator that carries them out.
 */
package ru.terrakok.cicerone;

/**
 * Holds one router and the holder its commands go to.
 *
 * @param <T> the router type
 */
public class Cicerone<T extends Router> {

    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    /**
     * Creates a Cicerone with a plain {@link Router}.
     */
    public static Cicerone<Router> create() {
        return create(new Router());
    }

    /**
     * Creates a Cicerone around the given router.
     */
    public static <T extends Router> Cicerone<T> create(T customRouter) {
        return new Cicerone<>(customRouter);
    }

    public T getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }
}
