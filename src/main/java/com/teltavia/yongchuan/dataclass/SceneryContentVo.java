/*
 * Flattens one news list item into a read-only, Serializable scenery entry, so a scenery list can
 * be built from a generic news list response and passed between screens.
 */
package com.teltavia.yongchuan.dataclass;

import java.io.Serializable;

/**
 * 景点
 */
public class SceneryContentVo implements Serializable {
    private String id;
    private String name;
    private String synopsis;
    private String imageUrl;
    private String linkUrl;
    private String url;
    private String sourceType;
    private String detailViewType;
    private String commentType;
    private String isPraised;

    /**
     * 由景点栏目中的一条生成
     */
    public SceneryContentVo(NewListItemDataClass.NewListInfo info) {
        // Uses the item's informationId rather than its id.
        id = info.informationId;
        name = info.title;
        synopsis = info.synopsis;
        // Keeps only the first image: for images "a.jpg,b.jpg", split(",")[0] gives "a.jpg". A
        // null images field gives a null URL instead of throwing.
        imageUrl = info.images == null ? null : info.images.split(",")[0];
        // linkUrl and url both copy info.url, so the two getters return the same value.
        linkUrl = info.url;
        url = info.url;
        sourceType = info.sourceType;
        detailViewType = info.detailViewType;
        commentType = info.commentType;
        isPraised = info.isPraised;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getDetailViewType() {
        return detailViewType;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getIsPraised() {
        return isPraised;
    }
}
