/*
 * Maps VideoShowData to the seven columns of video_show_info. Writes go through an insert adapter,
 * a contact_name delete adapter and one shared path-delete statement, all built once in the
 * constructor. Each write runs in a transaction that commits only if nothing throws. Reads borrow
 * a pooled query, resolve column indexes by name, and copy each row field by field, keeping NULL
 * as null and turning ringtone_set into a boolean. They then close the cursor and release the
 * query in finally. No read has an ORDER BY, so rows come back in whatever order SQLite returns
 * them.
 */
package app.db.video;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvenor.callshow.data.VideoShowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for video_show_info. deleteAll matches rows by contact_name. delete(String) and
 * getByVideoPath match by call_show_video_path, which can hit several rows at once.
 */
public final class VideoShowDaoImpl implements VideoShowDao {
  /**
   * Every statement and query in this class runs against this database, and every transaction
   * begins and ends on it.
   */
  public final RoomDatabase __db;

  /**
   * Writes all seven columns with INSERT OR REPLACE. Within this class, only insertAll uses it.
   */
  public final EntityInsertionAdapter<VideoShowData> __insertionAdapterOfVideoShowData;

  /**
   * Deletes one row per element, keyed by contact_name. Used by deleteAll.
   */
  public final EntityDeletionOrUpdateAdapter<VideoShowData> __deletionAdapterOfVideoShowData;

