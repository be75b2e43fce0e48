package xxd.pj;

import xxd.pj.bean.EvaluationGroupQueryXrrwBean;
import xxd.pj.bean.EvaluationStudentQuery;

/**
 * One selectable cell of the evaluation grids: a student (data) or a group (date1), the other
 * field null.
 */
public class XueshengInfoBean {

    public EvaluationStudentQuery.ResultData data;
    public EvaluationGroupQueryXrrwBean.ResultData date1;
    private boolean select = false;

    public XueshengInfoBean(EvaluationStudentQuery.ResultData data) {
        this.data = data;
    }

    public XueshengInfoBean(EvaluationGroupQueryXrrwBean.ResultData date1) {
        this.date1 = date1;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
