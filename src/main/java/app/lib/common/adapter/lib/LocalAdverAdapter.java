/*
 * Supplies the ticker's pages. getCount gives the number of sessions, or zero for a null list.
 * Each getView call inflates a fresh page for one session and fills its two shop lines from that
 * session's first two shops.
 */
package app.lib.common.adapter.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.mall.R;
import com.app.mall.entity.LocalLifeSecDataEntity;
import com.app.mall.entity.LocalLifeSecEntity;

import java.util.List;

/**
 * The pages of the local-life flash-sale ticker: each page shows up to two shops of a session with
 * their first deal's price.
 */
public class LocalAdverAdapter {
    private final List<LocalLifeSecDataEntity> datas;
    private final Context context;

    public LocalAdverAdapter(List<LocalLifeSecDataEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_local_adver, parent, false);
        // With fewer than two shops, or a null list, the remaining lines stay empty; shops after
        // the second are not shown.
        List<LocalLifeSecEntity> shops = datas.get(position).getDatas();
        int[] ids = {R.id.tvShop1, R.id.tvShop2};
        for (int i = 0; i < ids.length; i++) {
            TextView text = view.findViewById(ids[i]);
            text.setText(shops != null && i < shops.size() ? line(shops.get(i)) : "");
        }
        return view;
    }

    /**
     * Example: a shop named A whose first deal's final price is 9.9 gives "A ¥9.9". Missing shop
     * info gives an empty name, and no deals drops the price part.
     */
    private static String line(LocalLifeSecEntity shop) {
        String name = shop.getShopInfo() == null ? "" : shop.getShopInfo().getShopName();
        String price = shop.getSeckillShopDealInfoVO() == null || shop.getSeckillShopDealInfoVO().getDealList() == null
                || shop.getSeckillShopDealInfoVO().getDealList().isEmpty()
                ? "" : " ¥" + shop.getSeckillShopDealInfoVO().getDealList().get(0).getFinalPrice();
        return name + price;
    }
}
