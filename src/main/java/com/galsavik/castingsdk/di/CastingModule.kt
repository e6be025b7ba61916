package com.galsavik.castingsdk.di

import com.galsavik.castingsdk.repository.CastingRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import unnamed.BooleanStorage
import unnamed.CastingPreferences
import unnamed.CastingRepository
import unnamed.VolumeControl
import unnamed.VolumeController

/**
 * The casting sdk's definitions: the repository the files screens inject, its preferences and the
 * phone's media volume. The dialogs it shows (CastingUI) are the app's, declared in its module.
 */
val castingModule = module {
    single<BooleanStorage> { CastingPreferences(androidContext()) }
    single<VolumeControl> { VolumeController(androidContext()) }
    single<CastingRepository> { CastingRepositoryImpl(androidContext(), get(), get(), get()) }
}
