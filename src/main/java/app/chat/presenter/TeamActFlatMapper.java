/*
 * Maps each TeamActEntity to a new Observable whose emissions come from a TeamClockFlow built from
 * this mapper and that entity.
 */
package app.chat.presenter;

import com.app.chat.entity.TeamActEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class TeamActFlatMapper implements Function<TeamActEntity, ObservableSource<TeamActEntity>> {

    public final ChatPresenter presenter;

    public TeamActFlatMapper(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<TeamActEntity> apply(@NonNull TeamActEntity teamActEntity) throws Exception {
        return Observable.create(new TeamClockFlow(this, teamActEntity));
    }
}
