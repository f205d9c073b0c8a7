/*
 * Persists and reads FileModel rows in the file_model table through a RoomDatabase. The write
 * methods (insertData, deleteItem, update, deleteData) each run one statement inside a transaction
 * that commits only when the statement returns normally. The read methods run a query outside any
 * transaction and map each cursor row back into a new FileModel. The constructor builds the
 * statement adapters once, and every later call reuses them against the same database. The
 * provider column holds the GameProvider constant's name, converted by a pair of switch methods
 * that throw on any value they don't list.
 */
package com.jaltavia.library.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltavia.library.constants.GameProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDao_Impl implements FileDao {
  // Every adapter, shared statement, query and transaction in this class runs against this
  // database, so all calls share its connection and transaction state.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE. If a row collides on a uniqueness constraint, SQLite deletes the old
  // row and inserts the new one, so insertData overwrites instead of failing.
  private final EntityInsertionAdapter<FileModel> __insertionAdapterOfFileModel;

  // Matches rows by url alone; no other field of the model affects which rows are deleted.
  private final EntityDeletionOrUpdateAdapter<FileModel> __deletionAdapterOfFileModel;

  // Rewrites every column of the row whose url equals the model's url.
  private final EntityDeletionOrUpdateAdapter<FileModel> __updateAdapterOfFileModel;

  // Holds the parameterless clear-table statement; deleteData must pair each acquire with a
  // release so the statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  // The adapters are created here but compile their SQL only when first used, so building this
  // object runs no SQL.
  public FileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileModel = new EntityInsertionAdapter<FileModel>(__db) {
      @Override
      public String createQuery() {
        // The column order here defines bind indexes 1 to 9, and each bind method below must
        // follow it exactly. For example, filePath is index 2 and expires is index 9.
        return "INSERT OR REPLACE INTO `file_model` (`url`,`filePath`,`site`,`provider`,`gameId`,`createTime`,`lastAccessTime`,`maxAgeSeconds`,`expires`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Binds each field of the model to its placeholder. A null getter result becomes SQL NULL
      // instead of being unboxed or passed on, so any field may be absent.
      @Override
      public void bind(SupportSQLiteStatement stmt, FileModel value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilePath());
        }
        if (value.getSite() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSite());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(4);
        } else {
          // Stores the constant's name, so the column holds text such as "NONE" instead of an
          // ordinal. Renaming a constant would make rows already stored unreadable.
          stmt.bindString(4, __GameProvider_enumToString(value.getProvider()));
        }
        if (value.getGameId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGameId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          // Null is checked before binding because getCreateTime returns a boxed value, and
          // unboxing a null in bindLong would throw NullPointerException.
          stmt.bindLong(6, value.getCreateTime());
        }
        if (value.getLastAccessTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLastAccessTime());
        }
        if (value.getMaxAgeSeconds() == null) {
          stmt.bindNull(8);
        } else {
          // The value is written as a long, while the read paths below read it back with getInt
          // into an Integer.
          stmt.bindLong(8, value.getMaxAgeSeconds());
        }
        if (value.getExpires() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExpires());
        }
      }
    };
    this.__deletionAdapterOfFileModel = new EntityDeletionOrUpdateAdapter<FileModel>(__db) {
      @Override
      public String createQuery() {
        // If the url is null, NULL is bound, and in SQL `url = NULL` is never true. Deleting a
        // model with a null url therefore removes nothing, and handle returns 0.
        return "DELETE FROM `file_model` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModel value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfFileModel = new EntityDeletionOrUpdateAdapter<FileModel>(__db) {
      @Override
      public String createQuery() {
        // url appears both in SET (index 1) and in WHERE (index 10), with the same model value in
        // each, so this statement cannot change a row's url. OR ABORT makes a constraint violation
        // throw and undo this statement.
        return "UPDATE OR ABORT `file_model` SET `url` = ?,`filePath` = ?,`site` = ?,`provider` = ?,`gameId` = ?,`createTime` = ?,`lastAccessTime` = ?,`maxAgeSeconds` = ?,`expires` = ? WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModel value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilePath());
        }
        if (value.getSite() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSite());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __GameProvider_enumToString(value.getProvider()));
        }
        if (value.getGameId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGameId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreateTime());
        }
        if (value.getLastAccessTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLastAccessTime());
        }
        if (value.getMaxAgeSeconds() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMaxAgeSeconds());
        }
        if (value.getExpires() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExpires());
        }
        // Parameter 10 is the WHERE key. Like the delete adapter, a null url matches no row, so
        // the update changes nothing.
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
      }
    };
    // Has no WHERE clause, so running it empties the whole table, including any rows with a null
    // url.
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM file_model";
      }
    };
  }

  // Maps each constant to its exact name, for example NONE to "NONE". The null branch returns
  // null, but both bind methods check for null before calling this. A constant added to
  // GameProvider but not listed here reaches the default branch and throws, which makes the insert
  // or update fail.
  private String __GameProvider_enumToString(GameProvider _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case NONE:
        return "NONE";
        case PWA:
        return "PWA";
        case IMAGES:
        return "IMAGES";
        case KP:
        return "KP";
        case AMB:
        return "AMB";
        case CQ9:
        return "CQ9";
        case FC:
        return "FC";
        case HABA:
        return "HABA";
        case JDB:
        return "JDB";
        case JDB_SPRIBE:
        return "JDB_SPRIBE";
        case JDB_GTF:
        return "JDB_GTF";
        case MG:
        return "MG";
        case UPG:
        return "UPG";
        case PG:
        return "PG";
        case RT:
        return "RT";
        case SLOTXO:
        return "SLOTXO";
        case JILI:
        return "JILI";
        case SG:
        return "SG";
        case ICG:
        return "ICG";
        case RSG:
        return "RSG";
        case KA:
        return "KA";
        case EPICWIN:
        return "EPICWIN";
        case GPS:
        return "GPS";
        case AMBSLOT:
        return "AMBSLOT";
        case PP:
        return "PP";
        case KALAMBA:
        return "KALAMBA";
        case SEXY_RT:
        return "SEXY_RT";
        case SEXY_SEXYBCRT:
        return "SEXY_SEXYBCRT";
        case SEXY_VENUS:
        return "SEXY_VENUS";
        case SEXY_KINGMAKER:
        return "SEXY_KINGMAKER";
        case RICH88:
        return "RICH88";
        case PS:
        return "PS";
        case MP:
        return "MP";
        case V8:
        return "V8";
        case I8:
        return "I8";
        case T9:
        return "T9";
        case AVATARUX:
        return "AVATARUX";
        case YGG_RELAX:
        return "YGG_RELAX";
        case YGG_YG:
        return "YGG_YG";
        case YGG_EVO:
        return "YGG_EVO";
        case YGG_NLC:
        return "YGG_NLC";
        case YGG_PNG:
        return "YGG_PNG";
        case SKYWIND:
        return "SKYWIND";
        case YB:
        return "YB";
        case DS88:
        return "DS88";
        case BONG:
        return "BONG";
        case EVO:
        return "EVO";
        case AMBGAMING:
        return "AMBGAMING";
        case TGG:
        return "TGG";
        case T1GAMES:
        return "T1GAMES";
        case HS:
        return "HS";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Is the inverse of __GameProvider_enumToString. The String switch is case sensitive, so "NONE"
  // returns GameProvider.NONE, while "none" or any unknown text throws IllegalArgumentException. A
  // null argument returns null; the read paths depend on this because they don't check the
  // provider column with isNull first.
  private GameProvider __GameProvider_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "NONE":
        return GameProvider.NONE;
        case "PWA":
        return GameProvider.PWA;
        case "IMAGES":
        return GameProvider.IMAGES;
        case "KP":
        return GameProvider.KP;
        case "AMB":
        return GameProvider.AMB;
        case "CQ9":
        return GameProvider.CQ9;
        case "FC":
        return GameProvider.FC;
        case "HABA":
        return GameProvider.HABA;
        case "JDB":
        return GameProvider.JDB;
        case "JDB_SPRIBE":
        return GameProvider.JDB_SPRIBE;
        case "JDB_GTF":
        return GameProvider.JDB_GTF;
        case "MG":
        return GameProvider.MG;
        case "UPG":
        return GameProvider.UPG;
        case "PG":
        return GameProvider.PG;
        case "RT":
        return GameProvider.RT;
        case "SLOTXO":
        return GameProvider.SLOTXO;
        case "JILI":
        return GameProvider.JILI;
        case "SG":
        return GameProvider.SG;
        case "ICG":
        return GameProvider.ICG;
        case "RSG":
        return GameProvider.RSG;
        case "KA":
        return GameProvider.KA;
        case "EPICWIN":
        return GameProvider.EPICWIN;
        case "GPS":
        return GameProvider.GPS;
        case "AMBSLOT":
        return GameProvider.AMBSLOT;
        case "PP":
        return GameProvider.PP;
        case "KALAMBA":
        return GameProvider.KALAMBA;
        case "SEXY_RT":
        return GameProvider.SEXY_RT;
        case "SEXY_SEXYBCRT":
        return GameProvider.SEXY_SEXYBCRT;
        case "SEXY_VENUS":
        return GameProvider.SEXY_VENUS;
        case "SEXY_KINGMAKER":
        return GameProvider.SEXY_KINGMAKER;
        case "RICH88":
        return GameProvider.RICH88;
        case "PS":
        return GameProvider.PS;
        case "MP":
        return GameProvider.MP;
        case "V8":
        return GameProvider.V8;
        case "I8":
        return GameProvider.I8;
        case "T9":
        return GameProvider.T9;
        case "AVATARUX":
        return GameProvider.AVATARUX;
        case "YGG_RELAX":
        return GameProvider.YGG_RELAX;
        case "YGG_YG":
        return GameProvider.YGG_YG;
        case "YGG_EVO":
        return GameProvider.YGG_EVO;
        case "YGG_NLC":
        return GameProvider.YGG_NLC;
        case "YGG_PNG":
        return GameProvider.YGG_PNG;
        case "SKYWIND":
        return GameProvider.SKYWIND;
        case "YB":
        return GameProvider.YB;
        case "DS88":
        return GameProvider.DS88;
        case "BONG":
        return GameProvider.BONG;
        case "EVO":
        return GameProvider.EVO;
        case "AMBGAMING":
        return GameProvider.AMBGAMING;
        case "TGG":
        return GameProvider.TGG;
        case "T1GAMES":
        return GameProvider.T1GAMES;
        case "HS":
        return GameProvider.HS;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Wraps the insert in its own transaction. If insert throws, setTransactionSuccessful is
  // skipped, and endTransaction in finally rolls back, so a failed insert leaves the table
  // unchanged.
  @Override
  public void insertData(FileModel model) {
    // Runs before any work begins, so a call from inside a suspending transaction is rejected
    // before a transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows the delete removed, which is 0 when no row has the model's url.
  @Override
  public int deleteItem(FileModel model) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the DELETE and returns its affected-row count. The += comes from a shape that
      // also serves multi-entity deletes; here only one model is added, to a total starting at 0.
      _total +=__deletionAdapterOfFileModel.handle(model);
      __db.setTransactionSuccessful();
      // The return sits inside try, so finally still ends the transaction, committing it, before
      // the count reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were rewritten. A result of 0 means no stored row has that url, and the
  // table is left unchanged.
  @Override
  public int update(FileModel model) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // If OR ABORT triggers, handle throws. setTransactionSuccessful is then skipped, and the
      // transaction rolls back in finally.
      _total +=__updateAdapterOfFileModel.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Clears the table. The statement is acquired before the transaction begins and released only
  // after it ends, so the shared statement is handed back even when the delete throws.
  @Override
  public void deleteData() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement when it is free, so repeated deleteData calls
    // don't recompile the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement isn't handed to another caller while this
      // transaction is still open.
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  // Returns every row whose url is not NULL, each as a new FileModel. An empty table gives an
  // empty list, never null.
  @Override
  public List<FileModel> getAllData() {
    final String _sql = "SELECT * FROM file_model WHERE url IS NOT NULL";
    // Acquires a pooled query object sized for 0 bind arguments; the finally block at the end
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor isn't copied before use and no cancellation
    // signal is passed. The read runs outside any transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the order of SELECT * doesn't matter. A
      // missing column throws before any row is read.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAccessTime");
      final int _cursorIndexOfMaxAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAgeSeconds");
      final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
      // The list is pre-sized to the cursor's row count, so adding rows never resizes it.
      final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileModel _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpSite;
        if (_cursor.isNull(_cursorIndexOfSite)) {
          _tmpSite = null;
        } else {
          _tmpSite = _cursor.getString(_cursorIndexOfSite);
        }
        final GameProvider _tmpProvider;
        // There is no isNull check here. A NULL provider comes back from getString as null and
        // maps to null. Stored text not listed in the converter throws, which aborts the whole
        // read with no partial list.
        _tmpProvider = __GameProvider_stringToEnum(_cursor.getString(_cursorIndexOfProvider));
        final String _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpLastAccessTime;
        if (_cursor.isNull(_cursorIndexOfLastAccessTime)) {
          _tmpLastAccessTime = null;
        } else {
          _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
        }
        final Integer _tmpMaxAgeSeconds;
        if (_cursor.isNull(_cursorIndexOfMaxAge)) {
          _tmpMaxAgeSeconds = null;
        } else {
          // maxAgeSeconds is read as an int and boxed to Integer, while createTime and
          // lastAccessTime are read as Long.
          _tmpMaxAgeSeconds = _cursor.getInt(_cursorIndexOfMaxAge);
        }
        final String _tmpExpires;
        if (_cursor.isNull(_cursorIndexOfExpires)) {
          _tmpExpires = null;
        } else {
          _tmpExpires = _cursor.getString(_cursorIndexOfExpires);
        }
        // Each row builds a new model with the no-arg constructor and the setters, so rows in the
        // returned list never share an instance.
        _item = new FileModel();
        _item.setUrl(_tmpUrl);
        _item.setFilePath(_tmpFilePath);
        _item.setSite(_tmpSite);
        _item.setProvider(_tmpProvider);
        _item.setGameId(_tmpGameId);
        _item.setCreateTime(_tmpCreateTime);
        _item.setLastAccessTime(_tmpLastAccessTime);
        _item.setMaxAgeSeconds(_tmpMaxAgeSeconds);
        _item.setExpires(_tmpExpires);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement both sit in finally, so they run even when
      // a column lookup or the provider conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose lastAccessTime is strictly less than the argument. With 1000 passed, a
  // row at 999 is returned and a row at 1000 is not. The argument must be in the same unit as the
  // stored lastAccessTime.
  @Override
  public List<FileModel> getExpiredData(final long currentTime) {
    // The filter ignores maxAgeSeconds and expires. A row whose lastAccessTime is NULL is never
    // returned, because NULL < ? is not true in SQL.
    final String _sql = "SELECT * FROM file_model WHERE lastAccessTime < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, so the single placeholder is index 1.
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAccessTime");
      final int _cursorIndexOfMaxAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAgeSeconds");
      final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
      // Row mapping here is identical to getAllData, including the unguarded provider read.
      final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileModel _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpSite;
        if (_cursor.isNull(_cursorIndexOfSite)) {
          _tmpSite = null;
        } else {
          _tmpSite = _cursor.getString(_cursorIndexOfSite);
        }
        final GameProvider _tmpProvider;
        _tmpProvider = __GameProvider_stringToEnum(_cursor.getString(_cursorIndexOfProvider));
        final String _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpLastAccessTime;
        if (_cursor.isNull(_cursorIndexOfLastAccessTime)) {
          _tmpLastAccessTime = null;
        } else {
          _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
        }
        final Integer _tmpMaxAgeSeconds;
        if (_cursor.isNull(_cursorIndexOfMaxAge)) {
          _tmpMaxAgeSeconds = null;
        } else {
          _tmpMaxAgeSeconds = _cursor.getInt(_cursorIndexOfMaxAge);
        }
        final String _tmpExpires;
        if (_cursor.isNull(_cursorIndexOfExpires)) {
          _tmpExpires = null;
        } else {
          _tmpExpires = _cursor.getString(_cursorIndexOfExpires);
        }
        _item = new FileModel();
        _item.setUrl(_tmpUrl);
        _item.setFilePath(_tmpFilePath);
        _item.setSite(_tmpSite);
        _item.setProvider(_tmpProvider);
        _item.setGameId(_tmpGameId);
        _item.setCreateTime(_tmpCreateTime);
        _item.setLastAccessTime(_tmpLastAccessTime);
        _item.setMaxAgeSeconds(_tmpMaxAgeSeconds);
        _item.setExpires(_tmpExpires);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose url equals the argument, or null when there is none. A null url
  // binds NULL, and `url = NULL` matches nothing, so null in gives null out.
  @Override
  public FileModel getDataByUrl(final String url) {
    final String _sql = "SELECT * FROM file_model WHERE url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAccessTime");
      final int _cursorIndexOfMaxAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAgeSeconds");
      final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
      final FileModel _result;
      // Only the first row is mapped. If several rows shared a url, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpSite;
        if (_cursor.isNull(_cursorIndexOfSite)) {
          _tmpSite = null;
        } else {
          _tmpSite = _cursor.getString(_cursorIndexOfSite);
        }
        final GameProvider _tmpProvider;
        _tmpProvider = __GameProvider_stringToEnum(_cursor.getString(_cursorIndexOfProvider));
        final String _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpLastAccessTime;
        if (_cursor.isNull(_cursorIndexOfLastAccessTime)) {
          _tmpLastAccessTime = null;
        } else {
          _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
        }
        final Integer _tmpMaxAgeSeconds;
        if (_cursor.isNull(_cursorIndexOfMaxAge)) {
          _tmpMaxAgeSeconds = null;
        } else {
          _tmpMaxAgeSeconds = _cursor.getInt(_cursorIndexOfMaxAge);
        }
        final String _tmpExpires;
        if (_cursor.isNull(_cursorIndexOfExpires)) {
          _tmpExpires = null;
        } else {
          _tmpExpires = _cursor.getString(_cursorIndexOfExpires);
        }
        _result = new FileModel();
        _result.setUrl(_tmpUrl);
        _result.setFilePath(_tmpFilePath);
        _result.setSite(_tmpSite);
        _result.setProvider(_tmpProvider);
        _result.setGameId(_tmpGameId);
        _result.setCreateTime(_tmpCreateTime);
        _result.setLastAccessTime(_tmpLastAccessTime);
        _result.setMaxAgeSeconds(_tmpMaxAgeSeconds);
        _result.setExpires(_tmpExpires);
      } else {
        // No matching row produces null rather than an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because the provider mapping is done by this class's own switch methods,
  // not by separate converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
