/*
 * Extends FileProvider unchanged, giving the app its own provider class to declare.
 */
package com.solnevel.android.core.app;

import androidx.core.content.FileProvider;

public class CacheFileProvider extends FileProvider {}
