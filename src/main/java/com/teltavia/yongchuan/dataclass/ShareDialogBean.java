/*
 * Carries the state and content of a share dialog: the user, praise and collection flags, the
 * link, title, text and image to share, the names of the success and failure callbacks, and the
 * ids of the item being shared. It is a mutable holder with public fields and accessors and no
 * logic of its own. Except for userId and the three flags, every field stays null until it is set.
 */
package com.teltavia.yongchuan.dataclass;

public class ShareDialogBean {
    /**
     * Starts as an empty string rather than null, so reading it before it is set gives "".
     */
    public String userId = "";//用户id
    public boolean isPraised = false;//是否赞
    /**
     * Unlike the other flags, this is a boxed Boolean defaulting to true; it can be set to null,
     * and unboxing a null into a boolean throws NullPointerException.
     */
    public Boolean isCollected = true;//是否收藏
    public boolean isShowToast = false;//是否显示收藏成功toast
    /**
     * 分享内容
     */
    public String shareUrl;//分享网址
    public String shareTitle;//分享标题
    public String shareContext;//分享内容
    public String shareImageUrl;//分享图片网址
    /**
     * 成功/失败回调函数
     */
    public String successFun;//成功回调方法
    public String errorFun;//失败回调方法

    /**
     * newsId, informationId and sourceType have no defaults and stay null until set.
     */
    public String newsId;//稿件id
    public String informationId;//信息id(service)
    public String sourceType;//类型

    /**
     * getCollected/setCollected and getIsCollected/setIsCollected further down read and write the
     * same isCollected field, so either pair has the same effect.
     */
    public Boolean getCollected() {
        return isCollected;
    }

    public void setCollected(Boolean collected) {
        isCollected = collected;
    }

    /**
     * The method shares its name with the field, which Java allows because fields and methods live
     * in separate namespaces.
     */
    public boolean isShowToast() {
        return isShowToast;
    }

    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }

    public String getErrorFun() {
        return errorFun;
    }

    public void setErrorFun(String errorFun) {
        this.errorFun = errorFun;
    }

    public String getSuccessFun() {
        return successFun;
    }

    public void setSuccessFun(String successFun) {
        this.successFun = successFun;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContext() {
        return shareContext;
    }

    public void setShareContext(String shareContext) {
        this.shareContext = shareContext;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    /**
     * Works on the primitive isPraised, so it never returns null, unlike the isCollected getters.
     */
    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(Boolean isCollected) {
        this.isCollected = isCollected;
    }
}
