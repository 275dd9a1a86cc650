/*
 * Reactive error handler that shows the throwable's message as a toast on the view held by the
 * given TeamLinkPresenter.
 */
package app.chat.presenter;

import io.reactivex.functions.Consumer;

public class ErrorToastConsumer implements Consumer<Throwable> {

	public final TeamLinkPresenter view;

	public ErrorToastConsumer(TeamLinkPresenter view) {
		this.view = view;
	}

	@Override
	public void accept(Throwable throwable) throws Exception {
		TeamLinkPresenter.getView(view).showToast(throwable.getMessage());
	}
}
