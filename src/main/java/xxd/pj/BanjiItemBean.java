package xxd.pj;

import xxd.pj.bean.ClassManagementQueryAllGradesBean;

/**
 * One grade tab of TestBanjiMenuView1: the grade row, its tab view and its place in the row.
 */
public class BanjiItemBean {

    private final ClassManagementQueryAllGradesBean.ResultData temp;
    public TestBanjiView3 tdSearchMeueItemChileView;
    private int index;

    public BanjiItemBean(ClassManagementQueryAllGradesBean.ResultData temp) {
        this.temp = temp;
    }

    public ClassManagementQueryAllGradesBean.ResultData getTemp() {
        return temp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
