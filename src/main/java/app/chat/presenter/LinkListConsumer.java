/*
 * RxJava consumer that passes each emitted list of team link entities, together with the
 * presenter's current checkedCount, to the presenter's view through doList.
 */
package app.chat.presenter;

import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LinkListConsumer implements Consumer<List<TeamLinkEntity>>{
    public final TeamLinkPresenter presenter;

    public LinkListConsumer(TeamLinkPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void accept(List<TeamLinkEntity> failtureJobList) throws Exception {
        TeamLinkPresenter.getView(presenter).doList(failtureJobList,presenter.checkedCount);
    }
}
