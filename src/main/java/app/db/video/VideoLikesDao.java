/*
 * Declares video_likes_bean access: single and batch inserts that replace clashing rows, deletion
 * of every row with a given video_id, and an unordered read of all rows.
 */
package app.db.video;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talvenor.callshow.data.VideoLikesData;

import java.util.List;

@Dao
public interface VideoLikesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoLikesData likes);

    @Query("DELETE FROM video_likes_bean WHERE video_id = :id")
    void deleteById(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<VideoLikesData> likesList);

    @Query("SELECT * FROM video_likes_bean")
    List<VideoLikesData> getAll();
}
