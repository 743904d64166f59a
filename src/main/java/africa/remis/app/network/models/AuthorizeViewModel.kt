/*
 * Reports through authorizedLiveData whether the stored user's token is still valid. isAuthorized
 * starts a coroutine in viewModelScope, loads the user from the DataManager passed in, and posts
 * one Boolean per call, so callers must observe authorizedLiveData to get the answer.
 */
package africa.remis.app.network.models

import africa.remis.app.store.DataManager
import africa.remis.app.store.models.User
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Date

class AuthorizeViewModel(app: Application) : AndroidViewModel(app) {
    private var dataManager: DataManager? = null
    val authorizedLiveData = MutableLiveData<Boolean>()
    fun isAuthorized(dataManager: DataManager) {
        viewModelScope.launch {
            try {
                var user = User.getUser(dataManager)
                // A null user makes !! throw, and the catch below turns that into false, as it
                // does a missing expiry.
                user!!.tokenExpiry?.let {
                    // An expiry equal to the current instant still counts as authorized.
                    if(it >= Date()){
                        authorizedLiveData.postValue(true)
                    }else{
                        authorizedLiveData.postValue(false)
                    }
                } ?: run {
                    authorizedLiveData.postValue(false)
                }
            }catch (e: Exception){
                e.printStackTrace()
                authorizedLiveData.postValue(false)
            }
        }
    }
}
