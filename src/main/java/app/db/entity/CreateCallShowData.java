/*
 * Room maps this class to the create_callshow_bean table, one column per field.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A call-show video the user made, stored by its file path.
 */
@Entity(tableName = "create_callshow_bean")
public class CreateCallShowData implements Serializable {
    /**
     * Left at 0 on a new object, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "path")
    private String path;
    @ColumnInfo(name = "duration")
    private long duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
