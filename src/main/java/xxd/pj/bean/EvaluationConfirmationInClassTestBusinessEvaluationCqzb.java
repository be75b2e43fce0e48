/*
 * Request body for confirming an evaluation: GeRen_BiaoyangFragment fills the ids, score and type
 * fields, adds one stu per chosen student, and serializes the object with Gson into the upload
 * request. The nested call type is the payload type of that request's BaseResponse. The stu and
 * GroupArray constructors take their two values in id, name order.
 */
package xxd.pj.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**确定能课用测评业务评价
 */
public   class EvaluationConfirmationInClassTestBusinessEvaluationCqzb {

    @SerializedName("classId")
    public String classId;
    @SerializedName("courseId")
    public String courseId;
    @SerializedName("teachingId")
    public String teachingId;
    @SerializedName("evaluationId")
    public String evaluationId;
    @SerializedName("score")
    public String score;
    @SerializedName("evaluationType")
    public String evaluationType;
    @SerializedName("evaluationAttribute")
    public String evaluationAttribute;
    /**
     * Not set by GeRen_BiaoyangFragment, so it stays null there, and Gson by default leaves null
     * fields out of the JSON.
     */
    @SerializedName("attendanceId")
    public String attendanceId;
    @SerializedName("stuArray")
    public ArrayList<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.stu> stuArray;
    @SerializedName("groupArray")
    public ArrayList<GroupArray> groupArray;

    /**
     * One chosen student; uploader builds it from a student entry's id and fullName.
     */
    public static class stu {

        @SerializedName("stuId")
        public String stuId;
        @SerializedName("stuName")
        public String stuName;

        public stu(String stuId, String stuName) {
            this.stuId = stuId;
            this.stuName = stuName;
        }
    }

    /**
     * One group, given its id and name in that order.
     */
    public static class GroupArray {

        @SerializedName("groupId")
        public String groupId;
        @SerializedName("groupName")
        public String groupName;

        public GroupArray(String group_id, String group_name) {
            this.groupId = group_id;
            this.groupName = group_name;
        }
    }

    /**
     * Empty payload type for the upload reply; onSuccess does not read it.
     */
    public static class call{
      }
}
