/*
 * Part of the stand-in for the app's commerce backend (the server behind CommonServerApi,
 * com.app.*.http.*ApiService and lib.net.server.api.ServerApi), which can't be had.
 * One endpoint: computes the reply from the call and the server's in-memory state.
 */
package standin.backend;

public interface Handler {
    Reply handle(Call call, State state);
}
