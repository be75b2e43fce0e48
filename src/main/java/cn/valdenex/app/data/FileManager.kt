/*
 * Declares FileManager as an empty class with no members.
 */
package cn.valdenex.app.data

class FileManager
