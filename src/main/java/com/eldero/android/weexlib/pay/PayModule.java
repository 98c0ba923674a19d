/*
 * Registers a Weex module whose one JavaScript-callable method accepts five string arguments.
 */
package com.eldero.android.weexlib.pay;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class PayModule extends WXModule {
  @JSMethod
  public void payToBeecloud(String str1, String str2, String str3, String str4, String str5) {
  }
}
