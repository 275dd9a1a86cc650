/*
 * Handles NIM broadcast messages that carry team tab changes as JSON with a cmdType string and a
 * list array. The content is parsed with org.json. The first list entry supplies a teamId and a
 * returnList, which fastjson maps to TeamTabInfoEntity objects. These are passed to
 * ChatPresenter.callApplyTabs with the flag set to true. Missing or malformed content is logged
 * and otherwise ignored.
 */
package app.chat.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.app.chat.entity.TeamTabInfoEntity;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamTabBroadcastObserver implements Observer<BroadcastMessage> {
    public final ChatPresenter this$0;

    @Override
    public void onEvent(BroadcastMessage message) {
        Log.d("print", "onEvent: " + message.getContent());
        // Both values stay null if the content is absent or fails to parse, and the check below
        // then drops the message.
        JSONArray jsonArray = null;
        String cmdType = null;
        if (message.getContent() != null) {
            try {
                // 1. 将字符串转换为 JSONObject
                JSONObject jsonObject = new JSONObject(message.getContent());
                // 2. 获取 cmdType 字段的值
                cmdType = jsonObject.getString("cmdType");
                // 3. 获取 list 字段的值（JSONArray）
                jsonArray = jsonObject.getJSONArray("list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cmdType == null || jsonArray == null) {
            return;
        }


        // The two recognized commands are processed identically, and any other cmdType falls
        // through and is ignored.
        if ("updateTeamTab".equals(cmdType)) {
            try {
                // Only the first entry is read. An empty list makes getJSONObject throw
                // JSONException, which is caught and printed.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // 解析 teamId 字段
                String teamId = jsonObject.getString("teamId");

                // 解析 returnList 字段
                JSONArray returnListJson = jsonObject.getJSONArray("returnList");
                // The org.json array is turned back into a string so fastjson can map it onto the
                // entity class.
                List<TeamTabInfoEntity> returnList = JSON.parseArray(returnListJson.toString(), TeamTabInfoEntity.class);
                ChatPresenter.callApplyTabs(this$0, teamId, returnList, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("deleteeTeamTab".equals(cmdType)) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // 解析 teamId 字段
                String teamId = jsonObject.getString("teamId");


                // 解析 returnList 字段
                JSONArray returnListJson = jsonObject.getJSONArray("returnList");
                List<TeamTabInfoEntity> returnList = JSON.parseArray(returnListJson.toString(), TeamTabInfoEntity.class);
                ChatPresenter.callApplyTabs(this$0, teamId, returnList, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    public TeamTabBroadcastObserver(ChatPresenter this$0) {
        this.this$0 = this$0;
    }
}
