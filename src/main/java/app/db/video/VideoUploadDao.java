/*
 * Declares Room access to video_upload_bean: an insert that replaces on conflict and returns the
 * row id, a row count, and a full-table read.
 */
package app.db.video;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talvenor.callshow.data.VideoUploadData;

import java.util.List;

@Dao
public interface VideoUploadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(VideoUploadData videoUploadData);


    @Query("SELECT COUNT(*) FROM video_upload_bean")
    int count();

    @Query("SELECT * FROM video_upload_bean")
    List<VideoUploadData> getAll();
}
