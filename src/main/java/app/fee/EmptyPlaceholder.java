/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package app.fee;

public class EmptyPlaceholder {
}
