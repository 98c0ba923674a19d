package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuTimer: handed to the callback each time the view draws.
 */
public class DanmakuTimer {
}
