/*
 * Connects the auth screens to the repository. Each action method launches an IO coroutine on
 * viewModelScope and collects a repository flow. It emits a Loading result first, then re-emits
 * every result into a matching shared flow that the UI collects. Login, register and update also
 * write any returned user to the local database before re-emitting, and login sets the logged-in
 * preference when that write returns a positive value. The stored user can be read once into the
 * user LiveData or observed through the repository's LiveData, and logout calls the repository
 * before clearing the preference.
 */
package com.talnevik.charya.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnevik.charya.data.NetworkResult
import com.talnevik.charya.data.db.entities.User
import com.talnevik.charya.data.models.ApiResponse
import com.talnevik.charya.data.models.FileUpload
import com.talnevik.charya.data.models.FileUploadResponse
import com.talnevik.charya.data.repositories.UserAuthRepository
import com.talnevik.charya.utils.PreferenceUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class UserAuthViewModel @Inject constructor(
    var userAuthRepository: UserAuthRepository,
    var preferenceUtil: PreferenceUtil
) : ViewModel() {

    /**
     * These shared flows use default settings, so they have no replay and no buffer: emit suspends
     * until active collectors take the value, and results emitted while nothing collects are
     * dropped.
     */
    private val _loginFlow = MutableSharedFlow<NetworkResult<ApiResponse>>()
    val loginFlow: SharedFlow<NetworkResult<ApiResponse>> = _loginFlow.asSharedFlow()

    private val _registerFlow = MutableSharedFlow<NetworkResult<ApiResponse>>()
    val registerFlow: SharedFlow<NetworkResult<ApiResponse>> = _registerFlow.asSharedFlow()

    private val _forgotPasswordFlow = MutableSharedFlow<NetworkResult<ApiResponse>>()
    val forgotPasswordFlow: SharedFlow<NetworkResult<ApiResponse>> = _forgotPasswordFlow.asSharedFlow()

    private val _fileUploadFlow = MutableSharedFlow<NetworkResult<FileUploadResponse>>()
    val fileUploadFlow: SharedFlow<NetworkResult<FileUploadResponse>> = _fileUploadFlow.asSharedFlow()

    /**
     * Written only by getSavedUser, through postValue because the value comes from an IO coroutine
     * rather than the main thread.
     */
    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user


    fun loginUser(email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            userAuthRepository.loginUser(email, password)
                .onStart { _loginFlow.emit(NetworkResult.Loading()) }
                .onEach {
                    // Save login user Details to Db
                    it.data?.user?.let { user ->
                        // Mark the user as logged in once the row is stored
                        val insertResponse = userAuthRepository.saveUserToDB(user)
                        // The preference is set only when saveUserToDB returns more than zero; any
                        // other value leaves it unchanged, but the login result is still emitted
                        // to the UI.
                        if (insertResponse > 0) {
                            preferenceUtil.setUserLoggedIn(true)
                        }
                    }
                }
                .collect {
                    // Each result, including errors, reaches loginFlow only after the onEach
                    // database step finishes, so the user row is written before the UI sees
                    // success.
                    _loginFlow.emit(it)
                }
        }
    }

    fun registerUser(user: User, imgPath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            userAuthRepository.registerUser(user, imgPath)
                .onStart { _registerFlow.emit(NetworkResult.Loading()) }
                .onEach {
                    //Save User to Db
                    it.data?.user?.let { user ->
                        userAuthRepository.saveUserToDB(user)
                    }
                }
                .collect { _registerFlow.emit(it) }
        }
    }

    fun updateUser(user: User, imgPath: String, isImgUpdated: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            userAuthRepository.updateUser(user, imgPath, isImgUpdated)
                .onStart {
                    // Update reuses the register flow, so collectors of registerFlow also receive
                    // update Loading states and results and cannot tell the two calls apart.
                    _registerFlow.emit(NetworkResult.Loading())
                }.onEach {

                    //Save User to Db
                    it.data?.user?.let { user ->
                        userAuthRepository.saveUserToDB(user)
                    }
                }.collect { _registerFlow.emit(it) }
        }
    }

    fun forgotPassword(email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            userAuthRepository.forgotPassword(email)
                .onStart { _forgotPasswordFlow.emit(NetworkResult.Loading()) }
                .collect { _forgotPasswordFlow.emit(it) }
        }
    }

    fun fileUpload(fileUpload: FileUpload, userId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            userAuthRepository.uploadFile(fileUpload, userId)
                .onStart { _fileUploadFlow.emit(NetworkResult.Loading()) }
                .onEach {
                    // Logging only; the result passes on unchanged.
                    Log.d("TAG", "fileUpload: $it")
                }
                .collect { _fileUploadFlow.emit(it) }
        }
    }

    fun getSavedUser() {
        viewModelScope.launch(Dispatchers.IO) {
            // A one-time read, so later database changes do not reach the user LiveData, unlike
            // getLiveUser.
            val dbUser = userAuthRepository.getUser()
            _user.postValue(dbUser)
        }
    }

    fun getLiveUser(): LiveData<User> {
        // Hands back the repository's LiveData directly without launching a coroutine, so
        // observers follow whatever that LiveData publishes.
        return userAuthRepository.getLiveUser()
    }

    fun logoutUser() {
        viewModelScope.launch(Dispatchers.IO) {
            userAuthRepository.logoutUser()
            // Runs only after the repository logout returns in the same coroutine; if that call
            // throws, the logged-in preference stays true.
            preferenceUtil.setUserLoggedIn(false)
        }
    }

}
