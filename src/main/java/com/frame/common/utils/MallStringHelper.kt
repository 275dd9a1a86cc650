/*
 * Turns raw price and coupon strings into display text, and builds titles with a platform icon in
 * front. Each method picks its rule from the platform that PriceUtils.parsePlatform derives from a
 * platform string. PDD and WPH values go through LocalStringUtils helpers. Other platforms pass
 * the string through, with "0.00" used in place of null. Most methods catch exceptions and fall
 * back to that raw-string rule, but priceSwitchWithoutFormat does not.
 */
package com.frame.common.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import app.fee.PriceUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils

public class MallStringHelper {

    public companion object {

        /**
         * Returns the coupon amount with no symbol. Any exception from parsing or conversion
         * yields the raw value. For example, a null amount on an unknown platform gives "0.00".
         */
        fun copriceNewSwitch(couponPrice: String?, platfprmstr: String?): String {
            return try {
                when (PriceUtils.parsePlatform(platfprmstr)) {
                    PriceUtils.Platform.PDD -> {
                        LocalStringUtils.moneyFenToyuan(couponPrice)
                    }
                    PriceUtils.Platform.WPH -> {
                        LocalStringUtils.wphCopSwitch(couponPrice)
                    }
                    else -> {
                        couponPrice ?: "0.00"
                    }
                }
            } catch (e: Exception) {
                couponPrice ?: "0.00"
            }
        }

        /**
         * Unlike copriceNewSwitch, this adds a "券¥" prefix on the PDD path and on the fallback
         * paths, but returns the WPH helper's result unchanged. The empty else branch falls
         * through to the final return.
         */
        fun copriceSwitch(couponPrice: String?, platfprmstr: String?): String {
             try {
                when (PriceUtils.parsePlatform(platfprmstr)) {
                    PriceUtils.Platform.PDD -> {
                        return  "券" + "¥" + LocalStringUtils.moneyFenToyuan(couponPrice)
                    }
                    PriceUtils.Platform.WPH -> {
                        return LocalStringUtils.wphCopSwitch(couponPrice)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                 return "券" + "¥" + (couponPrice ?: "0.00")
            }
            // Reached for every platform other than PDD and WPH.
            return "券" + "¥" + (couponPrice ?: "0.00")
        }

        fun createStringWithIcon(
            context: Context,
            s: String?,
            platfprm: PriceUtils.Platform
        ): SpannableString {
            // The leading "i" is a placeholder that the ImageSpan draws over, so the span range
            // 0..1 covers only it. The space keeps a gap before the text.
            return SpannableString("i $s").apply {
                val drawable = context.resources.getDrawable(platfprm.iconSrc)
                // The icon is drawn as an 18dp square whatever the drawable's own size.
                drawable.setBounds(
                    0,
                    0,
                    DisplayUtils.dp2px(context, 18),
                    DisplayUtils.dp2px(context, 18)
                )
                val span = ImageSpan(drawable)
                setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Only the non-PDD paths add the ¥ sign here; the PDD result is whatever the formatting
         * helper returns.
         */
        fun priceSwitch(price: String?, platfprmstr: String?): String {
            return try {
                when (PriceUtils.parsePlatform(platfprmstr)) {
                    PriceUtils.Platform.PDD -> {
                        LocalStringUtils.moneyFenToyuanByFormat(price)
                    }
                    else -> {
                        "¥" + (price ?: "0.00")
                    }
                }
            } catch (e: Exception) {
                "¥" + (price ?: "0.00")
            }
        }

        /**
         * 价格不带¥符号
         */
        fun priceSwitchNormal(price: String?, platfprmstr: String?): String {
            return try {
                when (PriceUtils.parsePlatform(platfprmstr)) {
                    PriceUtils.Platform.PDD -> {
                        LocalStringUtils.moneyFenToyuanByFormat(price)
                    }
                    else -> {
                        (price ?: "0.00").toString()
                    }
                }
            } catch (e: Exception) {
                (price ?: "0.00").toString()
            }
        }

        /**
         * Has no try/catch, so an exception from parsePlatform or moneyFenToyuan reaches the
         * caller.
         */
        fun priceSwitchWithoutFormat(price: String?, platfprmstr: String?): String {
            return when (PriceUtils.parsePlatform(platfprmstr)) {
                PriceUtils.Platform.PDD -> {
                    LocalStringUtils.moneyFenToyuan(price)
                }
                else -> {
                    price ?: "0.00"
                }
            }
        }

        fun createStringWithIcon(
            context: Context,
            title: String?,
            platfprmstr: String?
        ): SpannableString {
            // A platform string that fails to parse falls back to the TAOBAO icon instead of
            // throwing.
            val platfprm = try {
                PriceUtils.parsePlatform(platfprmstr)
            } catch (e: Exception) {
                PriceUtils.Platform.TAOBAO
            }
            return createStringWithIcon(
                context,
                title,
                platfprm
            )
        }

    }
}
