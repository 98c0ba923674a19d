/*
 * Multi-type adapter for the live release list: getItemType reads each item's CommonNewsItemType
 * and returns it as the view type, except that 30 becomes 3 so ads reach LiveReleaseADProvider.
 * The constructor registers the content, money and ad providers and the edit, delete and volume
 * child click ids.
 */
package com.belbevik.component_live.live.components;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.belbevik.component_live.R;
import com.belbevik.core.common.adapter.CommonNewsDelegate;

import java.util.List;

public class LiveReleaseAdapter extends BaseProviderMultiAdapter {
    @Override
    protected int getItemType(@NonNull List list, int position) {
        // Every list item must be a CommonNewsDelegate, or this cast throws.
        CommonNewsDelegate commonNewsDelegate = (CommonNewsDelegate) list.get(position);
        if (commonNewsDelegate.getCommonNewsItemType() == 30) {
            return 3;
        }
        return commonNewsDelegate.getCommonNewsItemType();
    }

    public LiveReleaseAdapter() {
        super();
        addItemProvider(new LiveReleaseContentProvider());
        addItemProvider(new LiveReleaseMoneyProvider());
        addItemProvider(new LiveReleaseADProvider());
        addChildClickViewIds(R.id.live_release_edit, R.id.live_release_delete, R.id.live_release_media_volume);
    }
}
