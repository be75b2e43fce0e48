/*
 * Builds lazy vertical grids of StudentsSelectItem cells for picking students, in three overloads.
 * A base overload wraps LazyVerticalGrid with shared default columns and padding, and two others
 * fill it: one with a flat list, one with named sections of any type. The grid stores no selection
 * of its own. A cell shows as selected only while its student is in the selectedStudents list
 * passed in, so the caller must supply an updated list to see a change.
 */
package cn.valdenex.app.ui.course

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.valdenex.app.data.grade.Student

/**
 * Base overload where the caller writes the grid content; both list-based overloads below build on
 * it.
 */
@Composable
fun StudentsSelectGrid(
    modifier: Modifier = Modifier,
    columns: GridCells = StudentsSelectGridDefaults.columns,
    contentPadding: PaddingValues = StudentsSelectGridDefaults.contentPadding,
    content: LazyGridScope.() -> Unit
) {
    // Passes columns and modifier by position, and contentPadding and content by name.
    LazyVerticalGrid(columns, modifier, contentPadding = contentPadding, content = content)
}

/**
 * Flat grid with no headers. A student shows as selected when it is found in selectedStudents,
 * which compares with Student's equals. onClick is passed on to each item unchanged.
 */
@Composable
fun StudentsSelectGrid(
    students: List<Student>,
    selectedStudents: List<Student>,
    modifier: Modifier = Modifier,
    columns: GridCells = StudentsSelectGridDefaults.columns,
    contentPadding: PaddingValues = StudentsSelectGridDefaults.contentPadding,
    textColor: Color = Color.Unspecified,
    onClick: (Student, isSelectChanged: Boolean) -> Unit = { _, _ -> }
) {
    StudentsSelectGrid(modifier, columns, contentPadding) {
        items(students) { student ->
            StudentsSelectItem(
                student,
                textColor = textColor,
                selected = selectedStudents.contains(student),
                onClick = onClick
            )
        }
    }
}

/**
 * Generic over Section, so any grouping type works; the grid reads a section only through
 * sectionName and sectionStudents.
 */
@Composable
fun <Section> StudentsSelectGrid(
    sections: List<Section>,
    selectedStudents: List<Student>,
    sectionName: (Section) -> String,
    sectionStudents: (Section) -> List<Student>,
    modifier: Modifier = Modifier,
    columns: GridCells = StudentsSelectGridDefaults.columns,
    contentPadding: PaddingValues = StudentsSelectGridDefaults.contentPadding,
    textColor: Color = Color.Unspecified,
    onCheckedChange: (Student, isSelectChanged: Boolean) -> Unit = { _, _ -> }
) {
    StudentsSelectGrid(modifier, columns, contentPadding) {
        // Sections come out in list order, each as a header row followed by its students; a
        // section with no students still shows its header.
        sections.forEach { section ->
            // Section header takes the whole row
            item(span = { GridItemSpan(maxLineSpan) }) {
                Text(sectionName(section))
            }
            // Selection lookup and callback forwarding work as in the flat overload, with
            // onCheckedChange passed as each item's onClick.
            items(sectionStudents(section)) { student ->
                StudentsSelectItem(
                    student,
                    textColor = textColor,
                    selected = selectedStudents.contains(student),
                    onClick = onCheckedChange
                )
            }
        }
    }
}
