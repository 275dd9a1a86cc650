/*
 * Collects the view–presenter pairs for team activities, platform data, shop search, records and
 * ranges, each presenter bound to its view through BasePresenter. ActivityListView is shared by
 * two presenters, ActivityListPresenter and DraftPresenter.
 */
package app.chat.contract;

import android.content.Context;

import app.fee.PriceUtils;
import com.frame.core.base.BaseContract;
import com.frame.common.entity.PlatEntity;
import com.frame.core.entity.DMShopInfoEntity;
import com.frame.core.entity.Goods;
import com.frame.core.entity.RuleTipEntity;
import com.frame.core.entity.Shop;
import com.frame.core.entity.TeamComCopRecordEntity;
import com.frame.core.entity.TeamCopItemEntity;
import com.frame.core.entity.TeamEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TeamActivityContract extends BaseContract {

    interface PlatDataView extends BaseView {
        void onPlatDatasList(List<PlatEntity> datas);
    }

    interface PlatDataPresenter extends BasePresenter<PlatDataView> {
        void getPlatDatas();
    }

    /**
     * Adds no methods beyond BaseView, and ShopSearchPresenter likewise adds nothing to
     * BasePresenter.
     */
    interface ShopSearchEmptyView extends BaseView{
    }

    interface ShopSearchPresenter extends BasePresenter<ShopSearchEmptyView>{
    }

    //商品转化
    interface ShopSearchView extends BaseView{
        void onDmSearchResult(DMShopInfoEntity shopInfoEntity);
        void onSearchFail(String msg);
        void shopItemResult(Shop shop);
        void goodsSearchResult(@NotNull Goods goods);
    }


    interface ShopPresenter extends BasePresenter<ShopSearchView>{
        void searchGoods(PriceUtils.Platform platform, String goodsId);
        /**
         * Unlike searchGoods, this needs a Context, and takes title, price, cover and imgurl all
         * as strings.
         */
        void addShop(Context context, PriceUtils.Platform platform, String goodsTitle, String goodsPrice, String goodsCover,String imgurl);
    }

    interface ItemDetailView extends BaseView {
        void onDataSuccess(TeamCopItemEntity entity);
    }

    interface ItemDetailPresenter extends BasePresenter<ItemDetailView> {
        void getDataDet(String actId);
    }

    interface CopRecordView extends BaseView {
        void onDataSuccess(List<TeamComCopRecordEntity> list);
    }

    interface CopPresenter extends BasePresenter<CopRecordView> {
        /**
         * Both list calls take a page number and a keyword string and share the single
         * onDataSuccess callback type.
         */
        void copGetList(int page, String kws);

        void copUseList(int page, String kws);
    }

    interface RangeView extends BaseView {
        void showTeamLevel(List<TeamEntity> list);
        void showCopRange(List<TeamEntity> list);
    }

    interface RangePresenter extends BasePresenter<RangeView> {
        void getTeamLevelList(String teamId);
        /**
         * Only getCopUsedRange needs a Context; both range results are TeamEntity lists with
         * separate view callbacks.
         */
        void getCopUsedRange(Context context, int type);
    }

    interface ActivityListView extends BaseView {
        void dataRespond(@NotNull List<TeamCopItemEntity> list);

        /**
         * The int position here matches the pos or position argument that canclePreAct, finishAct
         * and deleteDraftItem receive.
         */
        void dealItemSuccess(int position);
    }

    interface ActivityListPresenter extends BasePresenter<ActivityListView> {
        void getData(int type, String kws, int page);
        void toggleIconShow(boolean isShow, String teamId);

        void canclePreAct(String actId, int pos);
        void finishAct(String actId, int pos);
    }

    /**
     * Its getData lacks the type argument that ActivityListPresenter.getData takes.
     */
    interface DraftPresenter extends BasePresenter<ActivityListView> {
        void deleteDraftItem(String actId, int position);
        void getData(String kws, int page);
    }

    interface ActivityEditView extends BaseView {
        void dataSuccess(TeamCopItemEntity entity);

        void tipsSuccess(RuleTipEntity entity);

        void doSuccess();

        void commitFail();
    }

    interface ActivityEditPresenter extends BasePresenter<ActivityEditView> {

        /**
         * Create and update methods all take a whole TeamCopItemEntity, whereas getDataDet takes
         * only an actId and getCreateTips takes nothing.
         */
        void createNewComCopActWithPay(TeamCopItemEntity entity);

        void getDataDet(String actId);

        void createComCopActFromDraft(TeamCopItemEntity entity);

        void createNewComCopActToDraft(TeamCopItemEntity entity);

        void updateComCopDraftAct(TeamCopItemEntity entity);

        void updateComCopPreAct(TeamCopItemEntity entity);

        void updateComCopActingAct(TeamCopItemEntity entity);

        void getCreateTips();
    }

}
