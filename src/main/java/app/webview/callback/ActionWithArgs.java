package app.webview.callback;

/**
 * Interface representing an action with arguments.
 *
 * @param <T> The type of the argument.
 */
public interface ActionWithArgs<T> {

    /**
     * Execute an action with the provided arguments.
     *
     * @param arg The arguments for the action.
     * @return Result of the action.
     */
    boolean execute(T... arg);
}
