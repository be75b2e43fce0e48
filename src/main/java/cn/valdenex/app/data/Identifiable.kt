/*
 * Generic contract for types that expose an id; NamedValue implements it with String.
 */
package cn.valdenex.app.data

interface Identifiable<ID> {
    val id: ID
}
