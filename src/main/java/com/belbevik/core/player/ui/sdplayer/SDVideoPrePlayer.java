/*
 * A pre-play variant of SDBasePlayer with casting removed from its UI. After the base setup, it
 * hides the cast-screen button in both the window and full-screen layouts, and it also hides the
 * full-screen menu.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbevik.core.R;

public class SDVideoPrePlayer extends SDBasePlayer {
    public SDVideoPrePlayer(@NonNull Context context) {
        super(context);
    }

    public SDVideoPrePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SDVideoPrePlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialize(@NonNull Context context) {
        // The hiding runs after super.initialize, so the lookups act on the two player views as
        // that setup leaves them, and the views stay gone unless code sets their visibility again.
        super.initialize(context);
        this.mWindowPlayer.findViewById(R.id.superplayer_iv_castscreen).setVisibility(View.GONE);
        this.mFullScreenPlayer.findViewById(R.id.superplayer_iv_castscreen).setVisibility(View.GONE);
        this.mFullScreenPlayer.findViewById(R.id.superplayer_fullscreen_menu).setVisibility(View.GONE);

    }
}
