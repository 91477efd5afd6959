/*
 * Stores and reads video like records in the video_likes_bean table through a RoomDatabase. The
 * constructor builds one insertion adapter and one shared delete statement. insert, insertAll and
 * deleteById reuse these, each inside its own transaction. getAll runs a fresh query and maps each
 * row back into a VideoLikesData. Every method runs synchronously after asserting it is not inside
 * a suspending transaction.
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

import com.talvenor.callshow.data.VideoLikesData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoLikesDaoImpl implements VideoLikesDao {
  public final RoomDatabase __db;

  /**
   * Built once and reused by insert and insertAll; its query and bind below must keep the same
   * column order.
   */
  public final EntityInsertionAdapter<VideoLikesData> __insertionAdapterOfVideoLikesData;

  /**
   * Pooled statement: every acquire must be paired with a release so that later calls can reuse
   * the compiled SQL.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public VideoLikesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoLikesData = new EntityInsertionAdapter<VideoLikesData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is deleted and rewritten
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `video_likes_bean` (`video_id`,`type`,`thumb_url`,`video_url`,`likes`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoLikesData value) {
        stmt.bindLong(1, value.getVideoId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumbUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoUrl());
        }
        stmt.bindLong(5, value.getLikes());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video_likes_bean WHERE video_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VideoLikesData likes) {
    // Throws if called from within a suspending transaction, since this blocking call cannot join
    // it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoLikesData.insert(likes);
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful did not run, this rolls back, so a failed insert leaves the
      // table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // An id with no matching row deletes zero rows and raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is not handed out again while
      // still in use.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<VideoLikesData> likesList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row throws, none are kept, and an
      // empty list commits nothing.
      __insertionAdapterOfVideoLikesData.insert(likesList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoLikesData> getAll() {
    final String _sql = "SELECT * FROM video_likes_bean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name and throw if the result lacks a column, so a
      // renamed column must be matched here.
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      // Sized to the row count to avoid regrowth; an empty table yields an empty list.
      final List<VideoLikesData> _result = new ArrayList<VideoLikesData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoLikesData _item;
        _item = new VideoLikesData();
        final int _tmpVideoId;
        // getInt turns a stored NULL into 0, so numeric fields come back as 0 rather than null.
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final String _tmpType;
        // Text columns are tested with isNull first, so a stored NULL stays null on the object.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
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
        final int _tmpLikes;
        _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
        _item.setLikes(_tmpLikes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit, exceptions included, closing the cursor and returning the query object
      // to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since each field maps to an int or String column.
    return Collections.emptyList();
  }
}
