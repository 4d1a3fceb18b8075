/*
 * Wraps a chosen position and its list in a LiveData result: a loading state is posted first,
 * then, 200 ms later, a success carrying both values.
 */
package com.talnevik.charya.ui.fragments.media.listing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnevik.charya.data.NetworkResult
import com.talnevik.charya.data.db.entities.SocialImgEntity
import com.talnevik.charya.data.models.DetailsData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SocialMediaDetailsViewModel @Inject constructor() : ViewModel() {

    private val _socialMedia = MutableLiveData<NetworkResult<DetailsData>>()
    /**
     * This is the same object as the private field, so observers see every value posted there.
     */
    var socialMediaData: MutableLiveData<NetworkResult<DetailsData>> = _socialMedia

    fun updateListData(position: Int, socialMediaList: MutableList<SocialImgEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this coroutine runs on the IO dispatcher, not the main
            // thread.
            _socialMedia.postValue(NetworkResult.Loading())
            delay(200)
            _socialMedia.postValue(NetworkResult.Success(data = DetailsData(position, socialMediaList)))
        }
    }

}
