/*
 * Room DAO that stores work tags and reads the distinct tags of one work spec.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.work.impl.model.WorkTag;

import java.util.List;

@Dao
public interface WorkTagDao {

    /**
     * A conflicting row is ignored, so adding an existing tag does nothing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(WorkTag tag);

    @Query("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=:id")
    List<String> findTags(String id);
}
