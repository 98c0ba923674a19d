package com.tencent.rtmp;

/**
 * Stand-in for LiteAV's TXBitrateItem: one quality of a multi-bitrate stream.
 */
public class TXBitrateItem {
    public int index;
    public int height;
}
