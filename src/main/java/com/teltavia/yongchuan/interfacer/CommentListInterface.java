/*
 * Callbacks that a comment list uses to make its host show or hide progress, reply to a comment or
 * open all comments.
 */
package com.teltavia.yongchuan.interfacer;

import com.teltavia.yongchuan.dataclass.GetCommentsDataClass;

/**
 * 评论列表与其所在页面之间的回调
 */
public interface CommentListInterface {
    void showProgress();

    void dismissProgress();

    /**
     * 回复某条评论
     */
    void replyComment(GetCommentsDataClass.CommentsInfo info);

    /**
     * 打开全部评论
     */
    void goToCommentList();
}
