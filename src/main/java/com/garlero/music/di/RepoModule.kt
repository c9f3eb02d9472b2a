/*
 * Dagger bindings that expose MusicRepoImpl as IxnerexMusicRepo and AppleRepoRepoImpl as
 * AppleMusicRepo.
 */
package com.garlero.music.di

import com.garlero.music.core.AppleMusicRepo
import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.data.AppleRepoRepoImpl
import com.garlero.music.data.MusicRepoImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepoModule {

    @Provides
    @Singleton
    fun getMusicRepo(musicRepoImpl: MusicRepoImpl): IxnerexMusicRepo {
        return musicRepoImpl
    }

    @Provides
    @Singleton
    fun getAppleMusicRepo(musicRepoImpl: AppleRepoRepoImpl): AppleMusicRepo {
        return musicRepoImpl
    }
}
