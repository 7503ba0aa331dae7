package com.dalrizo.art.bean;

/**
 * 评论: the type of the article screen's (unused) comment list field.
 */
public class ArtCommentBean {
}
