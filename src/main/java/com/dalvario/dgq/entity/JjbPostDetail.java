package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

import java.util.ArrayList;
import java.util.List;

public class JjbPostDetail {
	public int id;// 专题id
	public String title;// 标题
	public String desc;// 简介
	public String url;// 分享url
	public int start_date;// 开始时间
	public int end_date;// 结束时间
	public String image;// 省略图
	public String icon;// 图标
	public int update_time;// 更新时间
	public int adddate;// 创建时间
	public int uid;// 发帖的用户uid
	public int act_id;// 原专题活动id
	public int is_activity;// 是否活动贴
	public int position;// 位置坐标
	/**
	 * The name promises a map provider, but the type is an int code.
	 */
	public int position_type;// 坐标类型（百度api，高德，off不显示定位）
	public int status;// 是否显示
	/**
	 * Values 7 and 8 are the same vote item before and after it closes.
	 */
	public int type;// 1、话题 2、专栏 3、专题 4、聚集地 5、版主原创 6、申请板主审核中 7、投票 8、投票结束
	public int tid;// 话题id
	public int thid;// 帖子id
	public String url_web;
	public int posts; // 评论数量
	public int threadDisplays;
	public int updateTime;
	public String author;//	大头贴名称
	public int showType;// 显示类型
	public int data;// 显示数据
	/**
	 * 1 means pinned. A larger value means pinned for that duration.
	 */
	public int isTop;//置顶帖子 1.置顶 >1 置顶多久
	public int isHide;//屏蔽下拉 1.屏蔽下拉帖 2.隐藏下拉帖
	public int number;// 投票排名实时排名 
	
	public int topTime;
	public String appPackage;//应用包名
	public int adid;// 广告id
	public String download_url;//存储的下载地址
	public String  min_version;	//最小可安装版本
	public String  max_version;	//最大可安装版本
	public int  app_file_size;
	public String  day;
	public String  app_key;
	public int good;
	public int goodstatus;
	
	public int feeds_top;//置顶数据
	
	public int daily_share_status;
	public int daily_share_endtime;
	
	//乐友圈
	public UidInfo users = new UidInfo();
	public int posttype;//	1有图片
	public int picNumber;//	图片数量
	public String city;//	发布的城市
	/**
	 * images, users, towntalkInfo, musicInfo, content and topicentity start as empty instances.
	 */
	public PostImages images = new PostImages();//	图片信息数据
	/**
	 * Lists start empty, not null.
	 */
	public List<UidInfo> goodUidAvatar = new ArrayList<UidInfo>();//		赞头像列表
	public int musicChcek;//	1:有音乐
	
	public JjbTolkInfo towntalkInfo = new JjbTolkInfo();
	public JjbMusicInfo musicInfo = new JjbMusicInfo(); // 乐友圈 歌曲信息

	public List<GoodInfo> goodInfoList =new ArrayList<GoodInfo>();
	 
	public String longMessage;//	长内容
	public String textMessage;//	文本内容
	public String imagesSize;
	
	/**
	 * Starts stopped, so a new item never shows as playing.
	 */
	public MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;// 是否暂停
	
	public int isSearch;
	
	public Content content = new Content();
	
	public List<JjbTopicEntity> topicRecommend = new ArrayList<JjbTopicEntity>();
	
	public int isEssence;//		1为精选
	public int essenceTime;
	public int isFollow;//	是否关注
	
	public int lastpostAt;// 最近回复时间
	public int hotDatetime;// 开始时间
	/**
	 * A single recommendation, separate from the topicRecommend list.
	 */
	public JjbTopicEntity  topicentity= new JjbTopicEntity();// 话题推荐

}
