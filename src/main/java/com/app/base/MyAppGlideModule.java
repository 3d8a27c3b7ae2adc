package com.app.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * APP 全局的 Glide 模块，使用 Glide 的默认配置
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

}
