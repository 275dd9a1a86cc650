/*
 * Presents a team's links: it loads them through an Rx chain, arranges them into a headed list for
 * display, and sends save or delete requests for single link relations, reporting results through
 * the attached view. attachView sets the view and detachView clears it and disposes the pending
 * load; every request method reads the view, so it must be attached first.
 */
package app.chat.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.frame.common.base.BaseAppPresenter;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.chat.contract.TeamLinkContract;

public class TeamLinkPresenter extends BaseAppPresenter implements TeamLinkContract.TeamLinkPresenter {

    public TeamLinkContract.TeamLinkView view;
    /**
     * Holds the only link-loading stream; openLink replaces it and detachView disposes it.
     */
    public Disposable disposable;
    /**
     * Recomputed from zero on every buildDisplayList call.
     */
    public int checkedCount = 0;

    public static TeamLinkContract.TeamLinkView getView(TeamLinkPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void sendTeamLink(String tid, String id) {
        TeamLinkEntity.param dele = new TeamLinkEntity.param();
        dele.setId(id);
        dele.setTid(tid);
        // Requests deletion of the tid/id relation; on success the view gets showResult(false,
        // id), and on any reply the server message is toasted.
        startTask(ChatApp.getInstance().getService().deleteTeamLinkRelation(dele), response -> {
            if (response.isOk()) {
                view.showToast(response.getMessage());
                view.showResult(false, id);
            } else {
                view.showToast(response.getMessage());
            }
        }, throwable -> {
            //请求失败时输出Toast
            view.showToast(R.string.login_fail);
        });

    }

    @Override
    public void joinTeam(String tid, String id) {
        // Unlike the delete path, joining shows a loading indicator, which both the reply and
        // error callbacks hide.
        view.showLoading(R.string.loading);

        TeamLinkEntity.param save = new TeamLinkEntity.param();
        save.setId(id);
        save.setTid(tid);
        startTask(ChatApp.getInstance().getService().saveTeamLinkRelation(save), response -> {
            view.hideLoading();
            view.showToast(response.getMessage());
            if (response.isOk()) {
                view.showResult(true, id);
            }
        }, throwable -> {
            view.hideLoading();
            //请求失败时输出Toast
            view.showToast(throwable.getMessage());
        });

    }

    @SuppressLint("DefaultLocale")
    public List<TeamLinkEntity> buildDisplayList(List<TeamLinkEntity> link) {
        List<TeamLinkEntity> teamList = new ArrayList<>();
        List<TeamLinkEntity> sonList = new ArrayList<>();
        List<TeamLinkEntity> choiceList = new ArrayList<>();
        checkedCount = 0;
        for (TeamLinkEntity e : link) {
            if (e.isCheck()) {
                e.setItemType(1);
                checkedCount++;
                sonList.add(e);
            } else {
                e.setItemType(3);
                choiceList.add(e);
            }
        }
        if (checkedCount > 0) {
            TeamLinkEntity qaTeamList = new TeamLinkEntity();
            qaTeamList.setItemType(0);
            qaTeamList.setCheck(false);
            qaTeamList.setTitle(String.format("已启用%d个链接,最多启用3个", checkedCount));
            teamList.add(qaTeamList);
            teamList.addAll(sonList);
        }
        TeamLinkEntity qaType = new TeamLinkEntity();
        qaType.setItemType(2);
        qaType.setCheck(false);
        qaType.setTitle(String.format("你有%d个链接供你选择", link.size() - checkedCount));
        teamList.add(qaType);

        teamList.addAll(choiceList);
        return teamList;
    }

    @Override
    public void attachView(TeamLinkContract.TeamLinkView view) {
        this.view = view;
    }

    @Override
    public void openLink(Context context, String tid) {
        TeamLinkEntity.param param = new TeamLinkEntity.param();
        param.setTid(tid);
        ArrayList<TeamLinkEntity> teamLinkEntities = new ArrayList<>();
        // The previous subscription is passed to disposeRx before the field is overwritten,
        // leaving one stream referenced here.
        disposeRx(disposable);
        // Steps run on the io scheduler; the same fresh list goes to both TeamLinkPageMapper and
        // TeamLinkModel, and results or errors reach LinkListConsumer or ErrorToastConsumer on the
        // main thread.
        disposable = Observable.just(param)
                .subscribeOn(Schedulers.io())
                .flatMap(new TeamLinkQuery(this, param))
                .flatMap(new TeamLinkPageMapper(this, teamLinkEntities, tid))
                .flatMap(new TeamLinkModel(this, teamLinkEntities))
                .flatMap(new TeamLinkListFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LinkListConsumer(this), new ErrorToastConsumer(this));
    }
}
