/*
 * Shows a 16dp check icon inside a box that toggles when tapped. The caller owns the state: a tap
 * hands the new value to onSelect, and the icon changes only once the caller passes it back as
 * selected.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import cn.valdenex.app.android.R

@Composable
fun CheckButton(
    selected: Boolean,
    onSelect: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier.toggleable(selected, role = Role.Checkbox, onValueChange = onSelect),
        contentAlignment = Alignment.TopStart
    ) {
        // The image gets no content description because the toggleable box already reports the
        // checkbox role and its checked state.
        Image(
            painter = painterResource(
                if (selected) R.drawable.ic_app_check_checked
                else R.drawable.ic_app_check_unchecked
            ),
            null,
            modifier = Modifier.size(16.dp),
        )
    }
}
