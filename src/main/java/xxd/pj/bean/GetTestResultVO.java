/*
 * Splits students into two lists, those with a test result and those without.
 */
package xxd.pj.bean;

import java.util.List;

public class GetTestResultVO {
    public List<StudentVO> studentHasTestVOS;

    public List<StudentVO> studentNotTestVOS;
}
