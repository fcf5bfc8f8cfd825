package com.zalnero.base.greendao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zalnero.base.greendao.dao.GeoDaoMaster
import org.greenrobot.greendao.database.Database

/**
 * Open helper of the base database. An upgrade keeps the stored rows and only creates the tables
 * that are missing.
 */
class GSQLiteOpenHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?) :
    GeoDaoMaster.OpenHelper(context, name, factory) {

    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        GeoDaoMaster.createAllTables(db, true)
    }
}
