/*
 * Holds one sent group message and its recipients, and builds a list of them from a JSON response.
 * parseGroupMessages reads each element of the result array and copies every field from the JSON
 * key of the same name. Student and teacher recipients are kept as separate count, name and
 * account strings. getReceiverNames joins the two name strings for display.
 */
package com.dordatec.mellera.v3.bean.user;

import android.text.TextUtils;

import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群发消息
 *
 */
public class GroupMessage implements Serializable {
    /**
     * 主键
     */
    private int id;
    /**
     * 接收老师账号
     */
    private String receiverTeacherAccounts;
    /**
     * 语音时长
     */
    private int voiceSeconds;
    /**
     * 接收学生数量
     */
    private int receiverStudentCount;
    /**
     * 消息发送时间
     */
    private String createTime;
    /**
     * 接收学生名称
     */
    private String receiverStudentNames;
    /**
     * 消息类型
     */
    private int messageType;
    /**
     * 接收教师数量
     */
    private int receiverTeacherCount;
    /**
     * 接收学生账号
     */
    private String receiverStudentAccounts;
    /**
     * 接收的老师昵称
     */
    private String receiverTeacherNames;
    /**
     * 消息内容
     */
    private String messageContent;

    /**
     * 通过json得到所有的群发消息
     *
     * @param json json字符串
     * @return 群发消息列表
     */
    public static List<GroupMessage> parseGroupMessages(String json) {
        List<GroupMessage> groupMessages = new ArrayList<GroupMessage>();
        // The length of this array is read at once, so Tools.getResultArray must return a non-null
        // array. An empty array gives an empty list.
        JSONArray jsonArray = Tools.getResultArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            // Every element must be a JSON object. For any other element optJSONObject returns
            // null, and the reads below would then fail.
            JSONObject dingdanObject = jsonArray.optJSONObject(i);
            GroupMessage gmObject = new GroupMessage();
            // optInt and optString give 0 and "" for missing keys. An absent id, count, type or
            // voice length therefore becomes 0, and an absent text becomes empty.
            gmObject.setId(dingdanObject.optInt("id"));
            gmObject.setCreateTime(dingdanObject.optString("createTime"));
            gmObject.setReceiverStudentCount(dingdanObject.optInt("receiverStudentCount"));
            gmObject.setReceiverStudentNames(dingdanObject.optString("receiverStudentNames"));
            gmObject.setReceiverTeacherAccounts(dingdanObject.optString("receiverTeacherAccounts"));
            gmObject.setMessageType(dingdanObject.optInt("messageType"));
            gmObject.setMessageContent(dingdanObject.optString("messageContent"));
            gmObject.setReceiverStudentAccounts(dingdanObject.optString("receiverStudentAccounts"));
            gmObject.setReceiverTeacherCount(dingdanObject.optInt("receiverTeacherCount"));
            gmObject.setReceiverTeacherNames(dingdanObject.optString("receiverTeacherNames"));
            // The value is stored as received. The setter documents it as seconds.
            gmObject.setVoiceSeconds(dingdanObject.optInt("voiceSeconds"));
            groupMessages.add(gmObject);
        }
        return groupMessages;
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @param id 消息Id，是主键
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return 主键
     */
    public int getId() {
        return id;
    }

    /**
     * @param messageType 消息类型
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * @param createTime 发送消息时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return 消息内容
     */
    public String getMessageContent() {
        return messageContent;
    }

    /**
     * @param receiverStudentCount 接收消息学生数量
     */
    public void setReceiverStudentCount(int receiverStudentCount) {
        this.receiverStudentCount = receiverStudentCount;
    }

    /**
     * @param messageContent 消息内容
     */
    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * @return 消息类型
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * @param receiverTeacherCount 接收消息教师数量
     */
    public void setReceiverTeacherCount(int receiverTeacherCount) {
        this.receiverTeacherCount = receiverTeacherCount;
    }

    /**
     * 设置接收学生账号
     *
     * @param receiverStudentAccounts 接收学生账号
     */
    public void setReceiverStudentAccounts(String receiverStudentAccounts) {
        this.receiverStudentAccounts = receiverStudentAccounts;
    }

    /**
     * @return 接收学生账号
     */
    public String getReceiverStudentAccounts() {
        return receiverStudentAccounts;
    }

    /**
     * @param voiceTimeInSecond 语音时长  秒
     */
    public void setVoiceSeconds(int voiceTimeInSecond) {
        this.voiceSeconds = voiceTimeInSecond;
    }

    /**
     * @param receiverStudentNames 接收消息学生姓名
     */
    public void setReceiverStudentNames(String receiverStudentNames) {
        this.receiverStudentNames = receiverStudentNames;
    }

    /**
     * @return 接收消息学生数量
     */
    public int getReceiverStudentCount() {
        return receiverStudentCount;
    }

    /**
     * @param receiverTeacherAccounts 接收消息教师账号
     */
    public void setReceiverTeacherAccounts(String receiverTeacherAccounts) {
        this.receiverTeacherAccounts = receiverTeacherAccounts;
    }

    /**
     * @return 接收消息学生姓名
     */
    public String getReceiverStudentNames() {
        return receiverStudentNames;
    }

    /**
     * 接收消息老师名称
     *
     * @param receiverTeacherNames 接收消息老师名称
     */
    public void setReceiverTeacherNames(String receiverTeacherNames) {
        this.receiverTeacherNames = receiverTeacherNames;
    }

    /**
     * @return 接收消息教师账号
     */
    public String getReceiverTeacherAccounts() {
        return receiverTeacherAccounts;
    }

    /**
     * @return 接收消息教师数量
     */
    public int getReceiverTeacherCount() {
        return receiverTeacherCount;
    }

    /**
     * @return 接收消息教师姓名
     */
    public String getReceiverTeacherNames() {
        return receiverTeacherNames;
    }

    /**
     * @return 语音时长  秒
     */
    public int getVoiceSeconds() {
        return voiceSeconds;
    }

    /**
     * 将学生和教师名称组合后返回
     *
     * @return 接收消息学生和教师姓名
     */
    public String getReceiverNames() {
        // allNames starts as null, so the method returns null when both name strings are null or
        // empty.
        String allNames = null;
        if (!TextUtils.isEmpty(receiverStudentNames) && !TextUtils.isEmpty(receiverTeacherNames)) {
            // Example: students "A,B" and teachers "C" give "A,B,C".
            allNames = receiverStudentNames + "," + receiverTeacherNames;
        } else if (!TextUtils.isEmpty(receiverStudentNames)) {
            // When only one side has names, that string is returned alone, with no stray comma.
            allNames = receiverStudentNames;
        } else if (!TextUtils.isEmpty(receiverTeacherNames)) {
            allNames = receiverTeacherNames;
        }
        return allNames;
    }

}
