/*
 * Declares the create_callshow_bean operations: an insert that replaces and returns the row id, a
 * newest-id-first listing read into CallShowItem, a row count, and deletes by id or by path.
 */
package app.db.video;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.callshow.core.model.CallShowItem;
import app.db.entity.CreateCallShowData;

import java.util.List;

@Dao
public interface CreateCallShowDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CreateCallShowData data);

    @Query("SELECT * FROM create_callshow_bean ORDER BY id DESC")
    List<CallShowItem> getAll();

    @Query("SELECT COUNT(*) FROM create_callshow_bean")
    int getCount();

    /**
     * Rows are matched by id alone.
     */
    @Delete
    void delete(List<? extends CreateCallShowData> items);

    /**
     * Removes every row whose path equals the argument. A null path matches no row.
     */
    @Query("DELETE FROM create_callshow_bean WHERE path = :path")
    void delete(String path);
}
