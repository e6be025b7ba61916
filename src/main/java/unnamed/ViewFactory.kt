/*
 * Creates a DbManager for a Context; every CodeType, including TYPE_JAVA and TYPE_C, yields a
 * SqliteLocalMessageRepository.
 */
package unnamed

import android.content.Context

class ViewFactory {

  companion object {
    fun create(context: Context, type: CodeType): DbManager {
      return when (type) {
        CodeType.TYPE_JAVA -> SqliteLocalMessageRepository(context)
        CodeType.TYPE_C -> SqliteLocalMessageRepository(context)
        else -> SqliteLocalMessageRepository(context)
      }
    }
  }
}
