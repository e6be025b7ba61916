package com.vallelia.jio.jioboardsdk.boardOperations;

import java.util.UUID;

/**
 * A change to a board or a board file made offline, kept in OperationTable until the server has
 * it: the object, its metadata before and after the change, the operation and its correlation id
 * (OperationUDID). isBoard is 1 for a board and 0 for a file; board metadata and file metadata
 * are kept in their own fields.
 */
public class BoardOperation {

    public enum OperationType {
        BOARD_RENAME("rename"),
        BOARDS_DESCRIPTION_UPDATE("description"),
        OPERATION_RENAME("rename"),
        OPERATION_DELETE("delete");

        private final String name;

        OperationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private String objectKey;
    private String parentKey;
    private int isBoard;
    private String boardNewMetadata;
    private String boardOldMetadata;
    private String newMetadata;
    private String oldMetadata;
    private String operationType;
    private String operationUdid;

    public static BoardOperation createOperation(String boardKey, String newMetadata, String oldMetadata,
                                                 String operationType, String boardName) {
        BoardOperation operation = new BoardOperation();
        operation.objectKey = boardKey;
        operation.parentKey = boardKey;
        operation.isBoard = 1;
        operation.boardNewMetadata = newMetadata;
        operation.boardOldMetadata = oldMetadata;
        operation.operationType = operationType;
        operation.operationUdid = UUID.randomUUID().toString();
        return operation;
    }

    public static BoardOperation createFileOperation(String parentKey, String objectKey, String newMetadata,
                                                     String oldMetadata, String operationType) {
        BoardOperation operation = new BoardOperation();
        operation.objectKey = objectKey;
        operation.parentKey = parentKey;
        operation.isBoard = 0;
        operation.newMetadata = newMetadata;
        operation.oldMetadata = oldMetadata;
        operation.operationType = operationType;
        operation.operationUdid = UUID.randomUUID().toString();
        return operation;
    }

    public String getObjectKey() { return objectKey; }

    public void setObjectKey(String objectKey) { this.objectKey = objectKey; }

    public String getParentKey() { return parentKey; }

    public void setParentKey(String parentKey) { this.parentKey = parentKey; }

    public int getIsBoard() { return isBoard; }

    public void setIsBoard(int isBoard) { this.isBoard = isBoard; }

    public String getBoardNewMetadata() { return boardNewMetadata; }

    public void setBoardNewMetadata(String boardNewMetadata) { this.boardNewMetadata = boardNewMetadata; }

    public String getBoardOldMetadata() { return boardOldMetadata; }

    public void setBoardOldMetadata(String boardOldMetadata) { this.boardOldMetadata = boardOldMetadata; }

    public String getNewMetadata() { return newMetadata; }

    public void setNewMetadata(String newMetadata) { this.newMetadata = newMetadata; }

    public String getOldMetadata() { return oldMetadata; }

    public void setOldMetadata(String oldMetadata) { this.oldMetadata = oldMetadata; }

    public String getOperationType() { return operationType; }

    public void setOperationType(String operationType) { this.operationType = operationType; }

    public String getOperationUdid() { return operationUdid; }

    public void setOperationUdid(String operationUdid) { this.operationUdid = operationUdid; }
}
