/*
 * Empty FileProvider subclass; all file-sharing behaviour comes from the androidx base class.
 */
package com.zalnero.base.download.file_provider;

import androidx.core.content.FileProvider;

public class FilProviderDownLoad extends FileProvider {
}
