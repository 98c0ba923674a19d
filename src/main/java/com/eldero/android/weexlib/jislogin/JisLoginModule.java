package com.eldero.android.weexlib.jislogin;

import com.taobao.weex.common.WXModule;

// The "jislogin" module: the JIS quick login; its pages sign in through the request module
public class JisLoginModule extends WXModule {
}
