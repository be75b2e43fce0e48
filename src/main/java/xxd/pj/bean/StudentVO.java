/*
 * One student's id and name with a test result, held as display text, as a Long and as an Integer.
 */
package xxd.pj.bean;

public class StudentVO {
    public String stuId;
    public String stuName;
    public String testResultStr;

    public Long testResult;
    public Integer testResultsNum;

    /**
     * Sets only the three strings; testResult and testResultsNum stay null until assigned.
     */
    public StudentVO(String stuId, String stuName, String testResultStr) {
        this.stuId = stuId;
        this.stuName = stuName;
        this.testResultStr = testResultStr;
    }
}
