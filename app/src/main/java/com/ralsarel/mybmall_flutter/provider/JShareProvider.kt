/*
 * Subclasses FileProvider without adding anything, so it behaves exactly like FileProvider under
 * its own class name.
 */
package com.ralsarel.mybmall_flutter.provider

import androidx.core.content.FileProvider

class JShareProvider:FileProvider() {
}
