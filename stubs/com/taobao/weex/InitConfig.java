package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): the adapters the engine starts
 * with; the stand-in renders nothing and keeps none.
 */
public class InitConfig {
    public static class Builder {
        public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            return this;
        }

        public InitConfig build() {
            return new InitConfig();
        }
    }
}
