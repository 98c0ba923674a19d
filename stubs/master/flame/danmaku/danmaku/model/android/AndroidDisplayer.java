package master.flame.danmaku.danmaku.model.android;

/**
 * Stand-in for DanmakuFlameMaster's AndroidDisplayer: only its DisplayerConfig, the text style.
 */
public class AndroidDisplayer {

    public static class DisplayerConfig {
        public int style;
        public float styleValue;
    }
}
