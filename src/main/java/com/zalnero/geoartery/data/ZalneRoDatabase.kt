/*
 * Declares the Room database that stores TzzTaskTable and TzzTbTable rows and exposes them through
 * TzzXunChaDao.
 */
package com.zalnero.geoartery.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.data.dao.TzzXunChaDao
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.data.model.TzzTbTable
import java.io.File

@Database(
    entities = [TzzTaskTable::class, TzzTbTable::class],
    version = 1,
)
abstract class ZalneRoDatabase : RoomDatabase() {

    abstract fun tzzXunChaDao(): TzzXunChaDao

    companion object {
        /**
         * Each call opens a separate instance on the same file. Passing a full path as the name
         * puts project.db in the DirectoryConfig folder instead of the app's database folder.
         * Because version is 1 and no migration is set, any entity change needs a version bump
         * with a migration.
         */
        fun create(context: Context): ZalneRoDatabase {
            return Room.databaseBuilder(
                context,
                ZalneRoDatabase::class.java,
                File(DirectoryConfig.getInstance().fileDbPath, "project.db").path
            ).build()
        }
    }
}
