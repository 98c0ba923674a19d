/*
 * Holds a string key constant and a static, mutable PrivacyPolicy shared across the process.
 */
package com.eldero.android.weexlib.privacypolicy;

import com.eldero.android.weexlib.privacypolicy.bean.PrivacyPolicy;

public class PrivacyPolicyConstants {
  public static final String KEY_PRIVACY = "KEY_PRIVACY";
  public static PrivacyPolicy mPrivacyPolicy;
}
