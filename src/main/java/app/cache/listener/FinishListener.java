package app.cache.listener;

/** Hears the end of a cache job with its result: 0 when it succeeded. */
public interface FinishListener {
    void onFinish(int response);
}
