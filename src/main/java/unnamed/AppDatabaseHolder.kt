/*
 * Builds a Room database named JioSdkRoomDB per holder; any missing migration makes Room wipe and
 * recreate it.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import com.vallelia.jio.jiosdk.database.room.AppRoomDataBase

class AppDatabaseHolder(val context: Context) {
  val database: AppRoomDataBase = Room.databaseBuilder(
    context,
    AppRoomDataBase::class.java,
    "JioSdkRoomDB"
  ).fallbackToDestructiveMigration().build()
}
