/*
 * Empty class implementing DialogListSuccessConsumer.DownloadTask, with no members or behaviour of
 * its own.
 */
package app.mine.placeholder;

import app.module.mine.contract.DialogListSuccessConsumer;

public class PlaceholderView implements DialogListSuccessConsumer.DownloadTask {
}
