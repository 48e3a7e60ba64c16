/*
 * Holds a report reply: OutField has the status code and message, and OutTable lists report rows,
 * each with an id, an add time and the content text. All values are Strings, id and add time
 * included, so nothing here is parsed or checked.
 */
package com.easemob.chatuidemo.domain;

import java.util.List;

/**
 * 检验证明
 * <p>
 * 返回信息实体类
 */

public class CalanBean {
    /**
     * OutField : {"RETMSG":"消息内容","RETVAL":"0"}
     * OutTable : [{"addtime":"2017-08-30","content":"报告内容","id":"1"}]
     */

    private OutFieldEntity OutField;
    /**
     * A flat list; each element is one report.
     */
    private List<OutTableEntity> OutTable;

    public void setOutField(OutFieldEntity OutField) {
        this.OutField = OutField;
    }

    public void setOutTable(List<OutTableEntity> OutTable) {
        this.OutTable = OutTable;
    }

    public OutFieldEntity getOutField() {
        return OutField;
    }

    public List<OutTableEntity> getOutTable() {
        return OutTable;
    }

    /**
     * Status pair of the reply, both kept as text.
     */
    public static class OutFieldEntity {
        /**
         * RETMSG : 消息内容
         * RETVAL : 0
         */

        private String RETMSG;
        private String RETVAL;

        public void setRETMSG(String RETMSG) {
            this.RETMSG = RETMSG;
        }

        public void setRETVAL(String RETVAL) {
            this.RETVAL = RETVAL;
        }

        public String getRETMSG() {
            return RETMSG;
        }

        public String getRETVAL() {
            return RETVAL;
        }
    }

    /**
     * One report row; the sample keys are addtime, content and id.
     */
    public static class OutTableEntity {
        /**
         * addtime : 2017-08-30
         * content : 报告内容
         * id : 1
         */

        private String addtime;
        private String content;
        private String id;
        /**
         * date is not among the sample keys, so it stays null unless a reply carries it or a
         * caller sets it; it is separate from addtime.
         */
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }
    }
}
