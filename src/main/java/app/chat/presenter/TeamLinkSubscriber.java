package app.chat.presenter;

import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

public class TeamLinkSubscriber implements ObservableOnSubscribe<List<TeamLinkEntity>> {
    public final TeamLinkListFunction owner;
    public final List links;

    public TeamLinkSubscriber(TeamLinkListFunction owner, List links) {
        this.owner = owner;
        this.links = links;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<TeamLinkEntity>> e) throws Exception {
        // Emits one converted list and never calls onComplete. An exception from buildDisplayList
        // reaches subscribers as onError.
        e.onNext(owner.owner.buildDisplayList(links));
    }
}
