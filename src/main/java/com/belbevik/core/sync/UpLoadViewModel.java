/*
 * Gives screens upload calls that return LiveData. Each method points the shared UpLoadRepository
 * at a base URL and starts the upload into an inner holder. It then registers a forever observer
 * that forwards every value, null included, to the result holder it returns. All four holders
 * allow null, which the repository posts on failure.
 */
package com.belbevik.core.sync;

import androidx.lifecycle.Observer;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiConstance;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;

public class UpLoadViewModel extends BaseViewModel {
    /**
     * Inner holders are fed by the repository; screens observe the result holders the methods
     * return.
     */
    public UnPeekLiveData<UpLoadMediaBody> upLoadVideoLiveData = new UnPeekLiveData.Builder<UpLoadMediaBody>().setAllowNullValue(true).create();
    public UnPeekLiveData<UpLoadMediaBody> upLoadVideoResultLiveData = new UnPeekLiveData.Builder<UpLoadMediaBody>().setAllowNullValue(true).create();
    public UnPeekLiveData<ArrayList<UpLoadMediaBody>> upLoadMediasResultLiveData = new UnPeekLiveData.Builder<ArrayList<UpLoadMediaBody>>().setAllowNullValue(true).create();
    public UnPeekLiveData<ArrayList<UpLoadMediaBody>> upLoadMediasLiveData = new UnPeekLiveData.Builder<ArrayList<UpLoadMediaBody>>().setAllowNullValue(true).create();

    public UnPeekLiveData<UpLoadMediaBody> upLoadVideo(String videoPath) {
        // The overloads without a base URL reset the repository to the default, so a URL set by an
        // earlier call does not carry over.
        UpLoadRepository.instance().setBaseUrl(ApiConstance.API_UPLOAD_URL);
        UpLoadRepository.instance().upLoadVideo(videoPath, upLoadVideoLiveData);
        upLoadVideoLiveData.observeForever(new Observer<UpLoadMediaBody>() {
            @Override
            public void onChanged(UpLoadMediaBody uploadVideoBean) {
                upLoadVideoResultLiveData.postValue(uploadVideoBean);
            }
        });
        return upLoadVideoResultLiveData;
    }

    public UnPeekLiveData<ArrayList<UpLoadMediaBody>> upLoadMedias(ArrayList<UpLoadMediaBody> oldMedias) {
        UpLoadRepository.instance().setBaseUrl(ApiConstance.API_UPLOAD_URL);
        UpLoadRepository.instance().upLoadMedias(oldMedias, upLoadMediasLiveData);
        upLoadMediasLiveData.observeForever(upLoadData -> {
            upLoadMediasResultLiveData.postValue(upLoadData);
        });
        return upLoadMediasResultLiveData;
    }

    public UnPeekLiveData<ArrayList<UpLoadMediaBody>> upLoadMedias(String baseUrl, ArrayList<UpLoadMediaBody> oldMedias) {
        // The base URL is stored on the shared repository, which builds the upload requests from it.
        UpLoadRepository.instance().setBaseUrl(baseUrl);
        UpLoadRepository.instance().upLoadMedias(oldMedias, upLoadMediasLiveData);
        upLoadMediasLiveData.observeForever(upLoadData -> {
            upLoadMediasResultLiveData.postValue(upLoadData);
        });
        return upLoadMediasResultLiveData;

    }

    /**
     * Same forwarding as the default-URL upLoadVideo, with the repository's base URL set to the
     * argument first.
     */
    public UnPeekLiveData<UpLoadMediaBody> upLoadVideo(String baseUrl, String videoPath) {
        UpLoadRepository.instance().setBaseUrl(baseUrl);
        UpLoadRepository.instance().upLoadVideo(videoPath, upLoadVideoLiveData);
        upLoadVideoLiveData.observeForever(new Observer<UpLoadMediaBody>() {
            @Override
            public void onChanged(UpLoadMediaBody uploadVideoBean) {
                upLoadVideoResultLiveData.postValue(uploadVideoBean);
            }
        });
        return upLoadVideoResultLiveData;
    }
}
