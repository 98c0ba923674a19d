package com.belbevik.component_tv.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.core.base.BaseViewModel;

import java.util.List;

/**
 * The channels of the page and the chosen one, shared by the fragments of an activity; a
 * fragment added later still reads the current values.
 */
public class ChannelViewModel extends BaseViewModel {

    /**
     * TV and radio each keep their own list, id and entity, so switching between the two pages
     * keeps both choices.
     */
    public final MutableLiveData<List<ChannelEntity>> tvChannelsData = new MutableLiveData<>();

    public final MutableLiveData<List<ChannelEntity>> radioChannelsData = new MutableLiveData<>();

    /**
     * An Integer, so null means no channel has been chosen yet.
     */
    public final MutableLiveData<Integer> tvChannelID = new MutableLiveData<>();

    public final MutableLiveData<Integer> radioChannelID = new MutableLiveData<>();

    public final MutableLiveData<ChannelEntity> tvChannelEntity = new MutableLiveData<>();

    public final MutableLiveData<ChannelEntity> radioChannelEntity = new MutableLiveData<>();
}
