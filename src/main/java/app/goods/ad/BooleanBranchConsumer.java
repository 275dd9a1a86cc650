package app.goods.ad;

import io.reactivex.functions.Consumer;

/**
 * Takes the login/invite-code check of checkLoginThenRun. A user who is not logged in or not bound
 * gets false and nothing more. A bound user has the ad chain run (authorize and updateTriggerAd as
 * given), after a fresh fetch of the user info when updateUserInfo is set; a failed fetch goes to
 * the error consumer.
 */
public class BooleanBranchConsumer implements Consumer<Boolean> {
    public final GoodsAdHelper owner;
    public final boolean authorize;
    public final boolean updateUserInfo;
    public final boolean updateTriggerAd;
    public final Consumer<Boolean> resultConsumer;
    public final Consumer<Throwable> throwableConsumer;

    public BooleanBranchConsumer(GoodsAdHelper owner, boolean authorize, boolean updateUserInfo, boolean updateTriggerAd,
                                 Consumer<Boolean> resultConsumer, Consumer<Throwable> throwableConsumer) {
        this.owner = owner;
        this.authorize = authorize;
        this.updateUserInfo = updateUserInfo;
        this.updateTriggerAd = updateTriggerAd;
        this.resultConsumer = resultConsumer;
        this.throwableConsumer = throwableConsumer;
    }

    @Override
    public void accept(Boolean bound) throws Exception {
        if (!bound) {
            resultConsumer.accept(false);
            return;
        }
        if (updateUserInfo) {
            owner.fetchUserInfo(userInfo -> runChain(), throwableConsumer);
        } else {
            runChain();
        }
    }

    private void runChain() {
        owner.runAdChainNoActivity(false, authorize, updateTriggerAd, resultConsumer, throwableConsumer);
    }
}
