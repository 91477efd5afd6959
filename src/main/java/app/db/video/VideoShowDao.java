/*
 * Declares the video_show_info operations carried out by VideoShowDaoImpl: a batch insert that
 * replaces, deletion by contact name or by video path, lookups by path or by name, lists of
 * distinct paths, and a full unordered read.
 */
package app.db.video;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talvenor.callshow.data.VideoShowData;

import java.util.List;

@Dao
public interface VideoShowDao {

	/**
	 * A row that clashes on a key replaces the stored row instead of failing the batch.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertAll(List<VideoShowData> videos);

	/**
	 * Rows are matched by contact_name alone, and the other fields are ignored.
	 */
	@Delete
	void deleteAll(List<VideoShowData> videos);

	/**
	 * Returns every row with this video path, which may be several. The list is empty when none
	 * match.
	 */
	@Query("SELECT * FROM video_show_info WHERE call_show_video_path=:videoPath")
	List<VideoShowData> getByVideoPath(String videoPath);

	/**
	 * Returns only the first matching row, or null when none matches.
	 */
	@Query("SELECT * FROM video_show_info WHERE contact_name=:contactName")
	VideoShowData getByContactName(String contactName);

	/**
	 * Deletes all rows that use this video path, whatever contact each row belongs to.
	 */
	@Query("DELETE FROM video_show_info WHERE call_show_video_path = :videoPath")
	void delete(String videoPath);

	@Query("SELECT distinct call_show_audio_path From video_show_info")
	List<String> getAudioPaths();

	@Query("SELECT distinct call_show_video_path From video_show_info")
	List<String> getVideoPaths();

	@Query("SELECT * FROM video_show_info")
    List<VideoShowData> getAll();
}
