/*
 * Subclasses the AndroidX FileProvider without adding any behaviour of its own.
 */
package com.talveno.mall.common.boxing;

import androidx.core.content.FileProvider;

public class BoxingFileProvider extends FileProvider {
}
