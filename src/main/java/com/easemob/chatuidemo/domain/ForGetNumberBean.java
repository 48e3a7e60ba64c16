/*
 * Holds the reply to an account lookup by phone: Result.OutField carries the status code, the
 * message and RETACCOUNT, the account returned. Result.OutTable is typed Object because the sample
 * shows an empty JSON object there rather than a list.
 */
package com.easemob.chatuidemo.domain;

/**
 * 找回账号
 */

public class ForGetNumberBean {

    /**
     * Result : {"OutField":{"RETVAL":"0","RETMSG":"成功","RETACCOUNT":"000009"},"OutTable":{}}
     * Tag : GetAccountByPHONE
     * Message : 成功
     * Type : 1.0
     */

    private ResultEntity Result;
    /**
     * Tag, Message and Type form the envelope around Result.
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

    public static class ResultEntity {
        /**
         * OutField : {"RETVAL":"0","RETMSG":"成功","RETACCOUNT":"000009"}
         * OutTable : {}
         */

        private OutFieldEntity OutField;
        /**
         * Its runtime type depends on how the reply is parsed, so check it before any cast.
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
             * RETVAL : 0
             * RETMSG : 成功
             * RETACCOUNT : 000009
             */

            private String RETVAL;
            private String RETMSG;
            /**
             * Kept as a String, so an account such as 000009 keeps its leading zeros.
             */
            private String RETACCOUNT;

            public void setRETVAL(String RETVAL) {
                this.RETVAL = RETVAL;
            }

            public void setRETMSG(String RETMSG) {
                this.RETMSG = RETMSG;
            }

            public void setRETACCOUNT(String RETACCOUNT) {
                this.RETACCOUNT = RETACCOUNT;
            }

            public String getRETVAL() {
                return RETVAL;
            }

            public String getRETMSG() {
                return RETMSG;
            }

            public String getRETACCOUNT() {
                return RETACCOUNT;
            }
        }
    }
}
