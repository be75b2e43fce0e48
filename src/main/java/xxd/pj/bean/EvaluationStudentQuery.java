/*
 * Maps a student query reply: query_stu_by_class_id wraps a resultData list of students with their
 * ids, picture and full name. The fragments wrap each entry as a list item.
 */
package xxd.pj.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EvaluationStudentQuery {

    @SerializedName("query_stu_by_class_id")
    public QueryStuByClassId query_stu_by_class_id;
    @SerializedName("system_returnBelong")
    public String system_returnBelong;

    /**
     * Without an equals override, list contains and remove match entries by identity. The uploader
     * sends id as stuId and fullName as stuName.
     */
    public static class ResultData {

        @SerializedName("id")
        public String id;
        @SerializedName("zvgp_StudentInformationSheet_id")
        public String zvgp_StudentInformationSheet_id;
        @SerializedName("pictureLogo")
        public String pictureLogo;
        @SerializedName("fullName")
        public String fullName;
    }

    public static class QueryStuByClassId {
        @SerializedName("resultData")
        public ArrayList<ResultData> resultData;
    }
}
