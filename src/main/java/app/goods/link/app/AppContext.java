package app.goods.link.app;

import android.content.Context;

/**
 * Holds the application context, set once by the Application at start-up, for code that has no
 * context of its own.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
