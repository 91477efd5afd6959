/*
 * Concrete database that Room instantiates for ColorShowDb. createOpenHelper hands Room a delegate
 * that creates, drops and validates the six tables plus room_master_table, with version 7 and an
 * identity hash checked on every open. createInvalidationTracker lists the same six tables so
 * observers learn of writes. Each DAO getter lazily creates one DAO bound to this database, using
 * a shared lock. clearAllTables empties all six tables in one transaction, then checkpoints and
 * vacuums the file.
 */
package com.talvenor.callshow.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.video.CommentCountDao;
import app.db.video.CommentCountDaoImpl;
import app.db.video.CreateCallShowDao;
import app.db.video.CreateCallShowDaoImpl;
import app.db.video.OnlineVideoCacheDao;
import app.db.video.OnlineVideoCacheDaoImpl;
import app.db.video.VideoLikesDao;
import app.db.video.VideoLikesDaoImpl;
import app.db.video.VideoShowDao;
import app.db.video.VideoShowDaoImpl;
import app.db.video.VideoUploadDao;
import app.db.video.VideoUploadDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ColorShowDb_Impl extends ColorShowDb {
  /**
   * Each DAO field starts null and is filled once by its getter; volatile makes the unlocked first
   * read in the getter see a fully constructed DAO.
   */
  public volatile CommentCountDao _commentCountDao;

  public volatile CreateCallShowDao _createCallShowDao;

  public volatile OnlineVideoCacheDao _onlineVideoCacheDao;

  public volatile VideoLikesDao _videoLikesDao;

  public volatile VideoShowDao _videoShowDao;

  public volatile VideoUploadDao _videoUploadDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here must equal the @Database version (7); RoomOpenHelper compares it
    // with the file's stored version to decide between create, migrate or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // contact_name is the primary key, so saving a second row for the same contact name
        // conflicts with the first rather than adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_show_info` (`contact_name` TEXT NOT NULL, `call_show_name` TEXT, `call_show_video_path` TEXT, `call_show_audio_path` TEXT, `ringtone_set` INTEGER NOT NULL, `ringtone_img_url` TEXT, `ringtone_title` TEXT, PRIMARY KEY(`contact_name`))");
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so ids of deleted
        // rows are not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `create_callshow_bean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `duration` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `online_video_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `is_set_call_show` INTEGER NOT NULL, `update_time_millis` INTEGER NOT NULL, `is_display_in_history_list` INTEGER NOT NULL, `reported` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_likes_bean` (`video_id` INTEGER NOT NULL, `type` TEXT, `thumb_url` TEXT, `video_url` TEXT, `likes` INTEGER NOT NULL, PRIMARY KEY(`video_id`))");
        // This table's key column is named _id, unlike the id columns of the two other
        // auto-increment tables; validation below expects exactly that name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_upload_bean` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thumb_url` TEXT, `video_url` TEXT NOT NULL, `upload_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_count_bean` (`video_id` INTEGER NOT NULL, `comment_count` INTEGER NOT NULL, PRIMARY KEY(`video_id`))");
        // room_master_table stores the schema identity hash that RoomOpenHelper reads back on
        // later opens to detect a schema that differs from this code's.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps exactly one hash row even if this runs again
        // on an existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4416fb55322eeaed3cec3e8b0b1fd7a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping happens before the callbacks fire, so onDestructiveMigration handlers see the
        // file with these six tables removed.
        _db.execSQL("DROP TABLE IF EXISTS `video_show_info`");
        _db.execSQL("DROP TABLE IF EXISTS `create_callshow_bean`");
        _db.execSQL("DROP TABLE IF EXISTS `online_video_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `video_likes_bean`");
        _db.execSQL("DROP TABLE IF EXISTS `video_upload_bean`");
        _db.execSQL("DROP TABLE IF EXISTS `comment_count_bean`");
        // mCallbacks holds callbacks registered on the builder and may be null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Tables already exist here because createAllTables runs first; this only forwards the
        // event to registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker initialised before user callbacks
        // run, so a callback that queries or observes tables works on this connection.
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
        // Drops FTS content-sync triggers ahead of a migration; none of the six tables here is an
        // FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after a migration because no FTS tables or views exist.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the live schema table by table and stops at the first mismatch; RoomOpenHelper
      // turns a false result into a failed open, with the expected and found text as the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count of the table. Column arguments are name,
        // declared type, not-null flag, primary-key position (0 means not in the key), default
        // value and origin.
        final HashMap<String, TableInfo.Column> _columnsVideoShowInfo = new HashMap<String, TableInfo.Column>(7);
        // Example: contact_name must be TEXT NOT NULL and position 1 of the primary key; an
        // existing table where it is nullable makes equals fail and the open abort.
        _columnsVideoShowInfo.put("contact_name", new TableInfo.Column("contact_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoShowInfo.put("call_show_name", new TableInfo.Column("call_show_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoShowInfo.put("call_show_video_path", new TableInfo.Column("call_show_video_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoShowInfo.put("call_show_audio_path", new TableInfo.Column("call_show_audio_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoShowInfo.put("ringtone_set", new TableInfo.Column("ringtone_set", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoShowInfo.put("ringtone_img_url", new TableInfo.Column("ringtone_img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoShowInfo.put("ringtone_title", new TableInfo.Column("ringtone_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoShowInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoShowInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoShowInfo = new TableInfo("video_show_info", _columnsVideoShowInfo, _foreignKeysVideoShowInfo, _indicesVideoShowInfo);
        // TableInfo.read inspects the table actually present in the file, so a table missing
        // entirely also yields a mismatch.
        final TableInfo _existingVideoShowInfo = TableInfo.read(_db, "video_show_info");
        // equals compares the table name, columns, foreign keys and indices, so an extra column or
        // index on disk fails validation just as a missing one does.
        if (! _infoVideoShowInfo.equals(_existingVideoShowInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "video_show_info(com.talvenor.callshow.data.VideoShowData).\n"
                  + " Expected:\n" + _infoVideoShowInfo + "\n"
                  + " Found:\n" + _existingVideoShowInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsCreateCallshowBean = new HashMap<String, TableInfo.Column>(3);
        _columnsCreateCallshowBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreateCallshowBean.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreateCallshowBean.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCreateCallshowBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCreateCallshowBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCreateCallshowBean = new TableInfo("create_callshow_bean", _columnsCreateCallshowBean, _foreignKeysCreateCallshowBean, _indicesCreateCallshowBean);
        final TableInfo _existingCreateCallshowBean = TableInfo.read(_db, "create_callshow_bean");
        if (! _infoCreateCallshowBean.equals(_existingCreateCallshowBean)) {
          return new RoomOpenHelper.ValidationResult(false, "create_callshow_bean(com.talvenor.callshow.data.CreateCallShowData).\n"
                  + " Expected:\n" + _infoCreateCallshowBean + "\n"
                  + " Found:\n" + _existingCreateCallshowBean);
        }
        final HashMap<String, TableInfo.Column> _columnsOnlineVideoCache = new HashMap<String, TableInfo.Column>(6);
        // id is the sole key column (position 1) and NOT NULL, matching the AUTOINCREMENT column
        // created above.
        _columnsOnlineVideoCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineVideoCache.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The four INTEGER columns must be NOT NULL, as the CREATE statement declares; a file
        // holding any of them as nullable fails this check.
        _columnsOnlineVideoCache.put("is_set_call_show", new TableInfo.Column("is_set_call_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineVideoCache.put("update_time_millis", new TableInfo.Column("update_time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineVideoCache.put("is_display_in_history_list", new TableInfo.Column("is_display_in_history_list", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineVideoCache.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnlineVideoCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnlineVideoCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnlineVideoCache = new TableInfo("online_video_cache", _columnsOnlineVideoCache, _foreignKeysOnlineVideoCache, _indicesOnlineVideoCache);
        final TableInfo _existingOnlineVideoCache = TableInfo.read(_db, "online_video_cache");
        if (! _infoOnlineVideoCache.equals(_existingOnlineVideoCache)) {
          return new RoomOpenHelper.ValidationResult(false, "online_video_cache(com.talvenor.callshow.data.OnlineVideoCacheInfo).\n"
                  + " Expected:\n" + _infoOnlineVideoCache + "\n"
                  + " Found:\n" + _existingOnlineVideoCache);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoLikesBean = new HashMap<String, TableInfo.Column>(5);
        // video_id is a plain INTEGER key without AUTOINCREMENT, so callers supply the id
        // themselves.
        _columnsVideoLikesBean.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLikesBean.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLikesBean.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLikesBean.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLikesBean.put("likes", new TableInfo.Column("likes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoLikesBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoLikesBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoLikesBean = new TableInfo("video_likes_bean", _columnsVideoLikesBean, _foreignKeysVideoLikesBean, _indicesVideoLikesBean);
        final TableInfo _existingVideoLikesBean = TableInfo.read(_db, "video_likes_bean");
        if (! _infoVideoLikesBean.equals(_existingVideoLikesBean)) {
          return new RoomOpenHelper.ValidationResult(false, "video_likes_bean(com.talvenor.callshow.data.VideoLikesData).\n"
                  + " Expected:\n" + _infoVideoLikesBean + "\n"
                  + " Found:\n" + _existingVideoLikesBean);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoUploadBean = new HashMap<String, TableInfo.Column>(4);
        _columnsVideoUploadBean.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoUploadBean.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // video_url is NOT NULL here, unlike the nullable video_url in video_likes_bean; a file
        // whose video_upload_bean allows null there will not validate.
        _columnsVideoUploadBean.put("video_url", new TableInfo.Column("video_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoUploadBean.put("upload_time", new TableInfo.Column("upload_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoUploadBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoUploadBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoUploadBean = new TableInfo("video_upload_bean", _columnsVideoUploadBean, _foreignKeysVideoUploadBean, _indicesVideoUploadBean);
        final TableInfo _existingVideoUploadBean = TableInfo.read(_db, "video_upload_bean");
        if (! _infoVideoUploadBean.equals(_existingVideoUploadBean)) {
          return new RoomOpenHelper.ValidationResult(false, "video_upload_bean(com.talvenor.callshow.data.VideoUploadData).\n"
                  + " Expected:\n" + _infoVideoUploadBean + "\n"
                  + " Found:\n" + _existingVideoUploadBean);
        }
        final HashMap<String, TableInfo.Column> _columnsCommentCountBean = new HashMap<String, TableInfo.Column>(2);
        // Like video_likes_bean, this table is keyed by video_id, so each video has at most one
        // comment-count row.
        _columnsCommentCountBean.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentCountBean.put("comment_count", new TableInfo.Column("comment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentCountBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentCountBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentCountBean = new TableInfo("comment_count_bean", _columnsCommentCountBean, _foreignKeysCommentCountBean, _indicesCommentCountBean);
        final TableInfo _existingCommentCountBean = TableInfo.read(_db, "comment_count_bean");
        if (! _infoCommentCountBean.equals(_existingCommentCountBean)) {
          return new RoomOpenHelper.ValidationResult(false, "comment_count_bean(com.talvenor.callshow.data.CommentCountData).\n"
                  + " Expected:\n" + _infoCommentCountBean + "\n"
                  + " Found:\n" + _existingCommentCountBean);
        }
        // Reached only when all six tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f4416fb55322eeaed3cec3e8b0b1fd7a", "66a8c70a3e3a7b4b9306a1a2ea84f0cc");
    // Uses the database name and context carried in the configuration, so the file opened is the
    // one named on the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the configuration, so whichever factory the builder set
    // decides how the file is actually opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; only the six
    // listed tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_show_info","create_callshow_bean","online_video_cache","video_likes_bean","video_upload_bean","comment_count_bean");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder, because
    // the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase rather than _db so the invalidation tracker syncs its state
      // before the writes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_show_info`");
      _db.execSQL("DELETE FROM `create_callshow_bean`");
      _db.execSQL("DELETE FROM `online_video_cache`");
      _db.execSQL("DELETE FROM `video_likes_bean`");
      _db.execSQL("DELETE FROM `video_upload_bean`");
      _db.execSQL("DELETE FROM `comment_count_bean`");
      // Reached only if all six deletes succeed; an exception before this leaves the transaction
      // unmarked, so endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even after a rollback; a full checkpoint moves WAL content into the main
      // file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction open around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read serves the common case, and
   * synchronized(this), shared by all DAO getters, makes only one DAO instance get created per
   * database.
   */
  @Override
  public CommentCountDao getCommentCountDao() {
    if (_commentCountDao != null) {
      return _commentCountDao;
    } else {
      synchronized(this) {
        if(_commentCountDao == null) {
          _commentCountDao = new CommentCountDaoImpl(this);
        }
        return _commentCountDao;
      }
    }
  }

  @Override
  public CreateCallShowDao getCreateCallShowDao() {
    if (_createCallShowDao != null) {
      return _createCallShowDao;
    } else {
      synchronized(this) {
        if(_createCallShowDao == null) {
          _createCallShowDao = new CreateCallShowDaoImpl(this);
        }
        return _createCallShowDao;
      }
    }
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation needs; RoomDatabase
   * uses this to match converters supplied on the builder against what the DAOs require.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoShowDao.class, VideoShowDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CreateCallShowDao.class, CreateCallShowDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OnlineVideoCacheDao.class, OnlineVideoCacheDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VideoLikesDao.class, VideoLikesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VideoUploadDao.class, VideoUploadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CommentCountDao.class, CommentCountDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Same lazy pattern as the other getters; the first call from any thread builds the DAO, and
   * later calls return the same object.
   */
  @Override
  public OnlineVideoCacheDao getOnlineVideoCacheDao() {
    if (_onlineVideoCacheDao != null) {
      return _onlineVideoCacheDao;
    } else {
      synchronized(this) {
        if(_onlineVideoCacheDao == null) {
          _onlineVideoCacheDao = new OnlineVideoCacheDaoImpl(this);
        }
        return _onlineVideoCacheDao;
      }
    }
  }

  @Override
  public VideoLikesDao getVideoLikesDao() {
    if (_videoLikesDao != null) {
      return _videoLikesDao;
    } else {
      synchronized(this) {
        if(_videoLikesDao == null) {
          _videoLikesDao = new VideoLikesDaoImpl(this);
        }
        return _videoLikesDao;
      }
    }
  }

  @Override
  public VideoShowDao getVideoShowDao() {
    if (_videoShowDao != null) {
      return _videoShowDao;
    } else {
      synchronized(this) {
        if(_videoShowDao == null) {
          _videoShowDao = new VideoShowDaoImpl(this);
        }
        return _videoShowDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the DAO keeps a reference to this database, so it is valid only
   * while this instance is in use.
   */
  @Override
  public VideoUploadDao getVideoUploadDao() {
    if (_videoUploadDao != null) {
      return _videoUploadDao;
    } else {
      synchronized(this) {
        if(_videoUploadDao == null) {
          _videoUploadDao = new VideoUploadDaoImpl(this);
        }
        return _videoUploadDao;
      }
    }
  }
}
