/*
 * Maps a test item query reply: get_test_project_info_by_grade_id wraps a resultData list of
 * in-class test items with name, type and result unit. system_returnBelong sits beside it at the
 * top level.
 */
package xxd.pj.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestTestItemInformationQuery {

    @SerializedName("get_test_project_info_by_grade_id")
    public GetTestProjectInfoByGradeId get_test_project_info_by_grade_id;
    @SerializedName("system_returnBelong")
    public String system_returnBelong;

    /**
     * One test item, with its ids, name, test type and the unit its results use.
     */
    public class ResultData {

        @SerializedName("id")
        public String id;
        @SerializedName("testItemName")
        public String testItemName;
        @SerializedName("zvgp_InClassTestItemInformationTable_id")
        public String zvgp_InClassTestItemInformationTable_id;
        @SerializedName("testType")
        public String testType;
        @SerializedName("resultUnit")
        public String resultUnit;
    }

    /**
     * Wrapper whose only field is the resultData array under the get_test_project_info_by_grade_id
     * key.
     */
    public static class GetTestProjectInfoByGradeId {
        @SerializedName("resultData")
        public ArrayList<ResultData> resultData;
    }
}
