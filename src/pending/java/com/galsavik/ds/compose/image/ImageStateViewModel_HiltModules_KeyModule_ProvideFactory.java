/*
 * Supplies to Dagger the string key for ImageStateViewModel, tagged with the Hilt view-model
 * key-set qualifier. create() returns one shared factory instance, and get() delegates to
 * provide().
 */
package com.galsavik.ds.compose.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ImageStateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {

    public static final class InstanceHolder {
        private static final ImageStateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageStateViewModel_HiltModules_KeyModule_ProvideFactory();

        public static ImageStateViewModel_HiltModules_KeyModule_ProvideFactory instance() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }

    public static ImageStateViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.instance();
    }

    public static String provide() {
        // The key comes from KeyModule.provide(). checkNotNullFromProvides throws if that returns
        // null, so get() never yields null.
        return (String) Preconditions.checkNotNullFromProvides(ImageStateViewModel_HiltModules.KeyModule.provide());
    }

    @Override
    public String get() {
        return provide();
    }
}
