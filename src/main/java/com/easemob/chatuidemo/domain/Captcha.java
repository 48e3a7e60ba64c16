/*
 * Models the picture-captcha reply: Message, Tag and Type wrap a Result whose OutField holds the
 * status code, message and SEESSIONID. Result declares no OutTable field, so the empty OutTable
 * array shown in the sample is not kept.
 */
package com.easemob.chatuidemo.domain;

/**
 * 获取图片验证码-------请求实体类
 */
public class Captcha {

    /**
     * Message : 成功
     * Result : {"OutField":{"RETMSG":"成功","RETVAL":"0","SEESSIONID":0},"OutTable":[]}
     * Tag : GetValidatePictrue
     * Type : 1.0
     */

    private String Message;
    /**
     * All reply content sits in Result; the other three fields are the envelope around it.
     */
    private ResultEntity Result;
    private String Tag;
    private String Type;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResult(ResultEntity Result) {
        this.Result = Result;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getMessage() {
        return Message;
    }

    public ResultEntity getResult() {
        return Result;
    }

    public String getTag() {
        return Tag;
    }

    public String getType() {
        return Type;
    }

    /**
     * Carries only OutField; there are no table rows to read in this reply.
     */
    public static class ResultEntity {
        /**
         * OutField : {"RETMSG":"成功","RETVAL":"0","SEESSIONID":0}
         * OutTable : []
         */

        private OutFieldEntity OutField;

        public void setOutField(OutFieldEntity OutField) {
            this.OutField = OutField;
        }

        public OutFieldEntity getOutField() {
            return OutField;
        }

        public static class OutFieldEntity {
            /**
             * RETMSG : 成功
             * RETVAL : 0
             * SEESSIONID : 0
             */

            private String RETMSG;
            private String RETVAL;
            /**
             * Spelled as the key appears in the sample; it is a String though the sample gives the
             * bare number 0, so callers must compare it as text.
             */
            private String SEESSIONID;

            public void setRETMSG(String RETMSG) {
                this.RETMSG = RETMSG;
            }

            public void setRETVAL(String RETVAL) {
                this.RETVAL = RETVAL;
            }

            public void setSEESSIONID(String SEESSIONID) {
                this.SEESSIONID = SEESSIONID;
            }

            public String getRETMSG() {
                return RETMSG;
            }

            public String getRETVAL() {
                return RETVAL;
            }

            public String getSEESSIONID() {
                return SEESSIONID;
            }
        }

    }
}
