/*
 * Declares a class with no fields or methods.
 */
package app.dialog;

public class EmptyDialog {
}
