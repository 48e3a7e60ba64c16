/*
 * Holds a doctor-profile reply: Result.OutField has the status code and message, and
 * Result.OutTable is a list of lists whose rows describe doctors. Each row carries account, age,
 * description, experience, hospital, job, picture, skills and username, plus TIMES, a per-weekday
 * list of morning and afternoon slot strings. OutTableEntity and TIMESEntity implement
 * Serializable, so a doctor row can be serialized together with its schedule. Every value is kept
 * as the text received; nothing here parses or validates it.
 */
package com.easemob.chatuidemo.domain;

import java.io.Serializable;
import java.util.List;

public class DoctorInfoBean implements Serializable {

    /**
     * Message : SUCCESS
     * Result : {"OutField":{"RETMSG":"成功","RETVAL":"0"},"OutTable":[[{"ACCOUNT":"00000001","AGE":"28","DESC":"擅长中西医结合治疗各种肿瘤的早期诊断及术后放化疗的综合治疗，尤其精于乳腺癌、宫颈癌以及消化道早癌及癌前病变的综合治疗","EXPERIENCE":"副主任医师","JOB":"副主任医师","PIC":"","SKILLED":"高血压","TIMES":[{"am":"ooo","pm":"ooo","week":"周一"},{"am":"xxx","pm":"xxx","week":"周二"},{"am":"xxx","pm":"xxx","week":"周三"},{"am":"xxx","pm":"xxx","week":"周四"},{"am":"xxx","pm":"xxx","week":"周五"},{"am":"---","pm":"---","week":"周六"},{"am":"---","pm":"---","week":"周日"}]}]]}
     * Tag : GetSTTDocInfo
     * Type : 1.0
     */

    private String Message;
    /**
     * Message, Tag and Type form the envelope; the doctor data is reached only through Result.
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
     * Pairs the status in OutField with the doctor tables in OutTable.
     */
    public static class ResultEntity {
        /**
         * OutField : {"RETMSG":"成功","RETVAL":"0"}
         * OutTable : [[{"ACCOUNT":"00000001","AGE":"28","DESC":"擅长中西医结合治疗各种肿瘤的早期诊断及术后放化疗的综合治疗，尤其精于乳腺癌、宫颈癌以及消化道早癌及癌前病变的综合治疗","EXPERIENCE":"副主任医师","JOB":"副主任医师","PIC":"","SKILLED":"高血压","TIMES":[{"am":"ooo","pm":"ooo","week":"周一"},{"am":"xxx","pm":"xxx","week":"周二"},{"am":"xxx","pm":"xxx","week":"周三"},{"am":"xxx","pm":"xxx","week":"周四"},{"am":"xxx","pm":"xxx","week":"周五"},{"am":"---","pm":"---","week":"周六"},{"am":"---","pm":"---","week":"周日"}]}]]
         */

        private OutFieldEntity OutField;
        /**
         * Outer list of tables, inner list of rows; in the sample the single doctor sits at
         * get(0).get(0), and an empty list at either level has no row to read.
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

        /**
         * Status pair of the reply, both kept as text.
         */
        public static class OutFieldEntity {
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
         * One doctor; fields missing from a reply stay null.
         */
        public static class OutTableEntity implements Serializable {
            /**
             * ACCOUNT : 00000001
             * AGE : 28
             * DESC : 擅长中西医结合治疗各种肿瘤的早期诊断及术后放化疗的综合治疗，尤其精于乳腺癌、宫颈癌以及消化道早癌及癌前病变的综合治疗
             * EXPERIENCE : 副主任医师
             * JOB : 副主任医师
             * PIC :
             * SKILLED : 高血压
             * TIMES : [{"am":"ooo","pm":"ooo","week":"周一"},{"am":"xxx","pm":"xxx","week":"周二"},{"am":"xxx","pm":"xxx","week":"周三"},{"am":"xxx","pm":"xxx","week":"周四"},{"am":"xxx","pm":"xxx","week":"周五"},{"am":"---","pm":"---","week":"周六"},{"am":"---","pm":"---","week":"周日"}]
             */

            private String ACCOUNT;
            private String AGE;
            private String DESC;
            private String EXPERIENCE;
            /**
             * HOSPITAL and USERNAME are not among the sample keys, so they stay null unless a
             * reply supplies them or a caller sets them.
             */
            private String HOSPITAL;
            private String JOB;
            /**
             * PIC is an empty string in the sample, so a missing picture may arrive as "" rather
             * than null.
             */
            private String PIC;
            private String SKILLED;
            private String USERNAME;
            /**
             * In the sample there is one entry per weekday, starting with 周一, each holding
             * separate am and pm strings; the list keeps the order received and nothing sorts it.
             */
            private List<TIMESEntity> TIMES;

            public void setACCOUNT(String ACCOUNT) {
                this.ACCOUNT = ACCOUNT;
            }

            public void setAGE(String AGE) {
                this.AGE = AGE;
            }

            public void setDESC(String DESC) {
                this.DESC = DESC;
            }

            public void setEXPERIENCE(String EXPERIENCE) {
                this.EXPERIENCE = EXPERIENCE;
            }

            public void setHOSPITAL(String HOSPITAL) {
                this.HOSPITAL = HOSPITAL;
            }

            public void setJOB(String JOB) {
                this.JOB = JOB;
            }

            public void setPIC(String PIC) {
                this.PIC = PIC;
            }

            public void setSKILLED(String SKILLED) {
                this.SKILLED = SKILLED;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public void setTIMES(List<TIMESEntity> TIMES) {
                this.TIMES = TIMES;
            }

            public String getACCOUNT() {
                return ACCOUNT;
            }

            public String getAGE() {
                return AGE;
            }

            public String getDESC() {
                return DESC;
            }

            public String getEXPERIENCE() {
                return EXPERIENCE;
            }

            public String getHOSPITAL() {
                return HOSPITAL;
            }

            public String getJOB() {
                return JOB;
            }

            public String getPIC() {
                return PIC;
            }

            public String getSKILLED() {
                return SKILLED;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public List<TIMESEntity> getTIMES() {
                return TIMES;
            }

            /**
             * One weekday's slots; am and pm are kept exactly as received.
             */
            public static class TIMESEntity implements Serializable {
                /**
                 * am : ooo
                 * pm : ooo
                 * week : 周一
                 */

                private String am;
                private String pm;
                /**
                 * week holds the day label as text, such as 周一, so finding a day means comparing
                 * strings rather than indexing by number.
                 */
                private String week;

                public void setAm(String am) {
                    this.am = am;
                }

                public void setPm(String pm) {
                    this.pm = pm;
                }

                public void setWeek(String week) {
                    this.week = week;
                }

                public String getAm() {
                    return am;
                }

                public String getPm() {
                    return pm;
                }

                public String getWeek() {
                    return week;
                }
            }
        }
    }
}
