/*
 * Empty class implementing CustomNotificationObserver.Listener that adds no members of its own.
 */
package app.mine.placeholder;

import app.module.mine.contract.CustomNotificationObserver;

public class PlaceholderImpl implements CustomNotificationObserver.Listener {
}
