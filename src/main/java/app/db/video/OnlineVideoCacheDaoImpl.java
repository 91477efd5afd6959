/*
 * Maps OnlineVideoCacheBean to online_video_cache through an insert adapter and an update adapter,
 * both built in the constructor. The bean's videoId is the id column, and its type value goes to
 * is_set_call_show. The two booleans are stored as 1 or 0 and read back as true for any non-zero
 * value. Each write runs in its own transaction, which commits only if the adapter finishes
 * without throwing.
 */
package app.db.video;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.OnlineVideoCacheBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OnlineVideoCacheDaoImpl implements OnlineVideoCacheDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<OnlineVideoCacheBean> __insertionAdapterOfOnlineVideoCacheBean;

  public final EntityDeletionOrUpdateAdapter<OnlineVideoCacheBean> __updateAdapterOfOnlineVideoCacheBean;

  public OnlineVideoCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnlineVideoCacheBean = new EntityInsertionAdapter<OnlineVideoCacheBean>(__db) {
      @Override
      public String createQuery() {
        // nullif passes an id of 0 as NULL. OR REPLACE means inserting a bean whose id is already
        // stored overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `online_video_cache` (`id`,`url`,`is_set_call_show`,`update_time_millis`,`is_display_in_history_list`,`reported`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineVideoCacheBean value) {
        stmt.bindLong(1, value.getVideoId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        // getType is written into the is_set_call_show column, and getAll reads that column back
        // through setType.
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getUpdateTimeMillis());
        stmt.bindLong(5, value.isDisplayInHistoryList() ? 1 : 0);
        stmt.bindLong(6, value.isReported() ? 1 : 0);
      }
    };
    this.__updateAdapterOfOnlineVideoCacheBean = new EntityDeletionOrUpdateAdapter<OnlineVideoCacheBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw. Inside updateAll the exception skips
        // setTransactionSuccessful, so the whole batch rolls back.
        return "UPDATE OR ABORT `online_video_cache` SET `id` = ?,`url` = ?,`is_set_call_show` = ?,`update_time_millis` = ?,`is_display_in_history_list` = ?,`reported` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineVideoCacheBean value) {
        stmt.bindLong(1, value.getVideoId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getUpdateTimeMillis());
        stmt.bindLong(5, value.isDisplayInHistoryList() ? 1 : 0);
        stmt.bindLong(6, value.isReported() ? 1 : 0);
        // Index 7 is the WHERE key and carries the same videoId as index 1, so a bean whose id is
        // not stored updates nothing and raises no error.
        stmt.bindLong(7, value.getVideoId());
      }
    };
  }

  @Override
  public List<OnlineVideoCacheBean> getAll() {
    final String _sql = "SELECT * FROM online_video_cache ORDER BY update_time_millis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_set_call_show");
      final int _cursorIndexOfUpdateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_millis");
      final int _cursorIndexOfDisplayInHistoryList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display_in_history_list");
      final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
      // The list is sized from the cursor's row count. An empty table gives an empty list, not
      // null.
      final List<OnlineVideoCacheBean> _result = new ArrayList<OnlineVideoCacheBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OnlineVideoCacheBean _item;
        _item = new OnlineVideoCacheBean();
        // The id is read as a long, matching the long bound on insert.
        _item.setVideoId(_cursor.getLong(_cursorIndexOfId));
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setUpdateTimeMillis(_cursor.getLong(_cursorIndexOfUpdateTimeMillis));
        // Any non-zero stored value reads as true. A 2 written by other code therefore comes back
        // as true and is stored as 1 on the next save.
        _item.setDisplayInHistoryList(_cursor.getInt(_cursorIndexOfDisplayInHistoryList) != 0);
        _item.setReported(_cursor.getInt(_cursorIndexOfReported) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final OnlineVideoCacheBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike CreateCallShowDao.insert, this insert does not report the new row id.
      __insertionAdapterOfOnlineVideoCacheBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<OnlineVideoCacheBean> beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per bean in list order. Beans that match no row are skipped without error,
      // and the affected-row count is discarded.
      __updateAdapterOfOnlineVideoCacheBean.handleMultiple(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
