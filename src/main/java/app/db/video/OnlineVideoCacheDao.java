/*
 * Declares the online_video_cache operations: a list ordered by most recent update_time_millis
 * first, an insert that replaces clashing rows, and a batch update that matches rows by id.
 */
package app.db.video;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.db.entity.OnlineVideoCacheBean;

import java.util.List;

@Dao
public interface OnlineVideoCacheDao {

    @Query("SELECT * FROM online_video_cache ORDER BY update_time_millis DESC")
    List<OnlineVideoCacheBean> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OnlineVideoCacheBean bean);

    @Update
    void updateAll(List<OnlineVideoCacheBean> beans);
}
