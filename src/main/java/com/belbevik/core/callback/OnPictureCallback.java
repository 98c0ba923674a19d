/*
 * Gives picture-selector result listeners default handling. On a result, each item with an empty
 * real path gets its path copied into the real path, and the list is logged before and after.
 * Cancelling does nothing. An implementer that overrides onResult loses the copy step.
 */
package com.belbevik.core.callback;

import android.text.TextUtils;
import android.util.Log;

import com.belbevik.core.util.ListUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public interface OnPictureCallback extends OnResultCallbackListener<LocalMedia> {
    @Override
    default void onResult(List<LocalMedia> result) {
        Log.i("TAG", "onResult1111: "+result);
        //重新设置图片文件的本地路径
        if (!ListUtil.isNullOrEmpty(result)){
            for (LocalMedia media: result) {
                //因为上传图片的时候file必须是真实的路径，开启裁剪的时候，path会变成一个虚构的路径，于是需要将way变成真实的路径
                if (TextUtils.isEmpty(media.getRealPath())){
                    media.setRealPath(media.getPath());
                }
            }
        }
        Log.i("TAG", "onResult2222: "+result);
    }

    @Override
    default void onCancel() {
        // 取消
    }
}
