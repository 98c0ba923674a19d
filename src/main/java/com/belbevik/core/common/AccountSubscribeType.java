package com.belbevik.core.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>描述：账号订阅类型注解类 </p>
 * 注解只能返回 int String型值
 */
@IntDef(value = {AccountSubscribeType.OTHER_ACCOUNT, AccountSubscribeType.TV_ACCOUNT, AccountSubscribeType.RADIO_ACCOUNT})
@Retention(RetentionPolicy.SOURCE)
public @interface AccountSubscribeType {

    /**
     * 普通号
     */
    int OTHER_ACCOUNT = 0;
    /**
     * 电视号
     */
    int TV_ACCOUNT = 1;
    /**
     * 电台号
     */
    int RADIO_ACCOUNT = 2;

}
