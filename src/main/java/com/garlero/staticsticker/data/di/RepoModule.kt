/*
 * Binds the StickerContentRepo interface to StickerContentRepoImpl, which Dagger constructs;
 * @Singleton keeps one shared instance per component.
 */
package com.garlero.staticsticker.data.di

import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.garlero.staticsticker.data.repo.StickerContentRepoImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepoModule {

    @Provides
    @Singleton
    fun getStickerRepo(stickerContentRepoImpl: StickerContentRepoImpl): StickerContentRepo = stickerContentRepoImpl
}
