/*
 * Turns a link-list response into one Observable emission. On success each link in the full list
 * whose id also appears in owner.links is marked checked, and the whole list is emitted; otherwise
 * an error is emitted. The response data must be a TotalEntity.
 */
package app.chat.presenter;

import com.frame.common.entity.TotalEntity;
import com.frame.core.http.bean.BaseResponse;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

public class TeamLinkEmitterSource implements ObservableOnSubscribe<List<TeamLinkEntity>> {
    public final TeamLinkModel owner;
    public final BaseResponse response;

    public TeamLinkEmitterSource(TeamLinkModel owner, BaseResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<TeamLinkEntity>> emitter) throws Exception {
        if (response.isOk()) {
            TotalEntity totalEntity = (TotalEntity) response.getData();
            List<TeamLinkEntity> allLinks = totalEntity.getList();
            for (int j = 0; j < allLinks.size(); j++) {
                TeamLinkEntity entity1 = allLinks.get(j);
                for (int k = 0; k < owner.links.size(); k++) {
                    TeamLinkEntity entity2 = owner.links.get(k);
                    // The inner search stops at the first matching id; ids of the full list must
                    // not be null.
                    if (entity1.getId().equals(entity2.getId())) {
                        entity1.setCheck(true);
                        break;
                    }
                }
            }
            emitter.onNext(allLinks);
        } else {
            emitter.onError(new Throwable("获取所有列表异常"));
        }
    }
}
