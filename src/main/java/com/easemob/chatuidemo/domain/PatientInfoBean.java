/*
 * Holds the patient-profile reply that UserDataActivity reads from the "patient_baseinfo" extra.
 * Result.OutTable is a list of lists, and its first row carries sex, age, height, weight,
 * waistline and BMI along with account, two lower/upper limit pairs, phone and picture. Every
 * nested type implements Serializable, which the activity relies on when it reads the bean back
 * with getSerializableExtra. All measurements stay Strings, so any arithmetic needs parsing first.
 */
package com.easemob.chatuidemo.domain;

import java.io.Serializable;
import java.util.List;

public class PatientInfoBean implements Serializable {

    /**
     * Result : {"OutField":{"RETMSG":"成功","RETVAL":"0"},"OutTable":[[{"ACCOUNT":"00000003","ALOWERLIMIT":"2.2","ANAMNESIS":null,"AUPPERLIMIT":"3.3","AGE":"0","BLOWERLIMIT":"2.2","BMI":"37.9","HEIGHT":"1.5","NICKNAME":null,"PIC":"","SEX":"0","WAISTLINE":"30","WEIGHT":"85","BUPPERLIMIT":"3.3"}]]}
     * Tag : GetPatientInfo
     * Message : SUCCESS
     * Type : 1.0
     */

    private ResultEntity Result;
    /**
     * Tag, Message and Type form the envelope; the sample shows Tag GetPatientInfo.
     */
    private String Tag;
    private String Message;
    private String Type;

