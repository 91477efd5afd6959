/*
 * Backs create_callshow_bean with statement objects built once in the constructor and held for the
 * life of this object. Each write runs inside a transaction that is marked successful only after
 * the statement returns, so an exception leaves nothing committed. Reads borrow a pooled query,
 * map each cursor row by named column index into a CallShowItem, and close the cursor and release
 * the query in finally.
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

import app.callshow.core.model.CallShowItem;
import app.db.entity.CreateCallShowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CreateCallShowDaoImpl implements CreateCallShowDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CreateCallShowData> __insertionAdapterOfCreateCallShowData;

  public final EntityDeletionOrUpdateAdapter<CreateCallShowData> __deletionAdapterOfCreateCallShowData;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public CreateCallShowDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCreateCallShowData = new EntityInsertionAdapter<CreateCallShowData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an item whose id was never set is not stored
        // under the literal key 0. OR REPLACE overwrites any row with the same id instead of
        // failing.
        return "INSERT OR REPLACE INTO `create_callshow_bean` (`id`,`path`,`duration`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CreateCallShowData value) {
        stmt.bindLong(1, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        stmt.bindLong(3, value.getDuration());
      }
    };
    this.__deletionAdapterOfCreateCallShowData = new EntityDeletionOrUpdateAdapter<CreateCallShowData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `create_callshow_bean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CreateCallShowData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // A single compiled DELETE-by-path statement reused across calls. delete(String) acquires it
    // and must release it after each use so the next call can take it again.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM create_callshow_bean WHERE path = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CreateCallShowData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written. After a REPLACE, this is the id of the
      // replacing row.
      final long _result = __insertionAdapterOfCreateCallShowData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CallShowItem> getAll() {
    final String _sql = "SELECT * FROM create_callshow_bean ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final List<CallShowItem> _result = new ArrayList<CallShowItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CallShowItem _item;
        _item = new CallShowItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPath;
        // isNull is checked first so that a NULL path reaches the item as null.
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM create_callshow_bean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, so the else branch only covers a cursor
      // with no rows and returns 0.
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
  public void delete(final List<? extends CreateCallShowData> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The items are copied into a list of the base type, and the adapter then runs one DELETE
      // per element. All the deletes share this transaction, so one failure rolls back every
      // delete in the call.
      __deletionAdapterOfCreateCallShowData.handleMultiple(new ArrayList<CreateCallShowData>(items));
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String path) {
    __db.assertNotSuspendingTransaction();
    // The path is bound on the shared statement before the transaction begins. The finally block
    // ends the transaction and then hands the statement back, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null path binds NULL, which "=" never matches, so nothing is deleted.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
