/*
 * Stores and reads video upload records in the video_upload_bean table through a RoomDatabase. The
 * constructor prepares one insertion adapter, which insert reuses inside a transaction. count and
 * getAll each run a fresh query, read the cursor and release it before returning. Every method
 * runs synchronously after asserting it is not inside a suspending transaction.
 */
package app.db.video;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvenor.callshow.data.VideoUploadData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoUploadDaoImpl implements VideoUploadDao {
  public final RoomDatabase __db;

  /**
   * Built once; its SQL and the bind order below must stay aligned.
   */
  public final EntityInsertionAdapter<VideoUploadData> __insertionAdapterOfVideoUploadData;

  public VideoUploadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoUploadData = new EntityInsertionAdapter<VideoUploadData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in _id when the bound id is 0, so an object whose id is still 0
        // is not written with id 0. Any other id is written as given, and OR REPLACE overwrites a
        // row that conflicts with it.
        return "INSERT OR REPLACE INTO `video_upload_bean` (`_id`,`thumb_url`,`video_url`,`upload_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoUploadData value) {
        // Placeholders: 1 _id, 2 thumb_url, 3 video_url, 4 upload_time. Null strings are bound as
        // NULL because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getThumbUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThumbUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoUrl());
        }
        stmt.bindLong(4, value.getUploadTime());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video_upload_bean WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final VideoUploadData videoUploadData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid that SQLite reports for the written row.
      final long _result = __insertionAdapterOfVideoUploadData.insertAndReturnId(videoUploadData);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, which commits because the transaction
      // was marked successful.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM video_upload_bean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // If the cursor has no row, 0 is returned instead of reading past the end.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoUploadData> getAll() {
    final String _sql = "SELECT * FROM video_upload_bean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once and throw if any is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final List<VideoUploadData> _result = new ArrayList<VideoUploadData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoUploadData _item;
        _item = new VideoUploadData();
        final int _tmpId;
        // _id is read as an int and upload_time as a long, matching the setter types; a stored
        // NULL in either reads as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        _item.setThumbUrl(_tmpThumbUrl);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.setVideoUrl(_tmpVideoUrl);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.setUploadTime(_tmpUploadTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query on every exit, exceptions included.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since all fields are plain numbers or strings.
    return Collections.emptyList();
  }
}
