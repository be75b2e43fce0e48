/*
 * Declares only an empty nested call type with no fields, usable where a typed reply payload is
 * needed.
 */
package xxd.pj.bean;

/**
 * 确定考勤、纬度评价
 */
public class EvaluationConfirmAttendanceBusinessEvaluation {

    public static class call{
     }
}
