/*
 * Subclasses the androidx FileProvider unchanged, inheriting all its file-URI sharing.
 */
package com.talvenor.callshow.provider;

import androidx.core.content.FileProvider;

public class CoolShowFileProvider extends FileProvider {
}
