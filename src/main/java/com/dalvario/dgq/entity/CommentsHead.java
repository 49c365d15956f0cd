package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

public class CommentsHead {
	public int pkid;//	帖子id
	public int thid;//	楼层id
	public int tid;//	回复id
	/**
	 * Integer timestamps; updateTime uses the same form.
	 */
	public int adddate;//	创建时间戳
	public int posts;//	回复数量
	public String longMessage;//	长内容
	public String color;//	颜色
	public String textMessage;//	文本内容
	public String feeling;//	心情
	public String author;//	作者昵称
	public int uid;//	作者id                  
	public int updateTime;//	更新时间戳
	public int rank;//	等级
	/**
	 * images, users and towntalkInfo start as empty instances.
	 */
	public ImagesEntity images = new ImagesEntity ();
	public int good;//	赞数
	public int goodstatus;//	点赞状态
	public UidInfo users = new UidInfo();
	/**
	 * Lists start empty rather than null, so they can be iterated directly.
	 */
	public List<EditData> threadImagesSize  = new ArrayList<EditData>();// 图片列表
	
	public List<UidInfo> goodUidAvatar = new ArrayList<UidInfo>();//		赞头像列表
	
	public int threadDisplays;// 帖子的浏览量
	
	public int is_waiter;
	
	public int isFollow;//	是否关注
	
	public JjbTolkInfo towntalkInfo = new JjbTolkInfo();
	
	public String musicID;
	public String musicURL;
	public int musicChcek;//	1:有音乐
	public String musicName;//	歌名
	public String singer;//	歌手
	public String songPic;//	歌曲图片
	public String lyric_url;//	歌词文件
	
	public String city;//	发布的城市
	
	public String recommendTitle;//	推荐的文字
	public String recommendIcon;//	推荐图标
	public int recommendTid;//	 推荐的话题ID
	public int topMark;//	1:推荐话题
	
	public String tag;//	标签
	
	/**
	 * Flag carried as an int; per its comment it marks hidden content.
	 */
	public int isSearch;//	是否屏蔽
	
	/**
	 * Starts as an empty instance.
	 */
	public JjbMusicInfo musicInfo = new JjbMusicInfo(); // 乐友圈 歌曲信息
	
	public int anonymity_uid;//	1:匿名信息
	
	public int type;//话题XX条数据

	public int tuid;//	所属用户ID
}
