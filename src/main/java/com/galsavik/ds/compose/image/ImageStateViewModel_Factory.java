/*
 * Supplies ImageStateViewModel instances to Dagger. create() returns one shared factory that holds
 * no state, and each get() goes through newInstance(), which builds a new view model with no
 * dependencies.
 */
package com.galsavik.ds.compose.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ImageStateViewModel_Factory implements Factory<ImageStateViewModel> {

    /**
     * The holder class is loaded only when instance() is first called, so the shared factory is
     * built once, on first use.
     */
    public static final class InstanceHolder {
        private static final ImageStateViewModel_Factory INSTANCE = new ImageStateViewModel_Factory();

        public static ImageStateViewModel_Factory instance() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }

    public static ImageStateViewModel_Factory create() {
        return InstanceHolder.instance();
    }

    public static ImageStateViewModel newInstance() {
        return new ImageStateViewModel();
    }

    @Override
    public ImageStateViewModel get() {
        return newInstance();
    }
}
