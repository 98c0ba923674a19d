package cn.sharesdk.douyin;

/**
 * Stand-in for ShareSDK's Douyin platform: its name.
 */
public class Douyin {
    public static final String NAME = "Douyin";
}
