/*
 * Turns raw goods data from several shopping platforms into display strings for the user's rebate,
 * coupon value and net price, and packs them with settlement details into a UserFeeEntity.
 * Per-platform helpers pull a commission base out of each entity type, scale it, and pass it to
 * calcRebateByPlatform, which applies a per-platform rate and a tiered step rate, both read from
 * the shared BaseInfo singleton. buildFeeByPlatform, buildAllGoodsFee and buildFeeEntity gather
 * the rebate, coupon and sale price and hand them to buildSettleEntity, which also looks up the
 * user's level for the settlement split and timing text. BaseInfo must therefore hold its level
 * list before any of these run, since several paths read its first entry. Many helpers catch parse
 * failures and return fixed strings such as 0.00 or an empty string, so callers mostly receive
 * text rather than exceptions.
 */
package app.fee;

import android.text.TextUtils;

import com.frame.common.R;
import com.frame.common.entity.AllGoodsEntity;
import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI;
import com.frame.common.entity.HDKGoodsEntity;
import com.frame.common.entity.HdkGoodsEntity;
import com.frame.common.entity.JRZDMGoodsEntity;
import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.entity.PPJXGoodsEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.entity.SuperChainEntity;
import com.frame.common.entity.TMCSGoodsEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.UserFeeEntity;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.entity.UserStepRankEntity;
import com.frame.core.utils.LocalStringUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PriceUtils {
    /**
     * Builds a comma-separated list of enum constant names in a fixed order of 13 entries;
     * getCashAllPlats splits this same string, so its order sets the order of the codes there too.
     */
    public static String getSupportedPlatforms() {
        return Platform.TAOBAO.name()
                + "," + Platform.JD.name()
                + "," + Platform.PDD.name()
                + "," + Platform.WPH.name()
                + "," + Platform.DM.name()
                + "," + Platform.HFCZ.name()
                + "," + Platform.DIDI.name()
                + "," + Platform.EL.name()
                + "," + Platform.SN.name()
                + "," + Platform.KFC.name()
                + "," + Platform.MCDONALD.name()
                + "," + Platform.CINEMA.name()
                + "," + Platform.ELCFEE.name();
    }

    /** The codes of the supported platforms, comma-separated: every platform a cash coupon may name. */
    public static String getCashAllPlats() {
        StringBuilder sb = new StringBuilder();
        // Each token is an enum constant name, so valueOf cannot fail here as long as
        // getSupportedPlatforms only joins constant names.
        for (String name : getSupportedPlatforms().split(",")) {
            if (sb.length() > 0) sb.append(",");
            // Appends the numeric code rather than the name; for example the first two tokens
            // TAOBAO and JD become 1,2.
            sb.append(Platform.valueOf(name).code);
        }
        return sb.toString();
    }

    /**
     * Converts a generic goods record into the platform-specific entity that buildFeeByPlatform
     * expects, by round-tripping it through JSON. Platforms without a case here, or a type string
     * that does not name a constant, leave the default entity whose only set value is a sale price
     * of 0.00.
     */
    public static UserFeeEntity buildAllGoodsFee(AllGoodsEntity goods) {
        UserFeeEntity entity = new UserFeeEntity();
        entity.setGoodsSalePrice("0.00");
        // The Gson round trip works only for fields whose JSON names match between AllGoodsEntity
        // and the target class; unmatched fields are left at their defaults in the target.
        Gson gson = new Gson();
        String json = gson.toJson(goods);

        try {
            // valueOf is exact and case-sensitive, so a type such as taobao throws
            // IllegalArgumentException, which the catch below absorbs and the default entity is
            // returned.
            Platform platform = Platform.valueOf(goods.getType());
            if (platform == null) platform = Platform.TAOBAO;
            // HDK and TAOBAO both decode into HdkGoodsEntity but are passed with different
            // platforms, which selects different branches inside buildFeeByPlatform.
            switch (platform) {
                case HDK: {
                    HdkGoodsEntity tmp = gson.fromJson(json, HdkGoodsEntity.class);
                    entity = buildFeeByPlatform(Platform.HDK, tmp);
                }
                break;
                case TAOBAO: {
                    HdkGoodsEntity tmp = gson.fromJson(json, HdkGoodsEntity.class);
                    entity = buildFeeByPlatform(Platform.TAOBAO, tmp);
                }
                break;
                case JD: {
                    JdGoodsEntity tmp = gson.fromJson(json, JdGoodsEntity.class);
                    entity = buildFeeByPlatform(Platform.JD, tmp);
                }
                break;
                case PDD: {
                    PddGoodsEntity tmp = gson.fromJson(json, PddGoodsEntity.class);
                    entity = buildFeeByPlatform(Platform.PDD, tmp);
                }
                break;
                case WPH: {
                    WphGoodsEntity tmp = gson.fromJson(json, WphGoodsEntity.class);
                    entity = buildFeeByPlatform(Platform.WPH, tmp);
                }
                break;
                case DTK: {
                    DtkGoodsEntity tmp = gson.fromJson(json, DtkGoodsEntity.class);
                    entity = buildFeeByPlatform(Platform.DTK, tmp);
                }
                break;
                case SN: {
                    SnGoodsEntity tmp = gson.fromJson(json, SnGoodsEntity.class);
                    entity = buildFeeByPlatform(Platform.SN, tmp);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Computes a display rebate for one AllGoodsEntity, choosing the base figure by platform. DTK
     * and every platform without its own case return the fixed Chinese text 待计算 rather than a
     * number, so callers that parse the result must expect non-numeric text.
     */
    public static String calcAllGoodsRebate(Platform platform, AllGoodsEntity allgoods) {
        switch (platform) {
            case TAOBAO: {
                try {
                    String price = allgoods.getActualPrice();
                    String commission_rate = allgoods.getCommissionRate();
                    // The TAOBAO base is actual price times commission rate; for example price 20
                    // and rate 30 give 600.0, passed on as the rebate base.
                    return calcRebateByPlatform(Platform.TAOBAO, String.valueOf(Double.parseDouble(price) * Double.parseDouble(commission_rate)));
                } catch (Exception e) {
                    return "0.00";
                }
            }
            case HDK: {
                try {
                    // The HDK base is tkmoney, falling back to the actual price when tkmoney is
                    // empty, and it is scaled by 100 before the TAOBAO platform rate is applied.
                    String price = allgoods.getTkmoney();
                    String rate = allgoods.getTkrates();
                    if (TextUtils.isEmpty(price))
                        price = allgoods.getActualPrice();
                    // The rate is parsed only so that a missing or non-numeric rate jumps to the
                    // catch, which returns the rebate for a zero base.
                    Double.parseDouble(rate);
                    return calcRebateByPlatform(Platform.TAOBAO, String.valueOf(Double.parseDouble(price) * 100));
                } catch (Exception e) {
                    return calcRebateByPlatform(Platform.TAOBAO, "0.00");
                }
            }
            case JD: {
                String price;
                // A JD item with any coupon uses the coupon commission, otherwise the plain
                // commission; the commission info must be non-null because it is read outside the
                // try.
                if (allgoods.getCouponInfo() == null || allgoods.getCouponInfo().getCouponList() == null
                        || allgoods.getCouponInfo().getCouponList().isEmpty()) {
                    price = allgoods.getCommissionInfo().getCommission();
                } else {
                    price = allgoods.getCommissionInfo().getCouponCommission();
                }
                try {
                    // A null or non-numeric commission makes parseDouble throw, giving 0.00
                    // without calling calcRebateByPlatform.
                    return calcRebateByPlatform(Platform.JD, String.valueOf(Double.parseDouble(price) * 100));
                } catch (Exception e) {
                    return "0.00";
                }
            }
            case PDD: {
                String min_group_price = allgoods.getMin_group_price();
                String coupon_price = allgoods.getCoupon_discount();
                double promotion_rate = 0D;
                try {
                    // The promotion rate is divided by 1000; for example 50 becomes 0.05. A bad
                    // rate leaves it at 0, which makes the rebate zero whatever the price.
                    promotion_rate = Double.parseDouble(allgoods.getPromotion_rate()) / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String rebate = "0.00";
                // Without a coupon the base is group price times rate; with one it is (group price
                // minus coupon) times rate, e.g. (1990 - 500) * 0.05 = 74.5. Unlike JD, this base
                // is not multiplied by 100.
                if (TextUtils.isEmpty(coupon_price)) {
                    try {
                        rebate = String.valueOf(Double.parseDouble(min_group_price) * promotion_rate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    double tmpPrice = 0D;
                    try {
                        // If either number fails to parse, tmpPrice stays 0 and the rebate base
                        // becomes 0.0.
                        tmpPrice = Double.parseDouble(min_group_price) - Double.parseDouble(coupon_price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rebate = String.valueOf(promotion_rate * tmpPrice);
                }
                return calcRebateByPlatform(Platform.PDD, rebate);
            }
            case WPH: {
                String price = allgoods.getCommission();
                try {
                    // The WPH base is the commission scaled by 100; parse failure still goes
                    // through calcRebateByPlatform with a zero base.
                    return calcRebateByPlatform(Platform.WPH, String.valueOf(Double.parseDouble(price) * 100));
                } catch (Exception e) {
                    return calcRebateByPlatform(Platform.WPH, "0.00");
                }
            }
            case SN: {
                // Commodity info must be non-null here because it is read before the try block.
                String rate = allgoods.getCommodityInfo().getRate();
                String price = allgoods.getCommodityInfo().getCommodityPrice();
                AllGoodsEntity.CouponInfoEntity couponInfo = allgoods.getCouponInfo();
                String couponValue = couponInfo == null ? null : couponInfo.getCouponValue();
                try {
                    // A coupon counts only when its value text is non-empty; then the rate is
                    // applied to the after-coupon price instead of the list price.
                    if (couponInfo == null || TextUtils.isEmpty(couponValue)) {
                        return calcRebateByPlatform(Platform.SN, String.valueOf(Double.parseDouble(rate) * Double.parseDouble(price)));
                    } else {
                        return calcRebateByPlatform(Platform.SN, String.valueOf(Double.parseDouble(rate) * Double.parseDouble(couponInfo.getAfterCouponPrice())));
                    }
                } catch (Exception e) {
                    return "0.00";
                }
            }
            // DTK goods have no rebate computed here and get the same fixed label as the default
            // branch.
            case DTK: {
                return "待计算";
            }
            default: {
                return "待计算";
            }
        }
    }

    /**
     * Adds the first coupon's discount to the JD commission; the coupon picked here is always
     * index 0, not the one marked best as in buildFeeByPlatform.
     */
    public static String calcJdDiscountedRebate(JdGoodsEntity allgoods) {
        if (allgoods.getCouponInfo() == null || allgoods.getCouponInfo().getCouponList() == null
                || allgoods.getCouponInfo().getCouponList().isEmpty()) {
            return getJdCommission(allgoods);
        } else {
            // getDiscount must be numeric text for the addition to apply; otherwise
            // addCouponAmount returns the commission alone.
            String couponDiscount = allgoods.getCouponInfo().getCouponList().get(0).getDiscount();
            String amount = getJdCommission(allgoods);
            return addCouponAmount(amount, couponDiscount);
        }
    }

    /**
     * Scales the WPH commission by 100 and applies the WPH platform and step rates; a null or bad
     * commission gives the zero-base result rather than a plain 0.00.
     */
    public static String getWphCommission(WphGoodsEntity allgoods) {
        String price = allgoods.getCommission();
        try {
            return calcRebateByPlatform(Platform.WPH, String.valueOf(Double.parseDouble(price) * 100));
        } catch (Exception e) {
            return calcRebateByPlatform(Platform.WPH, "0.00");
        }
    }

    /**
     * Returns the user-facing JD rebate, choosing coupon commission when any coupon exists.
     * Missing commission info short-circuits to 0.00.
     */
    public static String getJdCommission(JdGoodsEntity allgoods) {
        if (allgoods.getCommissionInfo() == null) return "0.00";
        String price;
        if (allgoods.getCouponInfo() == null || allgoods.getCouponInfo().getCouponList() == null
                || allgoods.getCouponInfo().getCouponList().isEmpty()) {
            price = allgoods.getCommissionInfo().getCommission();
        } else {
            price = allgoods.getCommissionInfo().getCouponCommission();
        }
        try {
            // A null commission is read as 0.00, so it reaches calcRebateByPlatform with a zero
            // base instead of throwing.
            return calcRebateByPlatform(Platform.JD, String.valueOf(Double.parseDouble(price == null ? "0.00" : price) * 100));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Uses tkmoney times 100 as the base and applies TAOBAO rates, so HDK goods share TAOBAO's
     * rate configuration.
     */
    public static String calcHdkRebate(HdkGoodsEntity goodsEntity) {
        try {
            String price = goodsEntity.getTkmoney();
            // The multiplier is kept as text and parsed, giving the same result as multiplying by
            // 100.
            String prec = "100";
            return calcRebateByPlatform(Platform.TAOBAO, String.valueOf(Double.parseDouble(price) * Double.parseDouble(prec)));
        } catch (Exception e) {
            return calcRebateByPlatform(Platform.TAOBAO, "0.00");
        }
    }

    /**
     * Adds the HDK coupon amount to the HDK rebate; a missing or non-positive couponmoney leaves
     * the rebate unchanged.
     */
    public static String calcHdkDiscountedRebate(HdkGoodsEntity goodsEntity) {
        try {
            String discount_fee = goodsEntity.getCouponmoney();
            return addCouponAmount(calcHdkRebate(goodsEntity), discount_fee);
        } catch (Exception e) {
            return addCouponAmount(calcHdkRebate(goodsEntity), "0.00");
        }
    }

    /**
     * Null data or null commodity info yields 0.00 before any parsing. With a coupon value
     * present, the rate multiplies the after-coupon price; otherwise it multiplies the commodity
     * price.
     */
    public static String getSnPriceText(SnGoodsEntity data) {
        if (data == null) return "0.00";
        if (data.getCommodityInfo() == null) return "0.00";
        String rate = data.getCommodityInfo().getRate();
        String price = data.getCommodityInfo().getCommodityPrice();
        SnGoodsEntity.CouponInfoEntity couponInfo = data.getCouponInfo();
        String couponValue = couponInfo == null ? null : couponInfo.getCouponValue();
        try {
            if (couponInfo == null || TextUtils.isEmpty(couponValue)) {
                return calcRebateByPlatform(Platform.SN, String.valueOf(Double.parseDouble(rate) * Double.parseDouble(price)));
            } else {
                return calcRebateByPlatform(Platform.SN, String.valueOf(Double.parseDouble(rate) * Double.parseDouble(couponInfo.getAfterCouponPrice())));
            }
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Uses the same base as getSnPriceText but routes it through emptyRebate, so a successful
     * parse gives an empty string while a parse failure gives 0.00. Null data or commodity info
     * throws, since neither is checked.
     */
    public static String calcSnRebate(SnGoodsEntity data) {
        String rate = data.getCommodityInfo().getRate();
        String price = data.getCommodityInfo().getCommodityPrice();
        SnGoodsEntity.CouponInfoEntity couponInfo = data.getCouponInfo();
        String couponValue = couponInfo == null ? null : couponInfo.getCouponValue();
        try {
            if (couponInfo == null || TextUtils.isEmpty(couponValue)) {
                return emptyRebate(Platform.SN, String.valueOf(Double.parseDouble(rate) * Double.parseDouble(price)));
            } else {
                return emptyRebate(Platform.SN, String.valueOf(Double.parseDouble(rate) * Double.parseDouble(couponInfo.getAfterCouponPrice())));
            }
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Adds the SN coupon value to the SN rebate text; null coupon info throws inside the try, and
     * the catch adds 0.00, which addCouponAmount treats as no coupon.
     */
    public static String calcSnDiscountedRebate(SnGoodsEntity data) {
        try {
            String couponPrice = data.getCouponInfo().getCouponValue();
            return addCouponAmount(getSnPriceText(data), couponPrice);
        } catch (Exception e) {
            return addCouponAmount(getSnPriceText(data), "0.00");
        }
    }

    /**
     * Maps a platform string to a constant, upper-casing it first so jd and JD both match. Empty
     * text and unknown names both fall back to TAOBAO.
     */
    public static Platform parsePlatform(String platform) {
        if (TextUtils.isEmpty(platform)) return Platform.TAOBAO;
        try {
            return Platform.valueOf(platform.toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
            return Platform.TAOBAO;
        }
    }

    /**
     * Returns an empty string on both paths, because both success and failure go through
     * emptyRebate.
     */
    public static String calcWphRebate(WphGoodsEntity data) {
        String rebate = data.getCommission();
        try {
            return emptyRebate(Platform.WPH, String.valueOf(Double.parseDouble(rebate) * 100));
        } catch (Exception e) {
            return emptyRebate(Platform.WPH, "0.00");
        }
    }

    /**
     * Returns after-coupon price minus coupon value with two decimals; String.format without a
     * locale uses the device default, which decides the decimal separator. Null coupon info or
     * non-numeric fields give 0.00.
     */
    public static String getSnNetPrice(SnGoodsEntity data) {
        try {
            return String.format("%.2f", Double.parseDouble(data.getCouponInfo().getAfterCouponPrice()) - Double.parseDouble(data.getCouponInfo().getCouponValue()));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * The WPH discount counted as a coupon is market price minus VIP price, added to the WPH
     * commission rebate.
     */
    public static String calcWphDiscountedRebate(WphGoodsEntity data) {
        String marketPrice = data.getMarketPrice();
        String vipPrice = data.getVipPrice();
        try {
            // If either price fails to parse, the commission rebate is returned without any
            // discount added.
            return addCouponAmount(getWphCommission(data), String.valueOf(Double.parseDouble(marketPrice) - Double.parseDouble(vipPrice)));
        } catch (Exception e) {
            return addCouponAmount(getWphCommission(data), "0.00");
        }
    }

    /**
     * Returns market price minus VIP price as raw double text, so 199.0 and 99.0 give 100.0 with
     * no rounding to two decimals.
     */
    public static String getWphDiscountPrice(WphGoodsEntity data) {
        try {
            return String.valueOf(Double.parseDouble(data.getMarketPrice()) - Double.parseDouble(data.getVipPrice()));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Base is actual price times commission rate under TAOBAO rates; for example price 20 and rate
     * 30 give 600.0.
     */
    public static String calcDtkRebate(DtkGoodsEntity allgoods) {
        try {
            String price = allgoods.getActualPrice();
            String rate = allgoods.getCommissionRate();
            // An empty rate counts as 100, so an item with price 20 and no rate yields a base of
            // 2000.0.
            if (TextUtils.isEmpty(rate)) rate = "100";
            return calcRebateByPlatform(Platform.TAOBAO, String.valueOf(Double.parseDouble(price) * Double.parseDouble(rate)));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Same formula as calcDtkRebate but for the detail entity and without a default rate, so an
     * empty rate throws and returns 0.00.
     */
    public static String calcDtkDetailRebate(DtkGoodsDetailEntity allgoods) {
        try {
            String price = allgoods.getActualPrice();
            String rate = allgoods.getCommissionRate();
            return calcRebateByPlatform(Platform.TAOBAO, String.valueOf(Double.parseDouble(price) * Double.parseDouble(rate)));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Both paths give an empty string: the success path through emptyRebate and the failure path
     * directly.
     */
    public static String calcDtkDetailRawRebate(DtkGoodsDetailEntity allgoods) {
        try {
            String price = allgoods.getActualPrice();
            String rate = allgoods.getCommissionRate();
            return emptyRebate(Platform.TAOBAO, String.valueOf(Double.parseDouble(price) * Double.parseDouble(rate)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same price-times-rate base as the detail variant, for the shop-UI entity; any parse failure
     * returns 0.00.
     */
    public static String calcDtkHdkRebate(DtkHdkGoodsEntityWithShopUI allgoods) {
        try {
            String price = allgoods.getActualPrice();
            String rate = allgoods.getCommissionRate();
            return calcRebateByPlatform(Platform.TAOBAO, String.valueOf(Double.parseDouble(price) * Double.parseDouble(rate)));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Picks the step rate for a platform from a two-level tier list. The outer list is searched
     * for the first entry whose pltType equals the platform name, else its last entry is used; its
     * child tiers are then sorted and searched for the first threshold at or above price. The
     * result is the tier's rakePrecent divided by 10000, so 8500 gives 0.85. A null or empty outer
     * or child list gives 0.0.
     */
    public static double calcStepRakeRate(Platform platform, List<UserStepRankEntity> list, double price) {
        UserStepRankEntity stageEntity = null;
        if (list != null && list.size() > 0) {
            for (UserStepRankEntity step : list) {
                try {
                    // Entries with no pltType are skipped; an exception in one entry only skips
                    // that entry.
                    if (step.getPltType() == null) continue;
                    if (!platform.name.equals(step.getPltType())) continue;
                    stageEntity = step;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Falling back to the last outer entry means a platform with no matching tier still
            // gets a rate.
            if (stageEntity == null) stageEntity = list.get(list.size() - 1);
        }
        if (stageEntity == null) return 0.0;


        List<UserStepRankEntity> child = stageEntity.getList();
        if (child == null || child.isEmpty()) return 0.0;
        // Sorting uses the entity's natural order and rearranges the child list in place, so the
        // list held by BaseInfo is reordered too.
        Collections.sort(child);
        UserStepRankEntity step = null;
        if (child != null && child.size() > 0) {
            for (UserStepRankEntity item : child) {
                // The first tier whose rakeMoney is at least price wins; price here is the scaled
                // base passed to calcRebateByPlatform, so thresholds must be in that same scale.
                if (price <= item.getRakeMoney()) {
                    step = item;
                    break;
                }
            }

            // A price above every threshold uses the last tier after sorting.
            if (step == null) {
                step = child.get(child.size() - 1);
            }
        }
        if (step == null) return 0.0;
        return step.getRakePrecent() * 1.0 / 10000;
    }

    /**
     * Same computation as getPddCommission, but the result goes through emptyRebate, so it always
     * returns an empty string.
     */
    public static String calcPddRebate(PddGoodsEntity allgoods) {
        String price = allgoods.getMin_group_price();
        double promotion_rate = 0D;
        try {
            promotion_rate = Double.parseDouble(allgoods.getPromotion_rate()) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String rebate;
        String couponPrice = allgoods.getCoupon_discount();
        if (!TextUtils.isEmpty(couponPrice)) {
            double tmpPrice = 0D;
            try {
                tmpPrice = Double.parseDouble(price) - Double.parseDouble(couponPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rebate = String.valueOf(promotion_rate * tmpPrice);
        } else {
            try {
                rebate = String.valueOf(promotion_rate * Double.parseDouble(price));
            } catch (Exception e) {
                e.printStackTrace();
                rebate = "0.00";
            }
        }

        // emptyRebate ignores the computed rebate; the calculation above only affects printed
        // stack traces.
        return emptyRebate(Platform.PDD, rebate);
    }

    /**
     * Picks coupon or plain commission like getJdCommission but returns an empty string on success
     * and 0.00 when the value cannot be parsed; null commission info throws before the try.
     */
    public static String calcJdRebate(JdGoodsEntity allgoods) {
        String price;
        if (allgoods.getCouponInfo() == null || allgoods.getCouponInfo().getCouponList() == null
                || allgoods.getCouponInfo().getCouponList().isEmpty()) {
            price = allgoods.getCommissionInfo().getCommission();
        } else {
            price = allgoods.getCommissionInfo().getCouponCommission();
        }
        try {
            return emptyRebate(Platform.JD, String.valueOf(Double.parseDouble(price) * 100));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Core conversion from a scaled rebate base to display text: base times platform rate times
     * step rate. For example base 1000, platform setting 2000 and step rate 0.85 give 1000 * 0.8 *
     * 0.85 = 680.0, which is then passed to moneyFenToyuan.
     */
    public static String calcRebateByPlatform(Platform platform, String roteMoney) {
        BaseInfo baseInfo = BaseInfo.getInstance();
        //平台返点比例
        int rate = baseInfo.getRoteTypeList(platform.name);
        // The platform setting is taken out of 10000, so a setting of 2000 leaves 0.8 of the base
        // and a setting of 10000 leaves nothing.
        double platformRakeRate = (10000 - rate) * 1.0 / 10000;
        double price = 0D;
        try {
            // A non-numeric base is logged and counted as 0, which makes the result zero rather
            // than failing.
            price = Double.parseDouble(roteMoney);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double stepRakeRate = 1.0;
        // A user with no account text is treated as logged out and uses the tiers of the first
        // level in BaseInfo; a missing level list in that case keeps the step rate at 1.0.
        if (baseInfo.getUserInfo() == null || TextUtils.isEmpty(baseInfo.getUserInfo().getAccount())) {
            try {
                List<UserStepRankEntity> list = baseInfo.getUserLvlList().get(0).getList();
                stepRakeRate = calcStepRakeRate(platform, list, price);
            } catch (Exception e) {
            }
        } else {
            // For a logged-in user the tier list comes from the user info, and errors here are not
            // caught.
            List<UserStepRankEntity> list = baseInfo.getUserInfo().getList();
            stepRakeRate = calcStepRakeRate(platform, list, price);
        }
        // A step rate of 0.0 from an empty tier list makes the final rebate zero.
        double commission = price * platformRakeRate * stepRakeRate * 1;
        try {
            return LocalStringUtils.moneyFenToyuan(String.valueOf(commission));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Applies the user's level ratio to a base amount: ratio times base over 10000, then
     * moneyFenToyuan. For example ratio 5000 and base 200 give 100.0.
     */
    public static String calcUserLevelRebate(String roteMoney) {
        BaseInfo baseInfo = BaseInfo.getInstance();
        UserLvEntity lv = null;
        // Logged-in status here is judged by user id, unlike calcRebateByPlatform, which checks
        // the account field.
        if (baseInfo.getUserInfo() == null || TextUtils.isEmpty(baseInfo.getUserInfo().getUserId())) {
            lv = null;
        } else {
            int lvl = baseInfo.getUserInfo().getUserLvl();
            for (UserLvEntity lvItem : baseInfo.getUserLvlList()) {
                if (lvItem.getId() == lvl) {
                    lv = lvItem;
                    break;
                }
            }
        }
        // An unknown level id or no user falls back to the first level, so the level list must be
        // non-empty.
        if (lv == null) {
            lv = baseInfo.getUserLvlList().get(0);
        }
        // roteMoney is parsed outside any try, so null or non-numeric input throws to the caller.
        double amount = lv.getRatio() * Double.parseDouble(roteMoney) / 10000;
        return LocalStringUtils.moneyFenToyuan(amount + "");
    }

    /**
     * Computes the platform rebate for a base and then adds a coupon amount to it; a coupon that
     * is empty, zero, negative or non-numeric returns the rebate alone.
     */
    public static String calcRebateWithCoupon(Platform platform, String roteMoney, String couponPrice) {
        String rebate = calcRebateByPlatform(platform, roteMoney);

        if (TextUtils.isEmpty(couponPrice)) return rebate;
        try {
            double rate = Double.parseDouble(couponPrice);
            // A non-numeric coupon is not returned on here; it fails again in the next try, whose
            // catch returns the rebate.
            if (rate <= 0) return rebate;
        } catch (Exception e) {

        }
        try {
            // Both figures are scaled by 100 before summing, so rebate 3.2 and coupon 5 give 820.0
            // for moneyFenToyuan.
            return LocalStringUtils.moneyFenToyuan(String.valueOf(Double.parseDouble(rebate) * 100 + Double.parseDouble(couponPrice) *  100));
        } catch (Exception e) {
            return rebate;
        }
    }

    /**
     * Adds the PDD coupon discount, divided by 100, to the PDD commission rebate; for example a
     * coupon_discount of 500 adds 5.0.
     */
    public static String calcPddDiscountedRebate(PddGoodsEntity allgoods) {
        String price = getPddCommission(allgoods);
        double couponPriceData = 0D;
        String couponPrice = allgoods.getCoupon_discount();
        try {
            couponPriceData = Double.parseDouble(couponPrice);
            // A missing or bad coupon becomes 0.0, which addCouponAmount treats as no coupon.
            couponPriceData = couponPriceData / 100;
            couponPrice = String.valueOf(couponPriceData);
        } catch (Exception e) {
            e.printStackTrace();
            couponPrice = "0.0";
        }
        return addCouponAmount(price, couponPrice);
    }

    /**
     * Computes the PDD rebate shown to the user: promotion rate over 1000 times the group price,
     * minus the coupon when one exists, then platform and step rates. For example rate 50, price
     * 1990 and coupon 500 give a base of 74.5.
     */
    public static String getPddCommission(PddGoodsEntity allgoods) {
        String price = allgoods.getMin_group_price();
        double promotion_rate = 0D;
        try {
            promotion_rate = Double.parseDouble(allgoods.getPromotion_rate()) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String rebate;
        String couponPrice = allgoods.getCoupon_discount();
        if (!TextUtils.isEmpty(couponPrice)) {
            double tmpPrice = 0D;
            try {
                tmpPrice = Double.parseDouble(price) - Double.parseDouble(couponPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rebate = String.valueOf(promotion_rate * tmpPrice);
        } else {
            try {
                rebate = String.valueOf(promotion_rate * Double.parseDouble(price));
            } catch (Exception e) {
                e.printStackTrace();
                rebate = "0.00";
            }
        }

        // Unlike calcPddRebate, this routes through calcRebateByPlatform, so it returns a real
        // figure.
        return PriceUtils.calcRebateByPlatform(Platform.PDD, rebate);
    }

    /**
     * Estimates the rebate for a generic Goods from its rate and current price. It sets pltType to
     * TAOBAO on the passed object when empty, so the caller's goods are changed.
     */
    public static String estimateRebate(Goods goods) {
        if (TextUtils.isEmpty(goods.getPltType())) {
            goods.setPltType(Platform.TAOBAO.name);
        }
        try {
            double rate = Double.parseDouble(goods.getRate());
            double rebate = rate * Double.parseDouble(goods.getNowPrice());
            // PDD bases are divided by 10 and others multiplied by 100; for example rate 0.2 and
            // price 50 give 10.0, which becomes 1000.0 outside PDD.
            String roteMoney = String.valueOf((Platform.valueOf(goods.getPltType().toUpperCase()) == Platform.PDD ? rebate / 10 : rebate * 100));
            // The scaled base goes through moneyFenToyuan first, and the coupon of 0.0 makes
            // calcRebateWithCoupon return the plain rebate.
            return calcRebateWithCoupon(Platform.valueOf(goods.getPltType().toUpperCase()), LocalStringUtils.moneyFenToyuan(roteMoney), "0.0");
        } catch (Exception e) {
            return calcRebateWithCoupon(Platform.TAOBAO, "0.00", "0.0");
        }
    }

    /**
     * Multiplies amount by rate and applies DM platform rates; a bad amount or rate gives the
     * zero-base result.
     */
    public static String estimateDmRebate(String amount, String rate) {
        try {
            amount = String.valueOf(Double.parseDouble(amount) * Double.parseDouble(rate));
        } catch (Exception e) {
            amount = "0.00";
        }
        return calcRebateByPlatform(Platform.DM, amount);
    }

    /**
     * Reads the list price as a number, dividing by 100 for PDD only; unparseable prices give 0.
     */
    public static double getPriceValue(Goods goods) {
        // pltType must be non-null and name a constant, since this lookup is outside the try and
        // would throw.
        if (Platform.valueOf(goods.getPltType().toUpperCase()) != Platform.PDD) {
            try {
                return Double.parseDouble(goods.getPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                return Double.parseDouble(goods.getPrice()) / 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same as getPriceValue but for the current price; PDD values are divided by 100, so 1990
     * becomes 19.9.
     */
    public static double getNowPriceValue(Goods goods) {
        if (Platform.valueOf(goods.getPltType().toUpperCase()) != Platform.PDD) {
            try {
                return Double.parseDouble(goods.getNowPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                return Double.parseDouble(goods.getNowPrice()) / 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Builds a hint naming the level after the user's current one, or an empty string when the
     * user is already at the last level. User info must be non-null.
     */
    public static String getNextLevelHint() {
        int lvl = BaseInfo.getInstance().getUserInfo().getUserLvl();
        List<UserLvEntity> lvls = BaseInfo.getInstance().getUserLvlList();
        // If the user's level id is not in the list, pos stays 0 and the hint names the second
        // entry.
        int pos = 0;
        for (int i = 0; i < lvls.size(); i++) {
            UserLvEntity user = lvls.get(i);
            if (user.getId() == lvl) {
                pos = i;
                break;
            }
        }
        pos++;
        // Reaching past the end means there is no higher level, so no hint is shown.
        if (pos >= lvls.size()) {
            return "";
        } else {
            UserLvEntity nextUser = lvls.get(pos);
            return String.format(Locale.getDefault(), "现在升级%s最高获得", nextUser.getName());
        }
    }

    /**
     * Adds a coupon amount to a rebate string and reformats through moneyFenToyuan. An empty,
     * non-positive or non-numeric coupon returns the rebate unchanged.
     */
    public static String addCouponAmount(String rebate, String couponPrice) {
        if (TextUtils.isEmpty(couponPrice)) return rebate;
        try {
            double coupon = Double.parseDouble(couponPrice);
            if (coupon <= 0) return rebate;
        } catch (Exception e) {
            return rebate;
        }
        try {
            // A non-numeric rebate, such as an empty string from emptyRebate or the 待计算 label,
            // fails here and the rebate text is returned as is.
            double rebateD = Double.parseDouble(rebate);
            double couponD = Double.parseDouble(couponPrice);
            // Rebate 3.20 and coupon 5 become 320 + 500 = 820.0 before formatting.
            return LocalStringUtils.moneyFenToyuan(String.valueOf(rebateD*100 + couponD * 100));
        } catch (Exception e) {
        }
        return rebate;
    }

    /**
     * Ignores both arguments and returns an empty string for every call.
     */
    public static String emptyRebate(Platform platform, String roteMoney) {
        return "";
    }

    /**
     * 现价减去预估返利与给定金额
     */
    public static String subtractRebate(Goods goods, String rebate) {
        try {
            // Current price minus the estimated rebate minus the given amount, formatted by
            // moneyYuan2Point; for example 50 - 8 - 2 = 40.0.
            return LocalStringUtils.moneyYuan2Point(String.valueOf(getNowPriceValue(goods) - Double.parseDouble(estimateRebate(goods)) - Double.parseDouble(rebate)));
        } catch (Exception e) {
            // Any parse failure shows the raw current price instead.
            return goods.getNowPrice();
        }
    }

    /**
     * Adds the DTK detail coupon price to its rebate; the coupon is skipped when empty or not
     * positive.
     */
    public static String getDtkDetailCommission(DtkGoodsDetailEntity dtkGoodsEntity) {
        String rebate = calcDtkDetailRebate(dtkGoodsEntity);
        String rebateNoCoupon = dtkGoodsEntity.getCouponPrice();
        return addCouponAmount(rebate, rebateNoCoupon);
    }

    /**
     * Same as getDtkCommission's detail twin but for the list entity, whose rebate defaults the
     * rate to 100 when empty.
     */
    public static String getDtkCommission(DtkGoodsEntity dtkGoodsEntity) {
        String rebate = calcDtkRebate(dtkGoodsEntity);
        String rebateNoCoupon = dtkGoodsEntity.getCouponPrice();
        return addCouponAmount(rebate, rebateNoCoupon);
    }

    /**
     * Returns an empty string on both paths; the tkrates read has no effect on the result.
     */
    public static String getHdkCommission(HdkGoodsEntity hdk) {

        try {
            String price = hdk.getTkmoney();
            hdk.getTkrates();
            return emptyRebate(Platform.TAOBAO, String.valueOf((Double.parseDouble(price) * 100)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Collects the rebate text, coupon price and sale price for one goods object, chosen by
     * platform and then by the object's runtime type, and passes them to buildSettleEntity. Within
     * each platform the first matching instanceof wins, and an unmatched type leaves an empty
     * rebate with 0.00 coupon and sale price.
     */
    public static UserFeeEntity buildFeeByPlatform(Platform platform, Object goods) {
        String platformSaveMoney = "";
        String couponPrice = "0.00";
        // goodsSalePrice starts as 0.00 too, copied from couponPrice before any branch changes it.
        String goodsSalePrice = couponPrice;
        switch (platform) {
            // TAOBAO accepts DTK-family entities and HdkGoodsEntity; the HDK entity uses the end
            // price after coupon as its sale price.
            case TAOBAO: {
                if (goods instanceof DtkGoodsDetailEntity) {
                    platformSaveMoney = calcDtkDetailRebate((DtkGoodsDetailEntity) goods);
                    couponPrice = ((DtkGoodsDetailEntity) goods).getCouponPrice();
                    goodsSalePrice = ((DtkGoodsDetailEntity) goods).getActualPrice();
                } else if (goods instanceof DtkGoodsEntity) {
                    platformSaveMoney = calcDtkRebate((DtkGoodsEntity) goods);
                    couponPrice = ((DtkGoodsEntity) goods).getCouponPrice();
                    goodsSalePrice = ((DtkGoodsEntity) goods).getActualPrice();
                } else if (goods instanceof DtkHdkGoodsEntityWithShopUI) {
                    platformSaveMoney = calcDtkHdkRebate((DtkHdkGoodsEntityWithShopUI) goods);
                    couponPrice = ((DtkHdkGoodsEntityWithShopUI) goods).getCouponPrice();
                    goodsSalePrice = ((DtkHdkGoodsEntityWithShopUI) goods).getActualPrice();
                } else if (goods instanceof HdkGoodsEntity) {
                    platformSaveMoney = calcHdkRebate((HdkGoodsEntity) goods);
                    couponPrice = ((HdkGoodsEntity) goods).getCouponmoney();
                    goodsSalePrice = ((HdkGoodsEntity) goods).getItemendprice();
                }
            }
            break;
            case HDK: {
                if (goods instanceof HdkGoodsEntity) {
                    platformSaveMoney = calcHdkRebate((HdkGoodsEntity) goods);
                    couponPrice = ((HdkGoodsEntity) goods).getCouponmoney();
                    goodsSalePrice = ((HdkGoodsEntity) goods).getItemendprice();
                } else if (goods instanceof PPJXGoodsEntity) {
                    // These wrapper types are copied into a temporary HdkGoodsEntity holding only
                    // tkmoney and tkrates so calcHdkRebate can be reused.
                    HdkGoodsEntity tmpData = new HdkGoodsEntity();
                    tmpData.setTkmoney(((PPJXGoodsEntity) goods).getTkmoney());
                    tmpData.setTkrates(((PPJXGoodsEntity) goods).getTkrates());
                    platformSaveMoney = calcHdkRebate(tmpData);
                    couponPrice = ((PPJXGoodsEntity) goods).getCouponmoney();
                    goodsSalePrice = ((PPJXGoodsEntity) goods).getItemendprice();
                } else if (goods instanceof HDKGoodsEntity) {
                    HdkGoodsEntity tmpData = new HdkGoodsEntity();
                    tmpData.setTkmoney(((HDKGoodsEntity) goods).getTkmoney());
                    tmpData.setTkrates(((HDKGoodsEntity) goods).getTkrates());
                    platformSaveMoney = calcHdkRebate(tmpData);
                    couponPrice = ((HDKGoodsEntity) goods).getCouponmoney();
                    goodsSalePrice = ((HDKGoodsEntity) goods).getItemendprice();
                } else if (goods instanceof JRZDMGoodsEntity) {
                    HdkGoodsEntity tmpData = new HdkGoodsEntity();
                    tmpData.setTkmoney(((JRZDMGoodsEntity) goods).getTkmoney());
                    tmpData.setTkrates(((JRZDMGoodsEntity) goods).getTkrates());
                    platformSaveMoney = calcHdkRebate(tmpData);
                    couponPrice = ((JRZDMGoodsEntity) goods).getCouponmoney();
                    goodsSalePrice = ((JRZDMGoodsEntity) goods).getItemendprice();
                }
            }
            break;
            // For SN, couponPrice is first used as scratch space for the sale price and only
            // becomes the coupon value at the end of the block.
            case SN: {
                if (goods instanceof SnGoodsEntity) {
                    platformSaveMoney = getSnPriceText((SnGoodsEntity) goods);
                    try {
                        SnGoodsEntity.CouponInfoEntity couponInfo = ((SnGoodsEntity) goods).getCouponInfo();
                        String couponValue;
                        // A missing coupon or empty value counts as 0.00.
                        if (couponInfo != null && !TextUtils.isEmpty(couponInfo.getCouponValue())) {
                            couponValue = couponInfo.getCouponValue();
                        } else {
                            couponValue = "0.00";
                        }
                        // Dividing by 100 does not change the sign, so this test is just whether
                        // the coupon value is positive.
                        if (Double.parseDouble(couponValue) / 100 > 0) {
                            couponPrice = ((SnGoodsEntity) goods).getCouponInfo().getAfterCouponPrice();
                        } else if (((SnGoodsEntity) goods).getCommodityInfo() != null) {
                            if (!TextUtils.isEmpty(((SnGoodsEntity) goods).getCommodityInfo().getCommodityPrice())) {
                                couponPrice = ((SnGoodsEntity) goods).getCommodityInfo().getCommodityPrice();
                            } else {
                                couponPrice = ((SnGoodsEntity) goods).getCommodityInfo().getSnPrice();
                            }
                        }
                        // With a positive coupon the sale price is the after-coupon price;
                        // otherwise it is the commodity price, or snPrice when that is empty.
                        goodsSalePrice = couponPrice;
                        couponPrice = couponValue;
                    } catch (Exception e) {
                        goodsSalePrice = "0.00";
                    }
                }
            }
            break;
            // JD prefers the coupon flagged best with the text 1, else the first coupon; with a
            // coupon the sale price is the lowest coupon price, otherwise the lowest price.
            case JD: {
                if (goods instanceof JdGoodsEntity) {
                    platformSaveMoney = getJdCommission((JdGoodsEntity) goods);
                    JdGoodsEntity.CouponInfoEntity couponInfo = ((JdGoodsEntity) goods).getCouponInfo();
                    JdGoodsEntity.CouponInfoEntity.CouponListEntity bestCouponPrice = null;
                    if (couponInfo == null) {
                        couponPrice = "0.0";
                    } else {
                        List<JdGoodsEntity.CouponInfoEntity.CouponListEntity> couponList = couponInfo.getCouponList();
                        if (couponList != null && couponList.size() > 0) {
                            for (JdGoodsEntity.CouponInfoEntity.CouponListEntity temp : couponList) {
                                if ("1".equals(temp.isBest())) {
                                    bestCouponPrice = temp;
                                    break;
                                }
                            }
                            // No flagged coupon means the first listed coupon is used; an empty
                            // list leaves no coupon and couponPrice stays 0.00.
                            if (bestCouponPrice == null) {
                                bestCouponPrice = couponList.get(0);
                            }
                        }
                    }
                    // Price info must be non-null on both branches, as it is read outside any try.
                    if (bestCouponPrice != null) {
                        couponPrice = bestCouponPrice.getDiscount();
                        goodsSalePrice = ((JdGoodsEntity) goods).getPriceInfo().getLowestCouponPrice();
                    } else {
                        goodsSalePrice = ((JdGoodsEntity) goods).getPriceInfo().getLowestPrice();
                    }

                }

            }
            break;
            // For WPH the coupon is market price minus VIP price, and the sale price is the VIP
            // price.
            case WPH: {
                if (goods instanceof WphGoodsEntity) {
                    platformSaveMoney = getWphCommission((WphGoodsEntity) goods);
                    try {
                        // If the prices do not parse, couponPrice stays 0.00 and the sale price is
                        // set to 0.00.
                        couponPrice = String.valueOf(Double.parseDouble(((WphGoodsEntity) goods).getMarketPrice()) - Double.parseDouble(((WphGoodsEntity) goods).getVipPrice()));
                        goodsSalePrice = ((WphGoodsEntity) goods).getVipPrice();
                    } catch (Exception e) {
                        goodsSalePrice = "0.00";
                    }
                }
            }
            break;
            // PDD prices and coupons arrive scaled by 100; for example coupon 500 and group price
            // 1990 give coupon 5.0 and sale price 14.9.
            case PDD: {
                if (goods instanceof PddGoodsEntity) {
                    platformSaveMoney = getPddCommission((PddGoodsEntity) goods);
                    try {
                        // A null or non-numeric coupon_discount throws here, leaving coupon 0.00
                        // and sale price 0.00.
                        double couponValue = Double.parseDouble(((PddGoodsEntity) goods).getCoupon_discount()) / 100;
                        String couponText = String.valueOf(couponValue);
                        if (couponValue <= 0) {
                            goodsSalePrice = String.valueOf(Double.parseDouble(((PddGoodsEntity) goods).getMin_group_price()) / 100);
                        } else {
                            goodsSalePrice = String.valueOf((Double.parseDouble(((PddGoodsEntity) goods).getMin_group_price()) - Double.parseDouble(((PddGoodsEntity) goods).getCoupon_discount())) / 100);
                        }
                        couponPrice = couponText;
                    } catch (Exception e) {
                        goodsSalePrice = "0.00";
                    }
                }
            }
            break;
            // DTK checks the shop-UI entity before the list entity, in a different order from the
            // TAOBAO branch.
            case DTK:{
                if(goods instanceof DtkGoodsDetailEntity){
                    platformSaveMoney = calcDtkDetailRebate((DtkGoodsDetailEntity) goods);
                    couponPrice = ((DtkGoodsDetailEntity) goods).getCouponPrice();
                    goodsSalePrice = ((DtkGoodsDetailEntity) goods).getActualPrice();
                }else if(goods instanceof DtkHdkGoodsEntityWithShopUI){
                    platformSaveMoney = calcDtkHdkRebate((DtkHdkGoodsEntityWithShopUI) goods);
                    couponPrice = ((DtkHdkGoodsEntityWithShopUI) goods).getCouponPrice();
                    goodsSalePrice = ((DtkHdkGoodsEntityWithShopUI) goods).getActualPrice();
                }  else if (goods instanceof DtkGoodsEntity) {
                    platformSaveMoney = calcDtkRebate((DtkGoodsEntity) goods);
                    couponPrice = ((DtkGoodsEntity) goods).getCouponPrice();
                    goodsSalePrice = ((DtkGoodsEntity) goods).getActualPrice();
                } else if (goods instanceof TMCSGoodsEntity) {
                    // TMCS goods are copied into a detail entity holding only price and rate, so
                    // the detail rebate formula is reused.
                    DtkGoodsDetailEntity entity = new DtkGoodsDetailEntity();
                    entity.setActualPrice(((TMCSGoodsEntity) goods).getActualPrice());
                    entity.setCommissionRate(((TMCSGoodsEntity) goods).getCommissionRate());
                    platformSaveMoney = calcDtkDetailRebate(entity);
                    couponPrice = ((TMCSGoodsEntity) goods).getCouponPrice();
                    goodsSalePrice = ((TMCSGoodsEntity) goods).getActualPrice();
                }
            }
            break;
        }
        return buildSettleEntity(platformSaveMoney, couponPrice, goodsSalePrice);
    }

    /**
     * Fills a UserFeeEntity from the three strings and the current user's level. The net price is
     * sale price minus rebate, stored as an absolute value with a flag for negative results; the
     * rebate is split into two settlement steps, and a timing text is chosen by the level's settle
     * type.
     */
    public static UserFeeEntity buildSettleEntity(String platformSaveMoney, String couponPrice, String goodsSalePrice) {
        BaseInfo gBaseInfo = BaseInfo.getInstance();
        UserFeeEntity userFeeEntity = new UserFeeEntity();
        // An empty coupon price is stored as 0 so the entity never holds empty coupon text.
        userFeeEntity.setCouponPrice(TextUtils.isEmpty(couponPrice) ? "0" : couponPrice);
        double intervalData = 0.00;
        try {
            // A leading ¥ is stripped before parsing; any parse failure, including an empty
            // rebate, leaves the difference at 0.
            if (goodsSalePrice.startsWith("¥")) {
                intervalData = Double.parseDouble(goodsSalePrice.substring(1)) - Double.parseDouble(platformSaveMoney);
            } else {
                intervalData = Double.parseDouble(goodsSalePrice) - Double.parseDouble(platformSaveMoney);
            }
        } catch (Exception e) {
        }
        // For example sale 10 and rebate 12 give -2, stored as 2.00 with type 1.
        if (intervalData < 0) {
            userFeeEntity.setPriceSaleType(1);//售价低于返利金额
        } else {
            userFeeEntity.setPriceSaleType(0);
        }
        goodsSalePrice = LocalStringUtils.moneyYuan2Point(String.valueOf(Math.abs(intervalData)));
        userFeeEntity.setGoodsSalePrice(goodsSalePrice);
        userFeeEntity.setPlatformSaveMoney(platformSaveMoney);

        //结算规则
        UserLvEntity lvItem = null;
        // The level is found by user id presence, then by level id; with no user or no match the
        // first level in the list is used, so that list must be non-empty.
        if (gBaseInfo.getUserInfo() == null || TextUtils.isEmpty(gBaseInfo.getUserInfo().getUserId())) {
            lvItem = null;
        } else {
            int lv = gBaseInfo.getUserInfo().getUserLvl();
            for (UserLvEntity item : gBaseInfo.getUserLvlList()) {
                if (item.getId() == lv) {
                    lvItem = item;
                    break;
                }
            }
        }
        if (lvItem == null) {
            lvItem = gBaseInfo.getUserLvlList().get(0);
        }
        int settlePrecent = lvItem.getSettlePrecent();
        userFeeEntity.setSettlePercent(settlePrecent);
        userFeeEntity.setSettleType(lvItem.getSettleType());
        // Settle type 0 means the whole rebate goes to step 1 (10000 over 10000); any other type
        // uses the level's settlePrecent out of 10000.
        double settleType = lvItem.getSettleType() == 0 ? 10000 : settlePrecent;
        double settleAmount = 0D;
        double saveMoney = 0D;

        try {
            saveMoney = Double.parseDouble(platformSaveMoney);
            // For example a rebate of 10.00 with settlePrecent 3000 and a non-zero settle type
            // gives step 1 = 3.00 and step 2 = 7.00.
            settleAmount = settleType * saveMoney / 10000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String settleStep1Money = LocalStringUtils.moneyYuan2Point(String.valueOf(settleAmount));
        // A non-numeric rebate leaves both saveMoney and settleAmount at 0, so both steps show
        // zero.
        String settleStep2Money = LocalStringUtils.moneyYuan2Point(String.valueOf(saveMoney - settleAmount));

        userFeeEntity.setSettleStep1Money(settleStep1Money);
        userFeeEntity.setSettleStep2Money(settleStep2Money);
        // The timing text starts with the Chinese label 收货后, which cases 1 and the default extend
        // and case 2 replaces.
        String settleTypeHint = "收货后";
        int saveMoneyType = lvItem.getSettleType();
        double platformSaveMoneyValue = saveMoney * 100;
        // The default label catches every settle type other than 1 and 2, including 0.
        switch (saveMoneyType) {
            default://预估结算价百分百结算
                settleTypeHint += "下\n月25号到账";
                break;
            case 1://收货后结算
                // The rebate is scaled by 100 before comparing with the level's commision
                // threshold; for example 12.50 becomes 1250, and with a threshold of 1000 and a
                // positive delayDay the delayed-days text is shown.
                if (platformSaveMoneyValue >= lvItem.getCommision() && lvItem.getDelayDay() > 0) {
                    settleTypeHint += "\n" + String.format(Locale.getDefault(), "%d天到账", lvItem.getDelayDay());
                } else {
                    settleTypeHint += "\n立即到账";
                }
                break;
            case 2://下单后结算
                // Case 2 uses the same threshold test but swaps the prefix to 下单后 for a delay or
                // 付款后 for immediate payout.
                if (platformSaveMoneyValue >= lvItem.getCommision() && lvItem.getDelayDay() > 0) {
                    settleTypeHint = "下单后";
                    settleTypeHint += "\n" + String.format(Locale.getDefault(), "%d天到账", lvItem.getDelayDay());
                } else {
                    settleTypeHint = "付款后";
                    settleTypeHint += "\n立即到账";
                }
                break;
        }
        userFeeEntity.setSettlePriceDesc(settleTypeHint);
        return userFeeEntity;
    }

    /**
     * Builds the fee entity for a generic Goods, subtracting the full-reduction amount from the
     * current price before settling.
     */
    public static UserFeeEntity buildFeeEntity(Goods goods) {
        Platform platform;
        try {
            // This lookup is case-sensitive, unlike calcGoodsRebate and estimateRebate; a
            // lower-case type falls back to TAOBAO here.
            platform = Platform.valueOf(goods.getPltType());
        } catch (Exception e) {
            platform = Platform.TAOBAO;
        }
        String platformSaveMoney = calcGoodsRebate(goods);
        String couponPrice = goods.getCouponPrice();
        String goodsSalePrice = goods.getNowPrice();
        String fullReducePrice = goods.getTeamCouprice();
        double fullReducePriceD = 0D;
        try {
            fullReducePriceD = Double.parseDouble(fullReducePrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (platform == Platform.PDD) {
            try {
                // For PDD both price and reduction are in hundredths: price 2990 and reduction 500
                // give 24.9, and the coupon is also divided by 100.
                goodsSalePrice = LocalStringUtils.moneyYuan2Point(String.valueOf((Double.parseDouble(goodsSalePrice) - fullReducePriceD) / 100));
                couponPrice = LocalStringUtils.moneyYuan2Point(String.valueOf(Double.parseDouble(couponPrice) / 100));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // For other platforms the price is scaled up first, so price 29.9 and reduction
                // 500 also give 24.9.
                goodsSalePrice = LocalStringUtils.moneyYuan2Point(String.valueOf((Double.parseDouble(goodsSalePrice) * 100 - fullReducePriceD) / 100));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buildSettleEntity(platformSaveMoney, couponPrice, goodsSalePrice);
    }

    /**
     * Like estimateRebate but divides the rate by 100 first; rate 20 and price 50 give 10.0, then
     * 1000.0 outside PDD or 1.0 for PDD, before platform rates.
     */
    public static String calcGoodsRebate(Goods goods) {
        if (TextUtils.isEmpty(goods.getPltType()))
            goods.setPltType(Platform.TAOBAO.name);
        try {
            // A non-numeric rate or price falls to the catch, which returns the TAOBAO zero-base
            // rebate.
            double rate = Double.parseDouble(goods.getRate()) / 100;
            double rebate = rate * Double.parseDouble(goods.getNowPrice());
            String roteMoney = String.valueOf((Platform.valueOf(goods.getPltType().toUpperCase()) == Platform.PDD ? rebate / 10 : rebate * 100));
            return calcRebateByPlatform(Platform.valueOf(goods.getPltType().toUpperCase()), roteMoney);
        } catch (Exception e) {
            return calcRebateByPlatform(Platform.TAOBAO, "0.00");
        }
    }

    /**
     * Returns a two-element array: index 0 is the plain rebate and index 1 the rebate with the
     * coupon added. Both start as 0.00, and several failure paths set them to empty strings
     * instead.
     */
    public static String[] calcSuperChainRebates(Platform platform, SuperChainEntity data) {
        String roteMoney = "0.00";
        String couponPrice = "0.00";
        // The array holds the initial strings; later reassignments of roteMoney and couponPrice do
        // not change it unless written back explicitly.
        String[] rebates = new String[]{roteMoney, couponPrice};
        SuperChainEntity.InfoEntity info = data.getInfo();
        if (info == null) {
            return rebates;
        }
        switch (platform) {
            case JD: {
                // 先判断有无优惠，然后获取返利信息
                if (info.getCommissionInfo() == null) {
                    // No commission info gives two empty strings so nothing is shown.
                    rebates[0] = "";
                    rebates[1] = "";
                    return rebates;
                }
                // Any coupon switches the base to the coupon commission and adds the first
                // coupon's discount in index 1.
                if (info.getCouponInfo() == null || info.getCouponInfo().getCouponList() == null || info.getCouponInfo().getCouponList().isEmpty()) {
                    roteMoney = info.getCommissionInfo().getCommission();
                    couponPrice = "0.0";
                } else {
                    roteMoney = info.getCommissionInfo().getCouponCommission();
                    couponPrice = info.getCouponInfo().getCouponList().get(0).getDiscount();
                }
                try {
                    roteMoney = roteMoney == null ? "0.00" : roteMoney;
                    double roteMoneyD;
                    roteMoneyD = Double.parseDouble(roteMoney);
                    roteMoneyD = roteMoneyD * 100;
                    // The base is scaled by 100 once and the same figure is used for both entries,
                    // so they differ only by the coupon.
                    rebates[0] = calcRebateByPlatform(platform, String.valueOf(roteMoneyD));
                    rebates[1] = calcRebateWithCoupon(platform, String.valueOf(roteMoneyD), couponPrice);
                    return rebates;
                } catch (Exception e) {
                    return rebates;
                }
            }
            case WPH: {
                // 直接通过返回信息里面获取
                String commission = info.getCommission();
                // WPH treats market price minus VIP price as the coupon part; if that fails, index
                // 1 repeats the plain rebate.
                String marketPrice = info.getMarketPrice();
                String vipPrice = info.getVipPrice();
                couponPrice = "0.00";
                try {
                    roteMoney = calcRebateByPlatform(platform, String.valueOf(Double.parseDouble(commission) * 100));
                } catch (Exception e) {
                    e.printStackTrace();
                    roteMoney = "0.00";
                }
                try {
                    couponPrice = addCouponAmount(roteMoney, String.valueOf(Double.parseDouble(marketPrice) - Double.parseDouble(vipPrice)));
                } catch (Exception e) {
                    couponPrice = roteMoney;
                }
                rebates[0] = roteMoney;
                rebates[1] = couponPrice;
                return rebates;
            }
            case PDD: {
                SuperChainEntity.InfoEntity pddItemEntity = null;
                try {
                    // Only the first goods detail is used; a missing response or empty list gives
                    // two empty strings.
                    pddItemEntity = info.getGoods_detail_response().getGoods_details().get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    rebates[0] = "";
                    rebates[1] = "";
                    return rebates;
                }
                String min_group_price = pddItemEntity.getMin_group_price();
                String promotion_rate = pddItemEntity.getPromotion_rate();
                // A temporary PddGoodsEntity carries price, rate and coupon so the PDD commission
                // helpers can be reused.
                PddGoodsEntity tmpEntity = new PddGoodsEntity();
                tmpEntity.setMin_group_price(min_group_price);
                tmpEntity.setPromotion_rate(promotion_rate);
                tmpEntity.setCoupon_discount(pddItemEntity.getCoupon_discount());
                roteMoney = getPddCommission(tmpEntity);
                couponPrice = calcPddDiscountedRebate(tmpEntity);
                rebates[0] = roteMoney;
                rebates[1] = couponPrice;
                return rebates;
            }
            case TAOBAO: {
                try {
                    String price = info.getActualPrice();
                    String rate = info.getCommissionRate();
                    // The TAOBAO base is actual price times commission rate, shared by both
                    // entries.
                    String roteMoneyTmp = String.valueOf(Double.parseDouble(price) * Double.parseDouble(rate));
                    String couponPriceTmp = info.getCouponPrice();
                    rebates[0] = calcRebateByPlatform(platform, roteMoneyTmp);
                    rebates[1] = calcRebateWithCoupon(platform, roteMoneyTmp, couponPriceTmp);
                    return rebates;
                } catch (Exception e) {
                    // On failure index 1 is emptied while index 0 keeps whatever it held, 0.00
                    // unless already set.
                    rebates[1] = "";
                    return rebates;
                }
            }
            case SN: {
                // The SN data is decoded from the info's data field into an SnGoodsEntity before
                // the SN helpers run.
                SnGoodsEntity allgoods = new Gson().fromJson(info.getData(), SnGoodsEntity.class);
                rebates[0] = getSnPriceText(allgoods);
                rebates[1] = calcSnDiscountedRebate(allgoods);
                return rebates;
            }
            default:
                // Platforms without a case get two empty strings.
                rebates[0] = "";
                rebates[1] = "";
                break;
        }
        return rebates;
    }

    /**
     * Each constant carries a code, a display label and two icon resource ids. Codes are not
     * unique: TAOBAO and HDK both use 1, and several constants share the TAOBAO or cinema icons.
     */
    public enum Platform {
        TAOBAO("TAOBAO", "淘宝", 1, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),
        HDK("HDK", "好单库", 1, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),
        DTK("DTK", "大淘客", 8, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),
        JD("JD", "京东", 2, R.mipmap.ic_small_jd, R.mipmap.ic_big_jd),
        PDD("PDD", "拼多多", 3, R.mipmap.ic_small_pdd, R.mipmap.ic_big_pdd),
        WPH("WPH", "唯品会", 4, R.mipmap.ic_small_wph, R.mipmap.ic_big_wph),
        SN("SN", "苏宁", 5, R.mipmap.ic_small_sn, R.mipmap.ic_big_sn),
        DM("DM", "美团", 6, R.mipmap.ic_small_dm, R.mipmap.ic_big_dm),
        EL("EL", "饿了么", 7, R.mipmap.ic_small_ele, R.mipmap.ic_big_ele),
        THEME("THEME", "主题", 9, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),
        JTK("JTK", "聚推客", 10, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),
        MCDONALD("MCDONALD", "麦当劳", 11, R.mipmap.ic_small_mdl, R.mipmap.ic_big_mdl),
        KFC("KFC", "肯德基", 12, R.mipmap.ic_small_kfc, R.mipmap.ic_big_kfc),
        CINEMA("CINEMA", "电影票", 13, R.mipmap.ic_small_cinema, R.mipmap.ic_big_cinema),
        HFCZ("HFCZ", "话费充值", 14, R.mipmap.ic_small_phone_charge, R.mipmap.ic_big_phone_charge),
        DIDI("DIDI", "滴滴", 15, R.mipmap.ic_small_didi, R.mipmap.ic_big_didi),
        GDDC("GDDC", "高德打车", 16, R.mipmap.ic_small_cinema, R.mipmap.ic_big_cinema),
        ELCFEE("ELCFEE", "电费充值", 17, R.mipmap.ic_small_elcfee, R.mipmap.ic_big_elcfee),
        MOREPLAT("MOREPLAT", "敬请期待", 999, R.mipmap.ic_big_more, R.mipmap.ic_big_more);

        /**
         * Matches the constant's own name for every constant, and is compared against pltType and
         * used as the BaseInfo lookup key.
         */
        public String name;
        /**
         * Chinese display label shown to the user.
         */
        public String nameStr;
        /**
         * Numeric code joined by getCashAllPlats.
         */
        public int code;
        /**
         * Resource id of the small icon.
         */
        public int iconSrc;
        /**
         * Resource id of the large icon.
         */
        public int iconBigSrc;

        Platform(String name, String nameStr, int code,
                 int iconSrc, int iconBigSrc) {
            this.name = name;
            this.code = code;
            this.nameStr = nameStr;
            this.iconSrc = iconSrc;
            this.iconBigSrc = iconBigSrc;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getIconSrc() {
            return iconSrc;
        }

        public String getNameStr() {
            return nameStr;
        }

        public int getIconBigSrc() {
            return iconBigSrc;
        }
    }
}
