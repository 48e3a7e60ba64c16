/*
 * Holds a booking reply: OutField carries the status code and message, two slot counts and a
 * per-date BookList, while OutTable lists patient rows with age, name, phone and sex. Field names
 * match the JSON keys in the sample, capitals included. Every value except BookNumber is a String,
 * so counts such as REGAVAILABLE must be parsed before any arithmetic.
 */
package com.easemob.chatuidemo.domain;

import java.util.List;

/**
 * 预约挂号
 * <p>
 * 返回信息实体类
 */

public class AppointmentBean {
    /**
     * OutField : {"REGAVAILABLE":"100","REGNUM":"0","RETMSG":"消息内容","RETVAL":"0","BookList":[{"BookDate":"20170907","BookNumber":10},{"BookDate":"20170908","BookNumber":100}]}
     * OutTable : [{"AGE":"22","NAME":"患者姓名","PHONE":"","SEX":"1"}]
     */

    private OutFieldEntity OutField;
    /**
     * A flat list of rows, unlike the list of lists used in DoctorInfoBean and PatientInfoBean.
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
     * Status and counts of the booking reply; the sample shows RETVAL "0" next to a message text.
     */
    public static class OutFieldEntity {
        /**
         * REGAVAILABLE : 100
         * REGNUM : 0
         * RETMSG : 消息内容
         * RETVAL : 0
         * BookList : [{"BookDate":"20170907","BookNumber":10},{"BookDate":"20170908","BookNumber":100}]
         */

        private String REGAVAILABLE;
        /**
         * REGAVAILABLE and REGNUM are numeric in the sample but kept as text here, so comparing
         * them means parsing first.
         */
        private String REGNUM;
        private String RETMSG;
        private String RETVAL;
        /**
         * One entry per date, kept in the order received; nothing here sorts or merges duplicate
         * dates.
         */
        private List<BookListEntity> BookList;

        public void setREGAVAILABLE(String REGAVAILABLE) {
            this.REGAVAILABLE = REGAVAILABLE;
        }

        public void setREGNUM(String REGNUM) {
            this.REGNUM = REGNUM;
        }

        public void setRETMSG(String RETMSG) {
            this.RETMSG = RETMSG;
        }

        public void setRETVAL(String RETVAL) {
            this.RETVAL = RETVAL;
        }

        public void setBookList(List<BookListEntity> BookList) {
            this.BookList = BookList;
        }

        public String getREGAVAILABLE() {
            return REGAVAILABLE;
        }

        public String getREGNUM() {
            return REGNUM;
        }

        public String getRETMSG() {
            return RETMSG;
        }

        public String getRETVAL() {
            return RETVAL;
        }

        public List<BookListEntity> getBookList() {
            return BookList;
        }

        /**
         * BookDate is a compact eight-digit string in the sample; BookNumber is the only int field
         * in this reply.
         */
        public static class BookListEntity {
            /**
             * BookDate : 20170907
             * BookNumber : 10
             */

            private String BookDate;
            /**
             * An int, so a missing BookNumber reads as 0 rather than null.
             */
            private int BookNumber;

            public void setBookDate(String BookDate) {
                this.BookDate = BookDate;
            }

            public void setBookNumber(int BookNumber) {
                this.BookNumber = BookNumber;
            }

            public String getBookDate() {
                return BookDate;
            }

            public int getBookNumber() {
                return BookNumber;
            }
        }
    }

    /**
     * One patient row of the booking reply; all four values are Strings.
     */
    public static class OutTableEntity {
        /**
         * AGE : 22
         * NAME : 患者姓名
         * SEX : 1
         */

        private String AGE;
        private String NAME;
        /**
         * PHONE is an empty string in the sample, so an absent phone may arrive as "" rather than
         * null.
         */
        private String PHONE;
        private String SEX;

        public void setAGE(String AGE) {
            this.AGE = AGE;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getAGE() {
            return AGE;
        }

        public String getNAME() {
            return NAME;
        }

        public String getPHONE() {
            return PHONE;
        }

        public String getSEX() {
            return SEX;
        }
    }
}
