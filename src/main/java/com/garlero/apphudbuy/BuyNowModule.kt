/*
 * Binds the converter and wrapper interfaces to their implementations as singletons. Dagger must
 * be able to build each Impl parameter, through an injectable constructor or another binding, for
 * these bindings to resolve.
 */
package com.garlero.apphudbuy

import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper
import com.garlero.apphudbuy.apphudwrapper.impl.ApphudWrapperImpl
import com.garlero.apphudbuy.domain.converter.ApphudPaywalltoPayWallDataConverter
import com.garlero.apphudbuy.domain.converter.impl.ApphudPaywalltoPaywallDataConverterImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BuyNowModule {

    @Singleton
    @Provides
    fun getConverter(google: ApphudPaywalltoPaywallDataConverterImpl): ApphudPaywalltoPayWallDataConverter {
        return google
    }

    @Singleton
    @Provides
    fun getWrapper(google: ApphudWrapperImpl): ApphudWrapper {
        return google
    }
}
