/*
 * Maps an attendance query reply: query_attendance_list wraps a resultData list of evaluation
 * entries with name, type and score. Each entry also carries a kaoqinList of student entries that
 * is not bound to any annotated key.
 */
package xxd.pj.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EvaluationAttendanceLatitudeQuery {

    @SerializedName("query_attendance_list")
    public query_attendance_list query_attendance_list;
    @SerializedName("system_returnBelong")
    public String system_returnBelong;

    public static class ResultData {

        @SerializedName("evaluationName")
        public String evaluationName;
        @SerializedName("id")
        public String id;
        /**
         * The field name differs from its key: it receives the value of
         * zvgp_StudentAttendanceLatitudeInformationTable_id.
         */
        @SerializedName("zvgp_StudentAttendanceLatitudeInformationTable_id")
        public String zvgp_StudentInformationSheet_id;
        @SerializedName("evaluationType")
        public String evaluationType;
        @SerializedName("evaluationScore")
        public String evaluationScore;

        /**
         * Starts as an empty list and holds student entries of the EvaluationStudentQuery type.
         */
        public ArrayList<EvaluationStudentQuery.ResultData> kaoqinList=new ArrayList<>();
    }

    public static class query_attendance_list {
        @SerializedName("resultData")
        public ArrayList<ResultData> resultData;
    }
}
