package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DanmakuFlameMaster's Danmakus: danmakus in a list.
 */
public class Danmakus implements IDanmakus {
    final List<BaseDanmaku> items = new ArrayList<>();

    public List<BaseDanmaku> items() {
        return items;
    }
}
