/*
 * Reads comment_count_bean for the CommentCountDao interface. getAll borrows a pooled query and
 * runs it against the held database. It copies video_id and comment_count from each cursor row
 * into a new CommentCountData. The cursor is always closed and the query returned to its pool,
 * even when reading fails.
 */
package app.db.video;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.talvenor.callshow.data.CommentCountData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CommentCountDaoImpl implements CommentCountDao {
  public final RoomDatabase __db;

  public CommentCountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<CommentCountData> getAll() {
    final String _sql = "SELECT * FROM comment_count_bean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called from inside a suspending transaction, before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both lookups throw if the table lacks either column, so a renamed column fails here before
      // any row is mapped.
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
      final List<CommentCountData> _result = new ArrayList<CommentCountData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CommentCountData _item;
        _item = new CommentCountData();
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        _item.setCommentCount(_tmpCommentCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
