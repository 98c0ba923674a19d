package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuContext: the scroll speed and item drawer of a view.
 */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    float scrollSpeedFactor = 1f;
    ViewCacheStuffer<?> cacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * The style and its values are ignored in this stub, unlike DanmakuFlameMaster, which applies
     * them to its displayer.
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    /**
     * Ignored in this stub, unlike the library.
     */
    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        return this;
    }

    /** 1 crosses the view in 4 s; bigger is faster. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setCacheStuffer(ViewCacheStuffer<?> cacheStuffer, Object proxy) {
        this.cacheStuffer = cacheStuffer;
        return this;
    }

    public ViewCacheStuffer<?> getCacheStuffer() {
        return cacheStuffer;
    }

    public AndroidDisplayer.DisplayerConfig getDisplayerConfig() {
        return displayerConfig;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }
}
