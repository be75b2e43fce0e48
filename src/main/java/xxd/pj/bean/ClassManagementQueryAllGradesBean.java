/*
 * Maps a grade query reply: the query_all_grade_info object wraps a resultData list of grade
 * entries, and system_returnBelong sits beside it at the top level. Gson binds each field by its
 * SerializedName key, and any key absent from the JSON leaves its field null.
 */
package xxd.pj.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassManagementQueryAllGradesBean {

    @SerializedName("query_all_grade_info")
    public query_all_grade_info query_all_grade_info;
    @SerializedName("system_returnBelong")
    public String system_returnBelong;

    /**
     * One grade entry, holding its ids, its section name and id, and the display names, all as
     * strings.
     */
    public class ResultData {

        @SerializedName("id")
        public String id;
        @SerializedName("zvgp_BasicInformationOfGradeReln_id")
        public String zvgp_BasicInformationOfGradeReln_id;
        @SerializedName("g_sectionName")
        public String g_sectionName;
        @SerializedName("displayName")
        public String displayName;
        @SerializedName("nameSfuw")
        public String nameSfuw;
        @SerializedName("g_zvgp_SectionInformationTable_id")
        public String g_zvgp_SectionInformationTable_id;
    }

    /**
     * Wrapper whose only field is the resultData array under the query_all_grade_info key.
     */
    public static class query_all_grade_info {
        @SerializedName("resultData")
        public ArrayList<ResultData> resultData;
    }
}
