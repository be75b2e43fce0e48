/*
 * Unwraps the nested test-project result so callers receive the test list directly.
 */
package cn.valdenex.app.data.grade

data class ClassTestDetailsListOutput(
    val get_test_project_by_clazz_id: ClassTestResultData
) {
    /**
     * Returns null when resultData is null, although the wrapper itself is non-null.
     */
    fun toTestList(): List<ClassTestEntity>? {
        return get_test_project_by_clazz_id.resultData
    }
}
