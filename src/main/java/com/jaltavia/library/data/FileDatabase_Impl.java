/*
 * Supplies Room with the open helper, invalidation tracker and DAO for the file cache database.
 * createOpenHelper wraps a RoomOpenHelper delegate whose hooks create, drop, open and validate
 * `file_model`. Room picks the hook by comparing the file's version and stored identity hash with
 * the ones given here. onOpen publishes the database in mDatabase and starts invalidation tracking
 * before any user callback runs, and getFileDao hands every caller the same FileDao.
 */
package com.jaltavia.library.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-style implementation of FileDatabase (schema version 1, one table `file_model`), found by
 * Room.databaseBuilder through its `_Impl` name. The columns follow FileModel's fields: the
 * non-null Kotlin Strings are NOT NULL, `url` is the primary key, `provider` holds the
 * GameProvider constant's name. The identity hash is the MD5 of the table's CREATE statement; a
 * schema change must change it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDatabase_Impl extends FileDatabase {
  // Volatile so that getFileDao's unlocked first read sees a DAO fully built by another thread.
  private volatile FileDao _fileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // When an existing file's version is not 1, Room runs the builder's migrations or, if allowed,
    // drops and recreates the table. On open it also compares room_master_table's stored hash with
    // the two hash arguments below and refuses a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must agree column for column with the TableInfo in onValidateSchema, or a newly created
        // file fails its own check; url alone is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_model` (`url` TEXT NOT NULL, `filePath` TEXT NOT NULL, `site` TEXT NOT NULL, `gameId` TEXT NOT NULL, `provider` TEXT, `createTime` INTEGER, `lastAccessTime` INTEGER, `maxAgeSeconds` INTEGER, `expires` TEXT, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4a0701d39251e19312dfe6becca84a9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached only on a destructive migration: the rows are lost, each callback hears
        // onDestructiveMigration, then createAllTables rebuilds the table.
        _db.execSQL("DROP TABLE IF EXISTS `file_model`");
        // mCallbacks may be null when the builder registered none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the tracker starts and before user onOpen callbacks, because both the tracker
        // and DAO queries reach the database through mDatabase.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns. The third argument is NOT NULL and the fourth is the primary-key
        // position, so url is key position 1. url, filePath, site and gameId are required, and the
        // other five may be null.
        final HashMap<String, TableInfo.Column> _columnsFileModel = new HashMap<String, TableInfo.Column>(9);
        _columnsFileModel.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModel.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModel.put("site", new TableInfo.Column("site", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModel.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModel.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModel.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModel.put("lastAccessTime", new TableInfo.Column("lastAccessTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModel.put("maxAgeSeconds", new TableInfo.Column("maxAgeSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModel.put("expires", new TableInfo.Column("expires", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileModel = new TableInfo("file_model", _columnsFileModel, _foreignKeysFileModel, _indicesFileModel);
        final TableInfo _existingFileModel = TableInfo.read(_db, "file_model");
        if (! _infoFileModel.equals(_existingFileModel)) {
          return new RoomOpenHelper.ValidationResult(false, "file_model(com.jaltavia.library.data.FileModel).\n"
                  + " Expected:\n" + _infoFileModel + "\n"
                  + " Found:\n" + _existingFileModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a4a0701d39251e19312dfe6becca84a9", "a4a0701d39251e19312dfe6becca84a9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no views or FTS shadow tables, so `file_model` is the only table observers can
    // watch.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_model");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `file_model`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed. A full WAL checkpoint writes pending pages into the main
      // file so that VACUUM can shrink it; VACUUM is skipped inside an outer transaction, where
      // SQLite would reject it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FileDao.class, FileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public FileDao getFileDao() {
    // Double-checked locking: the second null check inside the lock stops two racing first callers
    // from each building a FileDao.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }
}
