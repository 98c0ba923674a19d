/*
 * Abstract Room database base type that adds nothing to RoomDatabase.
 */
package com.belbevik.core.base;

import androidx.room.RoomDatabase;

public abstract class BaseDatabase extends RoomDatabase {

}
