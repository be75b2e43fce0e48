/*
 * One folder or file entry; the factories set its kind.
 */
package cn.valdenex.app.data.course

data class Course(
    val id: String,
    val kind: CourseKind,
    val name: String,
    val size: String,
    val date: String
) {
    /**
     * Keeps the text before the first space, e.g. "d t" gives "d".
     */
    val displayDate: String get() = date.split(' ').firstOrNull() ?: date

    override fun toString(): String = "Course(id='$id', kind=$kind, name='$name')"

    companion object {
        /**
         * Folders get an empty size.
         */
        fun folder(id: String, name: String, date: String): Course =
            Course(id, CourseKind.FOLDER, name, "", date)

        fun file(id: String, name: String, size: String, date: String): Course =
            Course(id, CourseKind.FILE, name, size, date)

        /**
         * Appends MB to the number as given, e.g. 1.5 gives "1.5MB".
         */
        fun bytes(value: Double): String = "${value}MB"
    }
}
