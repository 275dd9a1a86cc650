/*
 * Holds one static method whose body is empty, so calling it does nothing.
 */
package app.net.http;

public final class Helpers {

    /**
     * Takes no arguments and returns at once with no side effects.
     */
    public static void noOp() {}

}
