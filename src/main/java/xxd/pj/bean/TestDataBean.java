/*
 * Carries one in-class test result row: class, course, grade, group, student and teacher names and
 * ids, the test item and its type and unit, the result as text and as a number, a ranking, a time,
 * and several string-valued evaluation fields.
 */
package xxd.pj.bean;

import java.util.Date;

/**
 * Has no constructor or methods, so every field starts null, including the Long ranking and
 * numeric result, which must be checked before unboxing.
 */
public class TestDataBean {
    /**
     * 班级名称
     */
    public String className;
    /**
     * 课程名称
     */
    public String courseName;
    /**
     * 年级id
     */
    public String gradeId;
    /**
     * 年级名称
     */
    public String gradeName;
    /**
     * 小组id
     */
    public String groupId;
    /**
     * 小组名称
     */
    public String groupName;
    /**
     * 测试项目id
     */
    public String inClassTestItemId;
    /**
     * 表现评价
     */
    public String performanceEvaluation;
    /**
     * 排名
     */
    public Long ranking;
    /**
     * 学生id
     */
    public String studentId;
    /**
     * 学生名称
     */
    public String studentName;
    /**
     * 老师id
     */
    public String teacherId;
    /**
     * 老师名称
     */
    public String teacherName;
    /**
     * 测试项目id
     */
    public String testItemId;
    /**
     * 测试项目名称
     */
    public String testItemName;
    /**
     * 测试成绩
     */
    public String testResults;
    /**
     * 成绩数字型
     */
    public Long testResultsNumericalTypeZyut;
    /**
     * 测试类型名称
     */
    public String testTypeName;
    /**
     * 单位
     */
    public String testingUnit;
    /**
     * 测试时间
     */
    public Date testTime;
    /**
     * id
     */
    public String zvgpDatasheetofinclasstestresultsId;
    /**
     * 进步跟上
     */
    public String zvgpGinv;

    /**
     * 合作意识
     */
    public String zvgpNaeq;

    /**
     * 普班对比
     */
    public String zvgpPbtk;

    /**
     * 拍错改某
     */
    public String zvgpPwgs;

    /**
     * 日常刷题
     */
    public String zvgpRosr;

    /**
     * 快速纠错
     */
    public String zvgpVbbj;

    /**
     * 笔打卡片
     */
    public String zvgpBkpx;

    /**
     *     错冲补强
     */
    public String zvgpChbz;

}
