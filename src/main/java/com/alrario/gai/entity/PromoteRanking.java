/*
 * Holds one ranking row (user, content, count, rank) as strings, plus the viewer's own count, rank
 * and content in the Mine fields.
 */
package com.alrario.gai.entity;

/**
 * 推广排名
 */
public class PromoteRanking{
    public String userID;   //用户id
    public String content;  //内容
    public String number;   //数量
    public String ranking;  //排名

    public String numberMine;
    public String rankingMine;
    public String contentMine;
}