    public void setResult(ResultEntity Result) {
        this.Result = Result;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public ResultEntity getResult() {
        return Result;
    }

    public String getTag() {
        return Tag;
    }

    public String getMessage() {
        return Message;
    }

    public String getType() {
        return Type;
    }

    /**
     * Pairs the status in OutField with the patient tables in OutTable.
     */
    public static class ResultEntity implements Serializable{
        /**
         * OutField : {"RETMSG":"成功","RETVAL":"0"}
         * OutTable : [[{"ACCOUNT":"00000003","ALOWERLIMIT":"2.2","ANAMNESIS":null,"AUPPERLIMIT":"3.3","AGE":"0","BLOWERLIMIT":"2.2","BMI":"37.9","HEIGHT":"1.5","NICKNAME":null,"PIC":"","SEX":"0","WAISTLINE":"30","WEIGHT":"85","BUPPERLIMIT":"3.3"}]]
         */

        private OutFieldEntity OutField;
        /**
         * UserDataActivity reads only get(0).get(0); an empty outer or inner list throws there,
         * and the screen shows 暂无信息 for each value.
         */
        private List<List<OutTableEntity>> OutTable;

        public void setOutField(OutFieldEntity OutField) {
            this.OutField = OutField;
        }

        public void setOutTable(List<List<OutTableEntity>> OutTable) {
            this.OutTable = OutTable;
        }

        public OutFieldEntity getOutField() {
            return OutField;
        }

        public List<List<OutTableEntity>> getOutTable() {
            return OutTable;
        }

        public static class OutFieldEntity implements Serializable{
            /**
             * RETMSG : 成功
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
         * One patient row; fields missing from a reply stay null.
         */
        public static class OutTableEntity implements Serializable{
            /**
             * ACCOUNT : 00000003
             * ALOWERLIMIT : 2.2
             * ANAMNESIS : null
             * AUPPERLIMIT : 3.3
             * AGE : 0
             * BLOWERLIMIT : 2.2
             * BMI : 37.9
             * HEIGHT : 1.5
             * NICKNAME : null
             * PIC :
             * SEX : 0
             * WAISTLINE : 30
             * WEIGHT : 85
             * BUPPERLIMIT : 3.3
             */

            private String ACCOUNT;
            /**
             * ALOWERLIMIT/AUPPERLIMIT and BLOWERLIMIT/BUPPERLIMIT form two lower/upper pairs,
             * "2.2" and "3.3" in the sample; nothing here checks that lower stays below upper.
             */
            private String ALOWERLIMIT;
            /**
             * ANAMNESIS and NICKNAME are typed Object because the sample only shows null, so the
             * code fixes no type; check the runtime type before using either.
             */
            private Object ANAMNESIS;
            private String AUPPERLIMIT;
            /**
             * Shown as received by UserDataActivity, with no unit added.
             */
            private String AGE;
            private String BLOWERLIMIT;
            /**
             * Stored as received; nothing here computes it from HEIGHT and WEIGHT.
             */
            private String BMI;
            /**
             * UserDataActivity appends "cm" to HEIGHT and WAISTLINE and "kg" to WEIGHT as plain
             * text, so a WAISTLINE of "30" shows as 30cm.
             */
            private String HEIGHT;
            private Object NICKNAME;
            /**
             * PHONE and USERNAME are not among the sample keys, so they stay null unless supplied.
             */
            private String PHONE;
            /**
             * An empty string in the sample, so a missing picture may arrive as "" rather than
             * null.
             */
            private String PIC;
            /**
             * UserDataActivity shows "0" as 男 and "1" as 女; it calls equals on this value, so a
             * null SEX throws and leaves no value rows filled.
             */
            private String SEX;
            private String USERNAME;
            private String WAISTLINE;
            private String WEIGHT;
            private String BUPPERLIMIT;

            public void setACCOUNT(String ACCOUNT) {
                this.ACCOUNT = ACCOUNT;
            }

            public void setALOWERLIMIT(String ALOWERLIMIT) {
                this.ALOWERLIMIT = ALOWERLIMIT;
            }

            public void setANAMNESIS(Object ANAMNESIS) {
                this.ANAMNESIS = ANAMNESIS;
            }

            public void setAUPPERLIMIT(String AUPPERLIMIT) {
                this.AUPPERLIMIT = AUPPERLIMIT;
            }

            public void setAGE(String AGE) {
                this.AGE = AGE;
            }

            public void setBLOWERLIMIT(String BLOWERLIMIT) {
                this.BLOWERLIMIT = BLOWERLIMIT;
            }

            public void setBMI(String BMI) {
                this.BMI = BMI;
            }

            public void setHEIGHT(String HEIGHT) {
                this.HEIGHT = HEIGHT;
            }

            public void setNICKNAME(Object NICKNAME) {
                this.NICKNAME = NICKNAME;
            }

            public void setPHONE(String PHONE) {
                this.PHONE = PHONE;
            }

            public void setPIC(String PIC) {
                this.PIC = PIC;
            }

            public void setSEX(String SEX) {
                this.SEX = SEX;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public void setWAISTLINE(String WAISTLINE) {
                this.WAISTLINE = WAISTLINE;
            }

            public void setWEIGHT(String WEIGHT) {
                this.WEIGHT = WEIGHT;
            }

            public void setBUPPERLIMIT(String BUPPERLIMIT) {
                this.BUPPERLIMIT = BUPPERLIMIT;
            }

            public String getACCOUNT() {
                return ACCOUNT;
            }

            public String getALOWERLIMIT() {
                return ALOWERLIMIT;
            }

            public Object getANAMNESIS() {
                return ANAMNESIS;
            }

            public String getAUPPERLIMIT() {
                return AUPPERLIMIT;
            }

            public String getAGE() {
                return AGE;
            }

            public String getBLOWERLIMIT() {
                return BLOWERLIMIT;
            }

            public String getBMI() {
                return BMI;
            }

            public String getHEIGHT() {
                return HEIGHT;
            }

            public Object getNICKNAME() {
                return NICKNAME;
            }

            public String getPHONE() {
                return PHONE;
            }

            public String getPIC() {
                return PIC;
            }

            public String getSEX() {
                return SEX;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public String getWAISTLINE() {
                return WAISTLINE;
            }

            public String getWEIGHT() {
                return WEIGHT;
            }

            public String getBUPPERLIMIT() {
                return BUPPERLIMIT;
            }
        }
    }
}
