/*
 * Carries the data of one file operation as strings: folder path, destination, source, an extra
 * value, and the file as JSON text. FileOperationType gives the string name for each kind of
 * operation. getFile turns the stored JSON into a JioFile through parseFile, which also uses
 * folderPath. So folderPath should be set before getFile is called if it is to shape the result.
 */
package com.vallelia.jio.jiosdk.sync;

import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.util.ParserUtil;

import org.json.JSONObject;

public class NewFileOperation {
    public String folderPath;
    public String destination;
    public String fileJson;
    public String extra;
    public String source;

    /**
     * Each constant carries a fixed lowercase name; for example OPERATION_DELETE gives "trash" and
     * OPERATION_FAVOURITE gives "setfav".
     */
    public enum FileOperationType {
        OPERATION_MOVE("move"),
        OPERATION_DELETE("trash"),
        OPERATION_RENAME("rename"),
        OPERATION_UNDO("undo"),
        OPERATION_FAVOURITE("setfav"),
        OPERATION_UNFAVOURITE("unsetfav"),
        OPERATION_COPY("copy");
        private String type;

        FileOperationType(String type) {
            this.type = type;
        }

        /**
         * Returns the operation's string name, not the constant name; OPERATION_COPY gives "copy".
         */
        public String getName() {
            return this.type;
        }
    }

    public String getFileJson() {
        return fileJson;
    }

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * Parses fileJson again on every call instead of storing a result.
     */
    public JioFile getFile() {
        return parseFile(fileJson);
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Takes the JSON text as an argument, so it can parse strings other than fileJson; the folder
     * path always comes from the field.
     */
    public final JioFile parseFile(String newFileJson) {
        JioFile jioFile;
        try {
            JSONObject currentFileObject = new JSONObject(newFileJson);

            jioFile = ParserUtil.parseJioFile(folderPath, currentFileObject);
            return jioFile;
        } catch (Exception ex) {
            jioFile = new JioFile(folderPath);
        }
        return jioFile;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFileJson(String fileJson) {
        this.fileJson = fileJson;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFlag(Boolean undo) {
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSource() {
        return source;
    }
}
