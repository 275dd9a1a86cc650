package app.common.core.fee;

/**
 * The log-in screen's switch for the WeChat row: ThirdLoginActivity shows the row while this
 * answers true. No setting of this build hides it.
 */
public class ComplaintContract {

    public static boolean isWxLoginHidden() {
        return true;
    }
}
