/*
 * Holds a parsed reply with top-level Message, Tag and Type strings and a Result. The Result
 * carries OutTable as a list of lists of rows, and each row has DATE, DAY and VAL strings.
 */
package com.easemob.chatuidemo.domain;

import java.util.List;

public class SugerInfoBean {

    private String Message;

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
         * There are two list levels, so the first row of the first list is
         * getOutTable().get(0).get(0). An absent OutTable is null there, and an empty one throws
         * on get(0).
         */
        private List<List<OutTableEntity>> OutTable;

        public void setOutTable(List<List<OutTableEntity>> OutTable) {
            this.OutTable = OutTable;
        }

        public List<List<OutTableEntity>> getOutTable() {
            return OutTable;
        }

        public static class OutTableEntity {
            private String DATE;
            private String DAY;
            /**
             * VAL is text, so callers must parse it before using it as a number.
             */
            private String VAL;

            public void setDATE(String DATE) {
                this.DATE = DATE;
            }

            public void setDAY(String DAY) {
                this.DAY = DAY;
            }

            public void setVAL(String VAL) {
                this.VAL = VAL;
            }

            public String getDATE() {
                return DATE;
            }

            public String getDAY() {
                return DAY;
            }

            public String getVAL() {
                return VAL;
            }
        }
    }
}
