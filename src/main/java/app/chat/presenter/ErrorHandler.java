/*
 * RxJava error consumer: when an upstream step fails, it still calls ComplaintPresenter.uploadFile
 * with a null second argument and the stored team id, name and icon, so the upload goes ahead
 * without that value.
 */
package app.chat.presenter;

import io.reactivex.functions.Consumer;

public class ErrorHandler implements Consumer<Throwable> {
    public final ComplaintPresenter owner;
    public final String teamId;
    public final String name;
    public final String icon;

    public ErrorHandler(ComplaintPresenter owner,String teamId,String name, String icon){
        this.owner=owner;
        this.teamId=teamId;
        this.name=name;
        this.icon=icon;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ComplaintPresenter.uploadFile(owner, null,teamId,name,icon );
    }
}
