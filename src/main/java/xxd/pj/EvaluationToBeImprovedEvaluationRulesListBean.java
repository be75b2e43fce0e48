/*
 * Gson model for a response holding two rule lists, under query_praise_by_type and
 * query_better_by_type, both read into the same QueryBetterByType shape, plus a top-level
 * system_returnBelong. Each rule keeps its JSON values as strings. It adds transient fields, a
 * view reference and four ResultData lists, that live only in memory.
 */
package xxd.pj;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import xxd.pj.bean.EvaluationGroupQueryXrrwBean;
import xxd.pj.bean.EvaluationStudentQuery;

public class EvaluationToBeImprovedEvaluationRulesListBean implements Serializable {
    @SerializedName("query_praise_by_type")
    public QueryBetterByType query_praise_by_type;
    @SerializedName("query_better_by_type")
    public QueryBetterByType query_better_by_type;

    @SerializedName("system_returnBelong")
    public String system_returnBelong;

    public static class QueryBetterByType {

        @SerializedName("resultData")
        public ArrayList<EvaluationToBeImprovedEvaluationRulesBean> resultData;
        @SerializedName("system_returnBelong")
        public String system_returnBelong;
    }

    public static class EvaluationToBeImprovedEvaluationRulesBean {
        @SerializedName("evaluationType")
        public String evaluationType;
        @SerializedName("score")
        public String score;
        @SerializedName("id")
        public String id;
        @SerializedName("nameNlag")
        public String nameNlag;

        @SerializedName("zvgp_DetailedInformationTableOfEvaluationRules_id")
        public String zvgp_DetailedInformationTableOfEvaluationRules_id;

        /**
         * Gson skips transient fields, so these are never read from or written to JSON. The list
         * initializers run when the bean is created through its no-arg constructor.
         */
        public transient TDSearchMeueItemChileView1 tdSearchMeueItemChileView;
        public transient ArrayList<EvaluationStudentQuery.ResultData> gerenBiaoyuangList = new ArrayList<>();
        public transient ArrayList<EvaluationStudentQuery.ResultData> gerengeijinList = new ArrayList<>();
        public transient ArrayList<EvaluationGroupQueryXrrwBean.ResultData> xiaozuBiaoyuangList = new ArrayList<>();
        public transient ArrayList<EvaluationGroupQueryXrrwBean.ResultData> xiaozugeijinList = new ArrayList<>();

        /**
         * index is also transient and stays 0 until setIndex is called.
         */
        private transient int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            // Only three fields appear here; score, evaluationType and the transient data are left
            // out.
            return "EvaluationToBeImprovedEvaluationRulesBean{" +
                    "zvgp_DetailedInformationTableOfEvaluationRules_id='" + zvgp_DetailedInformationTableOfEvaluationRules_id + '\'' +
                    ", id='" + id + '\'' +
                    ", nameNlag='" + nameNlag + '\'' +
                    '}';
        }
    }


}
