package master.flame.danmaku.danmaku.model.android;

/**
 * Stand-in for DanmakuFlameMaster's AndroidDisplayer: only its DisplayerConfig, handed to the item drawer.
 */
public class AndroidDisplayer {

    public static class DisplayerConfig {
    }
}
