/*
 * Glide model loader for AudioCoverModel. buildLoadData pairs a new AudioCoverKey with an
 * AudioCoverFetcher that wraps the requested model, and the nested Factory gives Glide a new
 * loader each time it asks for one.
 */
package com.galsavik.coresdk.service;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import unnamed.AudioCoverKey;
import unnamed.AudioCoverLoadData;
import unnamed.AudioCoverModel;
import unnamed.Options;

public class AudioCoverLoader implements ModelLoader<AudioCoverModel, InputStream> {
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(AudioCoverModel model, int width, int height, Options options) {
        // A new key object is created on every call, and width, height and options are not used in
        // building it.
        AudioCoverKey signature = new AudioCoverKey();
        // The fetcher receives the model itself, so loading the stream is left entirely to
        // AudioCoverFetcher.
        AudioCoverFetcher f = new AudioCoverFetcher(model);
        return new AudioCoverLoadData(signature, f);
    }

    @Override
    public boolean handles(AudioCoverModel model) {
        return false;
    }

    public static class Factory implements ModelLoaderFactory<AudioCoverModel, InputStream> {

        @Override
        public ModelLoader<AudioCoverModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The loader holds no state, so the factory ignores multiFactory and returns a plain
            // new instance.
            return new AudioCoverLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
