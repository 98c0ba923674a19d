package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuFactory: makes danmakus of a type.
 */
public class DanmakuFactory {

    /** null for a type this stand-in does not draw (only TYPE_SCROLL_RL). */
    public BaseDanmaku createDanmaku(int type) {
        // DanmakuFlameMaster also creates fixed top and bottom danmakus here.
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku() : null;
    }
}
