package app.base;

import async.Delay;
import async.Dispatcher;

import internal.ConstructorMarker;

public abstract class BaseModule extends Dispatcher implements Delay {

    /**
     * Private, so subclasses can only construct through the marker constructor.
     */
    private BaseModule() {}

    /**
     * Constructor that only delegates to the private one.
     *
     * @param marker ignored marker argument.
     */
    public BaseModule(ConstructorMarker marker) {
        // The marker value is ignored.
        this();
    }

}
