/*
 * Hands the UI the shared rate-us trigger flow and keeps an "already rated" flag in persistent app
 * storage through the saveBoolean and readBoolean helpers.
 */
package com.garlero.apphudbuy.rateus

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixnerex.commonandroid.utils.readBoolean
import com.ixnerex.commonandroid.utils.saveBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RateUsVM @Inject constructor(
    app: Application,
    private val rateUsTrigger: RateUsTrigger
) : AndroidViewModel(app) {

    val showRateUsFlow: Flow<Boolean> = rateUsTrigger.rateUsFlow()
    private val ratedKey = "Rated"
    fun setAppRated(){
        getApplication<Application>().saveBoolean(ratedKey, true)
    }

    /**
     * Returns false until setAppRated has stored true under the same key.
     */
    fun isAppRated(): Boolean = getApplication<Application>().readBoolean(ratedKey, false)

}
