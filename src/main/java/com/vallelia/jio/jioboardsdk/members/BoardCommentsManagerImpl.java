/*
 * Sends each board comment operation (delete, fetch, fetch since a time, post and repost) as a
 * CallRequest tagged with the board module, a service name and a parameter map, and runs it
 * through NetworkWrapper. Each response is parsed into the board's comment collection by
 * loadComments, which also resets the board's comment count from the response. A JioTejException
 * is usually passed to the comment collection's error channel. postComment can instead keep a
 * failed comment as a local entry, and it reads the stored Context to fill in the user's name.
 */
package com.vallelia.jio.jioboardsdk.members;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.PostCommentRequestBody;
import com.vallelia.jio.jioboardsdk.system.JioBoard;
import com.vallelia.jio.jioboardsdk.system.JioBoardComment;
import com.vallelia.jio.jiosdk.network.NetworkWrapper;
import com.vallelia.jio.jiosdk.util.JioUtils;

import java.util.Comparator;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import unnamed.BoardCommentOperations;
import unnamed.BoardRepository2;
import unnamed.BoardResponseParser;
import unnamed.CallRequest;
import unnamed.DataSourceType;

/**
 * Comments aspect of Board SDK.
 */

public final class BoardCommentsManagerImpl extends BoardCommentOperations {

    /**
     * Set by the constructor through setContext; postComment reads it to put the current user's
     * first and last name on a locally kept comment.
     */
    public Context context;

    public BoardCommentsManagerImpl(@NonNull Context context) {
        setContext(context);
    }

    @Override
    public void deleteComment(@NonNull final JioBoard board, @NonNull String commentKey, HttpRequestHandler httpManager, BoardRepository2 repository) {
        try {
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("boardKey", board.getBoardKey());
            requestMap.put("commentKey", commentKey);
            CallRequest request = new CallRequest("BOARD_MODULE","DeleteBoardComment",
                    DataSourceType.NETWORK,requestMap);
            JSONObject jsonObject = NetworkWrapper.INSTANCE.getNetworkResponseWithValue(request, "Something went wrong. Please try again late");
            if (jsonObject != null) {
                BoardResponseParser.removeComment(jsonObject, board.getCommentColl());
            }
            // The count drops by one whenever the request returns without an exception, even when
            // no response body came back, and the updated board is then saved to the repository if
            // one was passed.
            board.setCommentsCount(board.getCommentsCount() - 1);
            if (repository != null) {
                repository.addBoard(board);
            }
        } catch (JioTejException e) {
            board.getCommentColl().throwError(e);
        }
    }

    @Override
    public void fetchComments(@NonNull final JioBoard board, HttpRequestHandler httpManager, BoardRepository2 repository) {
        try {
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("boardKey", board.getBoardKey());
            requestMap.put("header", "10");
            CallRequest request = new CallRequest("BOARD_MODULE","get_comment_service",
                    DataSourceType.NETWORK,requestMap);
            JSONObject jsonObject = NetworkWrapper.INSTANCE.getNetworkResponseWithValue(request, "");
            if (jsonObject != null) {
                // The collection is cleared first so the parsed comments replace the old list
                // instead of being added to it.
                board.getCommentColl().clear();
                loadComments(board, jsonObject);
            }
        } catch (JioTejException e) {
            board.getCommentColl().throwError(e);
        }
    }

    @Override
    public void fetchCommentsSince(@NonNull final JioBoard board, HttpRequestHandler httpManager, BoardRepository2 repository, long date) {
        try {
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("boardKey", board.getBoardKey());
            requestMap.put("header", "10");
            // Zero or negative dates are sent as "0"; for example -5 becomes "0" and 1700 becomes
            // "1700".
            requestMap.put("If-Modified-Since", "" + ((date <= 0) ? 0 : date));
            CallRequest request = new CallRequest("BOARD_MODULE","get_comment_service",
                    DataSourceType.NETWORK,requestMap);
            JSONObject jsonObject = NetworkWrapper.INSTANCE.getNetworkResponseWithValue(request, "");
            if (jsonObject != null) {
                // COMPLETE is emitted when the response has no "comments" array or an empty one,
                // and INCOMPLETE when it has at least one entry.
                if (jsonObject.optJSONArray("comments") == null || jsonObject.optJSONArray("comments").length() == 0) {
                    board.getCommentStatusObservable().onNext(JioBoard.CommentStatus.COMPLETE);
                } else {
                    board.getCommentStatusObservable().onNext(JioBoard.CommentStatus.INCOMPLETE);
                }
                // The collection is not cleared here, unlike fetchComments, so the parsed comments
                // join the ones already held.
                loadComments(board, jsonObject);
            }
        } catch (JioTejException e) {
            board.getCommentColl().throwError(e);
        }
    }

