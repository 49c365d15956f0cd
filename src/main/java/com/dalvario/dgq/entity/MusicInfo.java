/*
 * Plain record of a song and its playback state; musicPlayerStatus starts null, unlike the post
 * classes that default it to stop.
 */
package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

public class MusicInfo {

	public String songName;
	public String artistName;
	public String album_pic;
	public String songId;
	
	public String lyric;
	public String songLink;
	public String pic; //:歌手图片，栏目跳转模式为H5需要
	
	
	public int playThid;
	public MusicPlayerStatus musicPlayerStatus;// 是否暂停
	
	public int tid;// 话题ID
}
