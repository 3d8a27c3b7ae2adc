/*
 * Forwards each Glide configuration hook to one MyAppGlideModule instance and supplies the factory
 * that builds the app's request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import com.app.base.MyAppGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.request.GlideRequests;

/**
 * What Glide's annotation processor generates for MyAppGlideModule: Glide loads it by name, and its
 * factory makes Glide.with() return the app's GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    /**
     * Glide instantiates this class by name with a Context, so this signature must stay even
     * though the body doesn't use the argument.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * Empty set: no library modules are excluded.
     */
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference matches the factory's build parameters, so each request
        // manager Glide builds is a GlideRequests.
        return GlideRequests::new;
    }
}
