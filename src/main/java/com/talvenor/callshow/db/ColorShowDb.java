/*
 * Declares the Room database holding six entity tables at schema version 7 and gives one abstract
 * accessor per DAO. It also keeps a single process-wide instance, built lazily from the
 * application context with double-checked locking, so every caller shares one database connection
 * pool.
 */
package com.talvenor.callshow.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.talvenor.callshow.App;
import com.talvenor.callshow.data.CommentCountData;
import com.talvenor.callshow.data.VideoLikesData;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.data.VideoUploadData;

import app.db.entity.CreateCallShowData;
import app.db.entity.OnlineVideoCacheBean;
import app.db.video.CommentCountDao;
import app.db.video.CreateCallShowDao;
import app.db.video.OnlineVideoCacheDao;
import app.db.video.VideoLikesDao;
import app.db.video.VideoShowDao;
import app.db.video.VideoUploadDao;

/**
 * 来电秀视频相关数据的 Room 数据库
 */

@Database(entities = {
        VideoShowData.class, CreateCallShowData.class, OnlineVideoCacheBean.class,
        VideoLikesData.class, VideoUploadData.class, CommentCountData.class
},
        version = 7)
public abstract class ColorShowDb extends RoomDatabase {

    public abstract CommentCountDao getCommentCountDao();

    public abstract CreateCallShowDao getCreateCallShowDao();

    public abstract OnlineVideoCacheDao getOnlineVideoCacheDao();

    public abstract VideoLikesDao getVideoLikesDao();

    public abstract VideoShowDao getVideoShowDao();

    public abstract VideoUploadDao getVideoUploadDao();

    // Volatile so that a thread reading a non-null value outside the lock also sees the fully
    // built database. It stays null until the first getDatabase call.
    public static volatile ColorShowDb instance;

    // Delegates to getDatabase, which always builds from App.getApp(), so the passed context has
    // no effect on which database is returned.
    public static synchronized ColorShowDb getInstance(Context context) {
        return getDatabase();
    }


    // Each call opens a new builder on the file "ColorShow.db"; callers should go through
    // getDatabase so only one instance exists.
    public static ColorShowDb buildDatabase() {
        return Room.databaseBuilder(App.getApp(),
                ColorShowDb.class, "ColorShow.db")
                .build();
    }


    /**
     * 使用 DCL单利模式 创建ColorShowDb
     */
    public static ColorShowDb getDatabase() {
        // Unlocked fast path: once the instance is set, callers return without taking the class
        // lock.
        if (instance == null) {
            synchronized (ColorShowDb.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a database.
                if (instance == null) {
                    instance = buildDatabase();
                }
                return instance;
            }
        }
        return instance;
    }
}