  /**
   * Compiled once and reused. delete(String) acquires it, binds the path and must release it
   * afterwards.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Stores the database and builds the statement objects that later calls reuse.
   */
  public VideoShowDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoShowData = new EntityInsertionAdapter<VideoShowData>(__db) {
      @Override
      public String createQuery() {
        // Bind indexes 1 to 7 follow this column list. Reordering either side silently swaps
        // fields.
        return "INSERT OR REPLACE INTO `video_show_info` (`contact_name`,`call_show_name`,`call_show_video_path`,`call_show_audio_path`,`ringtone_set`,`ringtone_img_url`,`ringtone_title`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoShowData value) {
        // Each text field is checked for null first, so a null field binds SQL NULL and is not
        // passed to bindString, which does not accept null.
        if (value.getContactName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactName());
        }
        if (value.getCallShowName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCallShowName());
        }
        // Column 3 holds the path that delete(String), getByVideoPath and getVideoPaths all key
        // on.
        if (value.getCallShowVideoPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCallShowVideoPath());
        }
        // Column 4 holds the path that getAudioPaths lists.
        if (value.getCallShowAudioPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCallShowAudioPath());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. Readers treat any non-zero value as true, so a stored 2
        // reads back as true and is written out again as 1.
        _tmp = value.isRingToneSet() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getRingtoneImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRingtoneImgUrl());
        }
        if (value.getRingtoneTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRingtoneTitle());
        }
      }
    };
    this.__deletionAdapterOfVideoShowData = new EntityDeletionOrUpdateAdapter<VideoShowData>(__db) {
      @Override
      public String createQuery() {
        // Only contact_name is compared. Two objects with the same name delete the same row
        // whatever their other fields hold.
        return "DELETE FROM `video_show_info` WHERE `contact_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoShowData value) {
        // A null name binds NULL, and in SQL "= NULL" never matches, so such an object deletes
        // nothing.
        if (value.getContactName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactName());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<VideoShowData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `video_show_info` SET `contact_name` = ?,`call_show_name` = ?,`call_show_video_path` = ?,`call_show_audio_path` = ?,`ringtone_set` = ?,`ringtone_img_url` = ?,`ringtone_title` = ? WHERE `contact_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoShowData value) {
        if (value.getContactName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactName());
        }
        if (value.getCallShowName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCallShowName());
        }
        if (value.getCallShowVideoPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCallShowVideoPath());
        }
        if (value.getCallShowAudioPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCallShowAudioPath());
        }
        final int _tmp;
        _tmp = value.isRingToneSet() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getRingtoneImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRingtoneImgUrl());
        }
        if (value.getRingtoneTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRingtoneTitle());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactName());
        }
      }
    };
    // Wraps the path delete as a reusable statement. Only delete(String) uses it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row that shares this path, not just one.
        final String _query = "DELETE FROM video_show_info WHERE call_show_video_path = ?";
        return _query;
      }
    };
  }

  /**
   * An empty list inserts nothing. The transaction still opens and commits.
   */
  @Override
  public void insertAll(final List<VideoShowData> videos) {
    // Fails fast when called from inside a suspending transaction, before the transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so a failure part way rolls back every row. Clashing
      // rows are replaced.
      __insertionAdapterOfVideoShowData.insert(videos);
      // Marks the transaction for commit only after every row was written. endTransaction then
      // commits, or rolls back if this line was never reached. For example, if the third of three
      // rows throws, none of the three stays in the table.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * An empty list runs no deletes and commits an empty transaction.
   */
  @Override
  public void deleteAll(final List<VideoShowData> videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per element. Elements whose row is already gone simply match nothing.
      __deletionAdapterOfVideoShowData.handleMultiple(videos);
      // Reached only when every per-element delete returned. For example, deleting [A, B] when B's
      // name is not stored removes A's row, affects zero rows for B, and still commits.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoShowData> getByVideoPath(final String videoPath) {
    final String _sql = "SELECT * FROM video_show_info WHERE call_show_video_path=?";
    // Borrows a pooled query sized for one argument. It is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL, which matches no row through "=". The result is then an empty list,
    // not the rows whose path is null.
    if (videoPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoPath);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name, so the table's column order does not matter here. A missing
      // column still throws before any row is read.
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfCallShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "call_show_name");
      final int _cursorIndexOfCallShowVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "call_show_video_path");
      final int _cursorIndexOfCallShowAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "call_show_audio_path");
      // ringtone_set holds the boolean as an integer and is converted below.
      final int _cursorIndexOfRingToneSet = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_set");
      final int _cursorIndexOfRingtoneImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_img_url");
      final int _cursorIndexOfRingtoneTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_title");
      // No match gives an empty list, never null.
      final List<VideoShowData> _result = new ArrayList<VideoShowData>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and ends quietly
      // on an empty cursor.
      while (_cursor.moveToNext()) {
        final VideoShowData _item;
        // A new VideoShowData is made for each row and filled entirely through setters.
        _item = new VideoShowData();
        final String _tmpContactName;
        // isNull is checked before getString so that a NULL column becomes a null field. Every
        // text column below follows the same pattern.
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        _item.setContactName(_tmpContactName);
        final String _tmpCallShowName;
        if (_cursor.isNull(_cursorIndexOfCallShowName)) {
          _tmpCallShowName = null;
        } else {
          _tmpCallShowName = _cursor.getString(_cursorIndexOfCallShowName);
        }
        _item.setCallShowName(_tmpCallShowName);
        final String _tmpCallShowVideoPath;
        if (_cursor.isNull(_cursorIndexOfCallShowVideoPath)) {
          _tmpCallShowVideoPath = null;
        } else {
          _tmpCallShowVideoPath = _cursor.getString(_cursorIndexOfCallShowVideoPath);
        }
        _item.setCallShowVideoPath(_tmpCallShowVideoPath);
        final String _tmpCallShowAudioPath;
        if (_cursor.isNull(_cursorIndexOfCallShowAudioPath)) {
          _tmpCallShowAudioPath = null;
        } else {
          _tmpCallShowAudioPath = _cursor.getString(_cursorIndexOfCallShowAudioPath);
        }
        _item.setCallShowAudioPath(_tmpCallShowAudioPath);
        final boolean _tmpRingToneSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRingToneSet);
        // 0 reads as false and any other value reads as true.
        _tmpRingToneSet = _tmp != 0;
        _item.setRingToneSet(_tmpRingToneSet);
        final String _tmpRingtoneImgUrl;
        if (_cursor.isNull(_cursorIndexOfRingtoneImgUrl)) {
          _tmpRingtoneImgUrl = null;
        } else {
          _tmpRingtoneImgUrl = _cursor.getString(_cursorIndexOfRingtoneImgUrl);
        }
        _item.setRingtoneImgUrl(_tmpRingtoneImgUrl);
        final String _tmpRingtoneTitle;
        if (_cursor.isNull(_cursorIndexOfRingtoneTitle)) {
          _tmpRingtoneTitle = null;
        } else {
          _tmpRingtoneTitle = _cursor.getString(_cursorIndexOfRingtoneTitle);
        }
        _item.setRingtoneTitle(_tmpRingtoneTitle);
        // Rows are appended in cursor order, which, with no ORDER BY, is the order in which SQLite
        // scans them.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and then the query released, whether mapping succeeded or a lookup
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoShowData getByContactName(final String contactName) {
    final String _sql = "SELECT * FROM video_show_info WHERE contact_name=?";
    // One bind argument, the contact name. The pooled query is returned in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name matches no row, so the method returns null.
    if (contactName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactName);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the name query. Rows stay in the cursor until moveToFirst reads the first one.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups run even when no row matches, so a missing column throws instead of
      // returning null.
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfCallShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "call_show_name");
      final int _cursorIndexOfCallShowVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "call_show_video_path");
      final int _cursorIndexOfCallShowAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "call_show_audio_path");
      final int _cursorIndexOfRingToneSet = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_set");
      final int _cursorIndexOfRingtoneImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_img_url");
      final int _cursorIndexOfRingtoneTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_title");
      // Declared final and assigned in exactly one of the two branches below.
      final VideoShowData _result;
      // Only the first row is read. With no ORDER BY, which row comes back when several share a
      // contact_name depends on how SQLite scans the table.
      if (_cursor.moveToFirst()) {
        _result = new VideoShowData();
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        _result.setContactName(_tmpContactName);
        final String _tmpCallShowName;
        if (_cursor.isNull(_cursorIndexOfCallShowName)) {
          _tmpCallShowName = null;
        } else {
          _tmpCallShowName = _cursor.getString(_cursorIndexOfCallShowName);
        }
        _result.setCallShowName(_tmpCallShowName);
        final String _tmpCallShowVideoPath;
        if (_cursor.isNull(_cursorIndexOfCallShowVideoPath)) {
          _tmpCallShowVideoPath = null;
        } else {
          _tmpCallShowVideoPath = _cursor.getString(_cursorIndexOfCallShowVideoPath);
        }
        _result.setCallShowVideoPath(_tmpCallShowVideoPath);
        final String _tmpCallShowAudioPath;
        if (_cursor.isNull(_cursorIndexOfCallShowAudioPath)) {
          _tmpCallShowAudioPath = null;
        } else {
          _tmpCallShowAudioPath = _cursor.getString(_cursorIndexOfCallShowAudioPath);
        }
        _result.setCallShowAudioPath(_tmpCallShowAudioPath);
        final boolean _tmpRingToneSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRingToneSet);
        _tmpRingToneSet = _tmp != 0;
        // ringtone_set becomes true for any non-zero value, as in getByVideoPath.
        _result.setRingToneSet(_tmpRingToneSet);
        final String _tmpRingtoneImgUrl;
        if (_cursor.isNull(_cursorIndexOfRingtoneImgUrl)) {
          _tmpRingtoneImgUrl = null;
        } else {
          _tmpRingtoneImgUrl = _cursor.getString(_cursorIndexOfRingtoneImgUrl);
        }
        _result.setRingtoneImgUrl(_tmpRingtoneImgUrl);
        final String _tmpRingtoneTitle;
        if (_cursor.isNull(_cursorIndexOfRingtoneTitle)) {
          _tmpRingtoneTitle = null;
        } else {
          _tmpRingtoneTitle = _cursor.getString(_cursorIndexOfRingtoneTitle);
        }
        _result.setRingtoneTitle(_tmpRingtoneTitle);
      } else {
        // Callers must handle null when no row matches.
        _result = null;
      }
      // Holds either the filled object or null. The cursor is closed and the query released before
      // the caller receives it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final String videoPath) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which stays with this call until it is released below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Always 1, because the statement has a single placeholder.
    int _argIndex = 1;
    // A null path matches nothing, so no row is deleted.
    if (videoPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoPath);
    }
    // The transaction starts after binding, so only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      // Executes the delete. The affected-row count it returns is not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released. Both happen even when the delete
      // throws.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * The paths come in whatever order SQLite returns them, since the query has no ORDER BY.
   */
  @Override
  public List<String> getAudioPaths() {
    // DISTINCT folds duplicate paths, and all NULL paths fold into a single null entry that is
    // added to the list.
    final String _sql = "SELECT distinct call_show_audio_path From video_show_info";
    // The query has no bind arguments, so the pooled query is taken with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count, which is the number of distinct paths. For stored audio paths a,
      // a, b, NULL, NULL, the list has three entries: a, b and null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only selected column.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        // Nulls are added as they are, so callers that iterate the list must handle a null
        // element.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned even when reading the cursor throws.
      _statement.release();
    }
  }

  /**
   * Each entry is a key that delete(String) and getByVideoPath match on, so any non-null entry can
   * be passed to either.
   */
  @Override
  public List<String> getVideoPaths() {
    // Same rules as getAudioPaths: duplicates fold, and one null entry stands for every NULL path.
    final String _sql = "SELECT distinct call_show_video_path From video_show_info";
    // Same query lifecycle as getAudioPaths, with call_show_video_path as the only column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        // A null element here means at least one row has no video path.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row with no filter and no order. An empty table yields an empty list.
   */
  @Override
  public List<VideoShowData> getAll() {
    final String _sql = "SELECT * FROM video_show_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as the other reads: one query, with the cursor closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once before the loop and reused for every row.
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfCallShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "call_show_name");
      final int _cursorIndexOfCallShowVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "call_show_video_path");
      final int _cursorIndexOfCallShowAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "call_show_audio_path");
      final int _cursorIndexOfRingToneSet = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_set");
      final int _cursorIndexOfRingtoneImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_img_url");
      final int _cursorIndexOfRingtoneTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_title");
      final List<VideoShowData> _result = new ArrayList<VideoShowData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoShowData _item;
        _item = new VideoShowData();
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        _item.setContactName(_tmpContactName);
        final String _tmpCallShowName;
        if (_cursor.isNull(_cursorIndexOfCallShowName)) {
          _tmpCallShowName = null;
        } else {
          _tmpCallShowName = _cursor.getString(_cursorIndexOfCallShowName);
        }
        _item.setCallShowName(_tmpCallShowName);
        final String _tmpCallShowVideoPath;
        if (_cursor.isNull(_cursorIndexOfCallShowVideoPath)) {
          _tmpCallShowVideoPath = null;
        } else {
          _tmpCallShowVideoPath = _cursor.getString(_cursorIndexOfCallShowVideoPath);
        }
        _item.setCallShowVideoPath(_tmpCallShowVideoPath);
        final String _tmpCallShowAudioPath;
        if (_cursor.isNull(_cursorIndexOfCallShowAudioPath)) {
          _tmpCallShowAudioPath = null;
        } else {
          _tmpCallShowAudioPath = _cursor.getString(_cursorIndexOfCallShowAudioPath);
        }
        _item.setCallShowAudioPath(_tmpCallShowAudioPath);
        final boolean _tmpRingToneSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRingToneSet);
        // Converts ringtone_set to a boolean, with any non-zero value meaning true.
        _tmpRingToneSet = _tmp != 0;
        _item.setRingToneSet(_tmpRingToneSet);
        final String _tmpRingtoneImgUrl;
        if (_cursor.isNull(_cursorIndexOfRingtoneImgUrl)) {
          _tmpRingtoneImgUrl = null;
        } else {
          _tmpRingtoneImgUrl = _cursor.getString(_cursorIndexOfRingtoneImgUrl);
        }
        _item.setRingtoneImgUrl(_tmpRingtoneImgUrl);
        final String _tmpRingtoneTitle;
        if (_cursor.isNull(_cursorIndexOfRingtoneTitle)) {
          _tmpRingtoneTitle = null;
        } else {
          _tmpRingtoneTitle = _cursor.getString(_cursorIndexOfRingtoneTitle);
        }
        _item.setRingtoneTitle(_tmpRingtoneTitle);
        // Each row becomes a new object, and nothing is cached between calls. Changes made to a
        // returned object reach the table only when it is written back through insertAll.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup or a mapping
      // step throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Needs no converters, because the boolean is mapped inline to an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Returns the shared immutable empty list, so callers cannot add to it.
    return Collections.emptyList();
  }
}