    @Override
    public void postComment(@NonNull final JioBoard board, @NonNull String commentText, HttpRequestHandler httpManager, BoardRepository2 repository) {
        try {
            // The draft text on the board is cleared before the request, so after a failure the
            // text lives on only in the local comment built below.
            board.setUnSentText("");
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("boardKey", board.getBoardKey());
            requestMap.put("postCommentRequestBody", new PostCommentRequestBody(commentText));
            CallRequest request = new CallRequest("BOARD_MODULE","post_comment_service",
                    DataSourceType.NETWORK,requestMap);
            JSONObject jsonObject = NetworkWrapper.INSTANCE.getNetworkResponseWithValue(request, "");
            if (jsonObject != null) {
                board.getCommentColl().clear();
                loadComments(board, jsonObject);
            }
        } catch (JioTejException e) {
            // These codes only report the error and keep no local copy; the second test is a
            // substring check on a comma-joined string, so a code such as "BINVS0003" matches
            // anywhere in it.
            if (e.getCode() != null && (e.getCode().equalsIgnoreCase("BRSOM0402") || "BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(e.getCode()))) {
                board.getCommentColl().throwError(e);
            } else {
                // keep the unsent comment locally with status "R"
                JioBoardComment jioBoardComment = new JioBoardComment();
                // The key and the created date come from two separate clock reads, so they can
                // differ by a few milliseconds.
                jioBoardComment.setCommentKey("" + System.currentTimeMillis());
                jioBoardComment.setCanDelete("Y");
                jioBoardComment.setCanUpdate("Y");
                jioBoardComment.setCreatedDate(System.currentTimeMillis());
                jioBoardComment.setBoardKey(board.getBoardKey());
                jioBoardComment.setStatus("R");
                jioBoardComment.setCommentText(commentText);
                // fetchUserDetails is called once for each part of the name.
                jioBoardComment.setFirstName(JioUtils.fetchUserDetails(this.context).firstName);
                jioBoardComment.setLastName(JioUtils.fetchUserDetails(this.context).lastName);
                board.getCommentColl().add(jioBoardComment);
                // Sorting puts the new local entry in place by its created date, newest first,
                // among the server comments.
                sortComments(board);

                // The local copy is kept either way; the error is still reported unless the code
                // is null, empty or found by substring in the listed codes.
                if (!TextUtils.isEmpty(e.getCode()) && !"BRSOM0157,BRSOM0151,BRSOM0153,BRSOM0154".contains(e.getCode())) {
                    board.getCommentColl().throwError(e);
                }
            }
        }
    }

    @Override
    public void repostComment(@NonNull final JioBoard board, @NonNull JioBoardComment comment, HttpRequestHandler httpManager, BoardRepository2 repository) {
        // Resends the text of an existing comment through the same service as postComment; on
        // success the cleared collection drops any locally kept copy, and only the server's list
        // remains.
        try {
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("boardKey", board.getBoardKey());
            requestMap.put("postCommentRequestBody", new PostCommentRequestBody(comment.getCommentText()));
            CallRequest request = new CallRequest("BOARD_MODULE","post_comment_service",
                    DataSourceType.NETWORK,requestMap);
            JSONObject jsonObject = NetworkWrapper.INSTANCE.getNetworkResponseWithValue(request, "");
            if (jsonObject != null) {
                board.getCommentColl().clear();
                loadComments(board, jsonObject);
            }

        } catch (JioTejException e) {
            board.getCommentColl().throwError(e);
        }
    }

    public void setContext(@NotNull Context context) {
        this.context = context;
    }


    public final void sortComments(@NonNull JioBoard board) {
        board.getCommentColl().sortUsingComparator(new Comparator<JioBoardComment>() {
            @Override
            public int compare(JioBoardComment lhs, JioBoardComment rhs) {
                // Passing rhs first gives descending order, so a comment created at 200 sorts
                // ahead of one created at 100.
                return Long.compare(rhs.getCreatedDate(), lhs.getCreatedDate());
            }
        });
    }

    public final void loadComments(@NonNull JioBoard board, @NonNull JSONObject comments) {
        BoardResponseParser.parseComments(comments, board.getCommentColl());
        // optInt gives 0 when "total" is missing or not a number, so such a response resets the
        // count to zero.
        board.setCommentsCount(comments.optInt("total"));
    }

}
