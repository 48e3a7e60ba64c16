/*
 * Holds a reply whose OutField sits at the top level, without the Message/Result wrapper of
 * PatientLifeBean. OutField carries a return value, a message, an alias name and the two account
 * strings, while OutTable has no declared shape.
 */
package com.easemob.chatuidemo.domain;

public class RemarkNameBean {

    private OutFieldEntity OutField;
    /**
     * Typed Object, so Gson fills it with generic maps, lists, strings or doubles, and callers
     * must cast whatever they read.
     */
    private Object OutTable;

    public void setOutField(OutFieldEntity OutField) {
        this.OutField = OutField;
    }

    public void setOutTable(Object OutTable) {
        this.OutTable = OutTable;
    }

    public OutFieldEntity getOutField() {
        return OutField;
    }

    public Object getOutTable() {
        return OutTable;
    }

    public static class OutFieldEntity {

        /**
         * All five values are plain strings, and a key missing from the reply leaves its field
         * null.
         */
        private String RETVAL;
        private String RETMSG;
        private String ALIASNAME;
        private String ACCOUNT;
        private String FRIEND_ACCOUNT;

        public void setRETVAL(String RETVAL) {
            this.RETVAL = RETVAL;
        }

        public void setRETMSG(String RETMSG) {
            this.RETMSG = RETMSG;
        }

        public void setALIASNAME(String ALIASNAME) {
            this.ALIASNAME = ALIASNAME;
        }

        public void setACCOUNT(String ACCOUNT) {
            this.ACCOUNT = ACCOUNT;
        }

        public void setFRIEND_ACCOUNT(String FRIEND_ACCOUNT) {
            this.FRIEND_ACCOUNT = FRIEND_ACCOUNT;
        }

        public String getRETVAL() {
            return RETVAL;
        }

        public String getRETMSG() {
            return RETMSG;
        }

        public String getALIASNAME() {
            return ALIASNAME;
        }

        public String getACCOUNT() {
            return ACCOUNT;
        }

        public String getFRIEND_ACCOUNT() {
            return FRIEND_ACCOUNT;
        }
    }
}
