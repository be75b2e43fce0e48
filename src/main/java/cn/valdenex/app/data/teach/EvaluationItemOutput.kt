/*
 * Declares conversion of a parsed evaluation response into EvaluationItem values.
 */
package cn.valdenex.app.data.teach

interface EvaluationItemOutput {
    fun toData(): List<EvaluationItem>
}
