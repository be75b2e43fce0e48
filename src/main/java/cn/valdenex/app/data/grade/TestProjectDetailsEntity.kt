/*
 * Describes one student's result for a test item, and every field may be null.
 */
package cn.valdenex.app.data.grade

data class TestProjectDetailsEntity(
    val testTime:String?,
    val testItemName:String?,
    val testTypeName:String?,
    val orderRank:Int?,
    val studentName:String?,
    /*
    * 成绩
    * */
    val testResults:String?,
    val testingUnit:String?,
    val testItemId:String?,
    val groupId:String?,
    val studentId:String?,
    val teacherId:String?,
    val id:String?
){
    /**
     * Returns the score text, or an empty string when testResults is null, so callers never get
     * null.
     */
    val result:String
    get() = testResults?:""
}
