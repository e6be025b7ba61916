package unnamed

import com.vallelia.jio.jioboardsdk.system.JioBoardFile

class BoardFileQuery : k32<JioBoardFile>() {

    /**
     * Where we generate objectkey and boardkey based query
     */
    override fun b(jioBoardFile: JioBoardFile): l82 {
        // The two ? placeholders take objectKey then boardKey, in array order.
        return l82.b()
            .a("BoardFile")
            .b("objectKey=? and boardKey=?")
            .c(arrayOf(jioBoardFile.objectKey, jioBoardFile.boardKey))
            .a()
    }
}
