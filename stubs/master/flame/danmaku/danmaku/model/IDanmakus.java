package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's IDanmakus: a collection of danmakus.
 */
public interface IDanmakus {
}
