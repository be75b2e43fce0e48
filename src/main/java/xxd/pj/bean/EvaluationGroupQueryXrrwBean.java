/*
 * Maps a group query reply: query_team_by_class_id wraps a resultData list of groups with their
 * ids and names. BaseBiaoyangFragment.setGroupDate turns each entry into a list item.
 */
package xxd.pj.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EvaluationGroupQueryXrrwBean {

    @SerializedName("query_team_by_class_id")
    public query_team_by_class_id query_team_by_class_id;
    @SerializedName("system_returnBelong")
    public String system_returnBelong;

    /**
     * One group entry; setGroupDate wraps it in a XueshengInfoBean.
     */
    public static class ResultData {

        @SerializedName("groupName")
        public String groupName;
        @SerializedName("id")
        public String id;
        @SerializedName("zvgp_StudentGroup_id")
        public String zvgp_StudentGroup_id;
    }

    public static class query_team_by_class_id {
        @SerializedName("resultData")
        public ArrayList<ResultData> resultData;
    }
}
