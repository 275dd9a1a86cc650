/*
 * Loads team red-pack activities page by page, sets the team's red-pack show flag, and cancels a
 * red-pack rain. Each result is reported to the view set by attachView, and every callback checks
 * that view for null before using it.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.entity.TeamSignInfoEntity;

import app.activity.handler.BaseActivityPresenter;
import app.chat.contract.RedPackContract2;

public class TeamRedpacPresenter extends BaseActivityPresenter implements RedPackContract2.RedpacListPresenter {

    public RedPackContract2.RedpacListView view;


    @Override
    public void getList(int pageIndex, String teamId) {
        TeamSignInfoEntity.param p = new TeamSignInfoEntity.param();
        p.setTid(teamId);
        p.setPageIndex(pageIndex);
        startTask(ChatApp.getInstance().getService().getTeamRedpacList(p),  r-> {
            if(view!=null){
                if(r.isOk()){
                    // A pageIndex of 1 or less is flagged as the first page; a failed or errored
                    // load passes a null list with the same flag.
                    view.fillDataList(pageIndex<=1, r.getData().getList());
                }else{
                    view.fillDataList(pageIndex<=1, null);
                }
            }}, e-> {
            if(view!=null){
                view.fillDataList(pageIndex<=1,null);
            }
        });
    }



    @Override
    public void toggleIconShow(boolean isShowOnActivity, String teamId) {
        TeamSignInfoEntity.UpdateTeamShowIcon icon = new TeamSignInfoEntity.UpdateTeamShowIcon();
        icon.setTid(teamId);
        // True is sent as 1 and false as 0; a successful update produces no view call.
        icon.setRedPackShow(isShowOnActivity?1:0);
        startTask(ChatApp.getInstance().getService().updateTeamActivityShowIcon(icon), r-> {
            if(!r.isOk()){
                if(view!=null){
                    view.showToast(r.getMessage());
                }
            }
        }, e->{
            if(view!=null){
                view.showToast("操作失败");
            }
            e.printStackTrace();
        });
    }

    @Override
    public void cancelRedpacRain(String activityId, int position) {
        TeamSignInfoEntity.CancleParm p = new TeamSignInfoEntity.CancleParm();
        p.setId(activityId);
        startTask(ChatApp.getInstance().getService().cancleTeamRedpacRain(p), r-> {
            if(view!=null){
                if(r.isOk()){
                    // Only an OK response refreshes the item at the given list position; otherwise
                    // the server message is shown.
                    view.updateItem(position);
                }else{
                    view.showToast(r.getMessage());
                }
            }}, e-> {
           if(view!=null){
               view.showToast(e.getMessage());
           }
        });
    }

    @Override
    public void attachView(RedPackContract2.RedpacListView signInContractView) {
        this.view = signInContractView;
    }
}
