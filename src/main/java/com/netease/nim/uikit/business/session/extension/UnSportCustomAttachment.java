/*
 * Keeps an unrecognised custom message as type 0 by storing its raw JSON text in parseData and
 * reparsing it in packData, so the content can be packed again.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 本版本无法识别的自定义消息，保留原始内容。
 */

public class UnSportCustomAttachment extends CustomAttachment {

    /**
     * 消息内容
     */
    public String content;

    public UnSportCustomAttachment() {
        super(0);
    }

    
    @Override
    public JSONObject packData() {
        JSONObject data = null;
        try {
            data = JSON.parseObject(content);
        } catch (Exception e) {
        }
        // Unparsable content yields null.
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        this.content = data.toJSONString();
    }


    public String getContent() {
        return "您收到一条本版本无法识别的消息，";
    }
}
