package com.dalvevan.surfproxy.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares nothing of its own. All behavior comes from AppGlideModule.
 */
@GlideModule
public class AppGlidModule extends AppGlideModule {
}
