/*
 * Error handler for an RxJava stream: whatever the throwable, it calls
 * ChatBackgroundPresenter.uploadFile with the stored key and token and a null file.
 */
package app.chat.presenter;

import io.reactivex.functions.Consumer;

public class UploadErrorConsumer implements Consumer<Throwable> {
        public final ChatBackgroundPresenter presenter;
        public final String key;
        public final String token;

        public UploadErrorConsumer(ChatBackgroundPresenter presenter, String key, String token) {
            this.presenter = presenter;
            this.key = key;
            this.token = token;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            ChatBackgroundPresenter.uploadFile(presenter, null, key, token);
        }

}
