package com.dalvevan.surfproxy.utils;

import unnamed.GlideModuleBase;

/**
 * Declares nothing of its own. All behavior comes from GlideModuleBase.
 */
public class AppGlidModule extends GlideModuleBase {
}
