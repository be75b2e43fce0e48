/*
 * Holds one menu entry: its label, its list position and the child view that TDSearchMeueItemView
 * creates for it, plus either a rule bean or attendance data as payload. The two chained setters
 * return the same bean so it can be built in one expression.
 */
package xxd.pj;

import java.io.Serializable;

import xxd.pj.bean.EvaluationAttendanceLatitudeQuery;

public class SearchItemBean implements Serializable {

    public String text;//需要展示的名称
    public TDSearchMeueItemChileView1 tdSearchMeueItemChileView;//view 对象
    /**
     * TDSearchMeueItemView.initUI sets this to the entry's list position and compares it there
     * with the selected index.
     */
    private int index;
    public EvaluationToBeImprovedEvaluationRulesListBean.EvaluationToBeImprovedEvaluationRulesBean date;
    public  EvaluationAttendanceLatitudeQuery.ResultData kaoqiandate;

    public SearchItemBean(String text) {
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public SearchItemBean setDate(EvaluationToBeImprovedEvaluationRulesListBean.EvaluationToBeImprovedEvaluationRulesBean bean) {
        this.date = bean;
        return this;
    }


    public SearchItemBean setKaoqinDate(EvaluationAttendanceLatitudeQuery.ResultData bean) {
        this.kaoqiandate = bean;
        return this;
    }

    @Override
    public String toString() {
        return "SearchItemBean{" +
                "text='" + text + '\'' +
                ", tdSearchMeueItemChileView=" + tdSearchMeueItemChileView +
                ", index=" + index +
                ", date=" + date +
                ", kaoqiandate=" + kaoqiandate +
                '}';
    }
}
