/*
 * A failed compression is routed to the presenter's plain upload of the source file, under the
 * same key and token as the compressed attempt.
 */
package app.chat.presenter;

import io.reactivex.functions.Consumer;

/**
 * When a complaint picture can't be compressed, the original picture is uploaded instead.
 */
public class LubanErrorConsumer implements Consumer<Throwable> {
    public final ComplaintPresenter presenter;
    public final String localImagePath;
    public final String imgKey;
    public final String token;

    public LubanErrorConsumer(ComplaintPresenter presenter, String localImagePath, String imgKey, String token) {
        this.presenter = presenter;
        this.localImagePath = localImagePath;
        this.imgKey = imgKey;
        this.token = token;
    }

    @Override
    public void accept(Throwable throwable) {
        // Null stands where the compressed result would go, so only localImagePath is uploaded.
        ComplaintPresenter.uploadFile(presenter, null, localImagePath, imgKey, token);
    }
}
