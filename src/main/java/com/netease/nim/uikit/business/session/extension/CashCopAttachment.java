/*
 * Carries a cash coupon in a chat message. The wire form is one JSON string under the key "json".
 * On receipt, parseData reads that string and fills the display fields from it: id, title, prices,
 * date range, condition text and a scope code. packData writes back only the raw string, so the
 * derived fields are rebuilt wherever the message is parsed, and the string must be set through
 * the one-argument constructor or setJson before packing.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.frame.core.utils.LocalStringUtils;

/**
 * 消息Demo，自定义 cash cop 消息，需要继承自己定义 CustomAttachment 并实现其 parseData()，packData() 函数。
 */
public class CashCopAttachment extends CustomAttachment {

    public long id ;
    public String json;
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public String getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(String saleMoney) {
        this.saleMoney = saleMoney;
    }

    public int getCopType() {
        return copType;
    }

    public void setCopType(int copType) {
        this.copType = copType;
    }

    public String couponPrice;//抵金券金额
    public String useDate;//抵金券使用时间
    public String useCondition;//抵金券使用条件
    public String saleMoney;//抵金券售卖金额
    /**
     * Scope code set by parseData: 1 and 2 follow useScopeType 1 and 2, 3 means no platform
     * restriction, and 4 means a named platform.
     */
    public int copType;//抵金券类型
    // 对应的 key
    public final String KEY_JSON = "json";


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }


    public CashCopAttachment() {
        super(CustomAttachmentType.CASH_COP);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_JSON, json);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // A missing or unreadable entry leaves json null, so the parse below throws before any
        // field is assigned.
        try {
            json = data.getString(KEY_JSON);
        }catch (Exception e){
            json = null;
        }
        // Fields are assigned one after another inside a single try. A failure part-way, such as a
        // missing couponTask object, keeps the values already set, leaves the rest as they were,
        // and only prints the exception.
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            //抵金券id
            this.id = jsonObject.getLong("id");
            //抵金券标题
            this.title = jsonObject.getString("title");
            //抵金券销售价格
            this.saleMoney = jsonObject.getString("saleMoney");
            JSONObject couponTaskObject = jsonObject.getJSONObject("couponTask");
            //抵金券实际价格
            this.couponPrice = couponTaskObject.getString("couponMoney");
            //抵金券使用时间
            this.useDate = couponTaskObject.getString("useBeginTime")+"至"+couponTaskObject.getString("useEndTime") ;
            //抵金券使用条件
            String fenuseCondition = couponTaskObject.getString("useCondition");
            StringBuffer stringBuffer = new StringBuffer();
            // The threshold goes through moneyFenToyuan and is tested above zero. A positive value
            // gives "满<amount>元可用", using the WOP variant for the shown amount, while zero or less
            // gives "无门槛".
            if (Double.parseDouble(LocalStringUtils.moneyFenToyuan(fenuseCondition))>0){
                stringBuffer.append("满").append(LocalStringUtils.moneyFenToyuanWOP(fenuseCondition)).append("元可用");
            }else{
                stringBuffer.append("无门槛");
            }
            stringBuffer.append("\n");
            //拼接使用范围
            String platform = couponTaskObject.getString("platform");
            int useScopeType = couponTaskObject.getIntValue("useScopeType");
            if(useScopeType==1){
                this.copType =1;
                stringBuffer.append("指定商品可用");
            }else if(useScopeType==2){
                stringBuffer.append("指定店铺可用");
                this.copType =2;
            }else if(("0".equals(platform)||platform==null||platform.isEmpty())){
                stringBuffer.append("全平台通用");
                this.copType =3;
            }else{
                stringBuffer.append("指定平台可用");
                this.copType =4;
            }
            this.useCondition = stringBuffer.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the raw string without parsing it, so the display fields keep their defaults until
     * parseData runs.
     */
    public CashCopAttachment(String json) {

        super(CustomAttachmentType.CASH_COP);
        this.json = json;

    }
}
