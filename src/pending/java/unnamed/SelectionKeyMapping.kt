package unnamed

import android.view.KeyEvent

/**
 * Shift and ctrl with direction keys select or move by line and document;
 * every other event falls back to the text field mapping.
 */
val keyMapping: KeyMapper =
  object : KeyMapper {
    override fun map(event: KeyEvent): KeyCommand? {
      val command =
        when {
          // Shift with Ctrl must be tested before Ctrl alone; otherwise the Ctrl branch would
          // match first and the selection commands would never be returned.
          event.isShiftPressed && event.isCtrlPressed -> {
            when (event.keyCombination()) {
              MappedKeys.keyDpadLeft -> KeyCommand.SELECT_LINE_LEFT
              MappedKeys.keyDpadRight -> KeyCommand.SELECT_LINE_RIGHT
              MappedKeys.keyDpadUp -> KeyCommand.SELECT_HOME
              MappedKeys.keyDpadDown -> KeyCommand.SELECT_END
              else -> null
            }
          }
          event.isCtrlPressed -> {
            when (event.keyCombination()) {
              MappedKeys.keyDpadLeft -> KeyCommand.LINE_LEFT
              MappedKeys.keyDpadRight -> KeyCommand.LINE_RIGHT
              MappedKeys.keyDpadUp -> KeyCommand.HOME
              MappedKeys.keyDpadDown -> KeyCommand.END
              else -> null
            }
          }
          else -> null
        }

      // Unmatched events, including arrows without Ctrl, go to the text field mapping.
      return command ?: TextFieldKeyMapper.keyMapper.map(event)
    }
  }
