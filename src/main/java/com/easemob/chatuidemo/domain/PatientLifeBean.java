/*
 * Holds a parsed service reply made of Message, Tag and Type strings and a Result. The Result's
 * OutField carries five strings: a return value, a return message, a return type, and food and
 * sport plan texts. Objects are filled either through the setters or by a name-based JSON mapper.
 * With Gson, the field names, not the getter names, decide which JSON key fills each field, so
 * renaming a capitalised field breaks the mapping.
 */
package com.easemob.chatuidemo.domain;

public class PatientLifeBean {

    private String Message;

    /**
     * Null when the reply has no Result object, so callers must check it before calling
     * getOutField.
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

    public static class ResultEntity {

        /**
         * Null when the Result carries no OutField object.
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
             * Every value, plans included, is kept as raw text, and nothing is parsed or validated
             * here.
             */
            private String FOOD_PLAN;
            private String RETMSG;
            private String RETVAL;
            private String RET_STYPE;
            private String SPORT_PLAN;

            public void setFOOD_PLAN(String FOOD_PLAN) {
                this.FOOD_PLAN = FOOD_PLAN;
            }

            public void setRETMSG(String RETMSG) {
                this.RETMSG = RETMSG;
            }

            public void setRETVAL(String RETVAL) {
                this.RETVAL = RETVAL;
            }

            public void setRET_STYPE(String RET_STYPE) {
                this.RET_STYPE = RET_STYPE;
            }

            public void setSPORT_PLAN(String SPORT_PLAN) {
                this.SPORT_PLAN = SPORT_PLAN;
            }

            public String getFOOD_PLAN() {
                return FOOD_PLAN;
            }

            public String getRETMSG() {
                return RETMSG;
            }

            public String getRETVAL() {
                return RETVAL;
            }

            public String getRET_STYPE() {
                return RET_STYPE;
            }

            public String getSPORT_PLAN() {
                return SPORT_PLAN;
            }
        }
    }
}
