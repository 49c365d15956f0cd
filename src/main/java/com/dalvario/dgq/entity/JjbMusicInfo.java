package com.dalvario.dgq.entity;

/**
 * 乐友圈 歌曲信息
 */
public class JjbMusicInfo {
	public String musicName;// 歌曲名
	public String artist;// 歌手
	public String musicUrl;// 歌曲地址
	public String lyricUrl;// 歌词地址
	public String pic;// 歌曲图片
}
