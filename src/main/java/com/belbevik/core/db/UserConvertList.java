/*
 * Gives BaseListDataConvert a String element type; UserDao_Impl converts and reverts the menu
 * column through it.
 */
package com.belbevik.core.db;

import com.belbevik.core.base.BaseListDataConvert;

public class UserConvertList extends BaseListDataConvert<String> {
}
