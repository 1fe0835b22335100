// Stand-in for androidx.tv.material3.Text (androidx.tv:tv-material is not served): hands on to material3's Text.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Takes fewer parameters than the library's Text; for example, textAlign, softWrap and
 * onTextLayout are missing.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
) = androidx.compose.material3.Text(
    text, modifier, color, fontSize = fontSize, fontWeight = fontWeight, overflow = overflow, maxLines = maxLines, style = style,
)
