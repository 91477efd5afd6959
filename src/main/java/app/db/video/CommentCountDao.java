/*
 * Declares one read of comment_count_bean that returns every row, in no set order, as
 * CommentCountData objects.
 */
package app.db.video;

import androidx.room.Dao;
import androidx.room.Query;

import com.talvenor.callshow.data.CommentCountData;

import java.util.List;

/**
 * The comment_count_bean DAO.
 */
@Dao
public interface CommentCountDao {

    @Query("SELECT * FROM comment_count_bean")
    List<CommentCountData> getAll();
}
