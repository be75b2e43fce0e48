/*
 * Four plain string fields for one test project's ids, name and creation time.
 */
package xxd.pj.bean;

public class TestProjectBean {

    public String createTime;
    public String projectId;
    public String projectName;
    public String testProjectId;
}
