// Stand-in for androidx.tv.material3.MaterialTheme (androidx.tv:tv-material is not served): hands on to material3's.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme as M3Theme

object MaterialTheme {
    val typography @Composable get() = M3Theme.typography
}
