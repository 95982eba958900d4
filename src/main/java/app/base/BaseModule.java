package app.base;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Delay;

public abstract class BaseModule extends CoroutineDispatcher implements Delay {

    /**
     * Private, so subclasses can only construct through the marker constructor.
     */
    private BaseModule() {}

    /**
     * Constructor that only delegates to the private one.
     *
     * @param marker ignored marker argument.
     */
    public BaseModule(DefaultConstructorMarker marker) {
        // The marker value is ignored.
        this();
    }

}
