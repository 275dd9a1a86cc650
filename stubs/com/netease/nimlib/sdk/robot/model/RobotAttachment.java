// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** A robot message's content; robotSend tells whether the robot sent it. */
public class RobotAttachment implements MsgAttachment {
    private boolean robotSend;
    private String fromRobotAccount;
    private String response;

    public boolean isRobotSend() {
        return robotSend;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toJson(boolean send) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("robotSend", robotSend);
        o.addProperty("robotAccid", fromRobotAccount);
        o.addProperty("response", response);
        return o.toString();
    }
}
