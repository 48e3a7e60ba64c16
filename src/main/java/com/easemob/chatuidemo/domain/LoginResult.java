/*
 * Holds the login reply: one OutField with the status code and message plus the signed-in
 * account's data, such as ACCOUNT, AGE, SEX, PHONE, SESSID, USERNAME and HUAN_USERNAME. Every
 * value is a String and no setter checks its input.
 */
package com.easemob.chatuidemo.domain;

public class LoginResult {

    /**
     * OutField : {"ACCOUNT":"00000013","AGE":"0","RETMSG":"齐成功","RETVAL":"0","SEX":"0","USERNAME":"我是医生"}
     */

    private OutFieldEntity OutField;

    public void setOutField(OutFieldEntity OutField) {
        this.OutField = OutField;
    }

    public OutFieldEntity getOutField() {
        return OutField;
    }

    /**
     * Status and profile share one object here, with no separate table of rows.
     */
    public static class OutFieldEntity {
        /**
         * ACCOUNT : 00000013
         * AGE : 0
         * RETMSG : 齐成功
         * RETVAL : 0
         * SEX : 0
         * USERNAME : 我是医生
         */

        private String ACCOUNT;
        private String AGE;
        private String PHONE;
        private String RETMSG;
        private String RETVAL;
        /**
         * SESSID is not among the sample keys, so it stays null unless a reply carries it.
         */
        private String SESSID;
        private String SEX;
        private String USERNAME;
        /**
         * Not in the sample either; its getter and setter come after the others.
         */
        private String HUAN_USERNAME;
        /**
         * RET_FACE and ID are public, unlike the other fields; ID has no getter or setter, so it
         * is read and written only directly.
         */
        public String RET_FACE;
        public String ID;

        public String getRET_FACE() {
            return RET_FACE;
        }

        public void setRET_FACE(String RET_FACE) {
            this.RET_FACE = RET_FACE;
        }

        public void setACCOUNT(String ACCOUNT) {
            this.ACCOUNT = ACCOUNT;
        }

        public void setAGE(String AGE) {
            this.AGE = AGE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public void setRETMSG(String RETMSG) {
            this.RETMSG = RETMSG;
        }

        public void setRETVAL(String RETVAL) {
            this.RETVAL = RETVAL;
        }

        public void setSESSID(String SESSID) {
            this.SESSID = SESSID;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getACCOUNT() {
            return ACCOUNT;
        }

        public String getAGE() {
            return AGE;
        }

        public String getPHONE() {
            return PHONE;
        }

        public String getRETMSG() {
            return RETMSG;
        }

        public String getRETVAL() {
            return RETVAL;
        }

        public String getSESSID() {
            return SESSID;
        }

        public String getSEX() {
            return SEX;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public String getHUAN_USERNAME() {
            return HUAN_USERNAME;
        }

        public void setHUAN_USERNAME(String HUAN_USERNAME) {
            this.HUAN_USERNAME = HUAN_USERNAME;
        }
    }
}
