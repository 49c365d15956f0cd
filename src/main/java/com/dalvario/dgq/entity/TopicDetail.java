package com.dalvario.dgq.entity;

public class TopicDetail {
	

	public String textMessage;//	文本内容

	/**
	 * The int flag and the string isDisabled below are separate fields.
	 */
	public int is_disabled;//		1显示禁言
	
	/**
	 * 0 is a valid type, so an unset value cannot be told apart from 0.
	 */
	public int type;//	0为话题 1为专题 2为活动
	
	public String disabled_start_time;//	禁言时间截
	public int posttype;//	1为纯文本
	
	public String isDisabled;//	禁言时间截
	
	public int companyStatus;//		审核标示“1”
	
	public String thread_feeling;
	
	/**
	 * Defaults to an opaque colour in #AARRGGBB form, so it can be parsed without a null check.
	 */
	public String color = "#ff72c1f5";
	
	public int tid;//	楼层id
	public int image_id;
	public String min_version;
	public String max_version;
	public String check_time;
	public int check_day_create;
	public int check_vote_number;
	public int check_rank;
	
	// mark
	public int  mark;
	public int  showTop;
	public String towntalk;
	public int newPostCount;
	public int ishot;
	public int hotcount;
	public int members;
	public int displays;
	
	// 新的泡泡聊
	public int flag;//		1为新泡泡聊
	public String title_aipaipai;//		 泡泡聊标题
	public int fsid_aipaipai;//		 原帖ID
	public String pic1_aipaipai;//		 图片
	public String pic2_aipaipai;//		 图片
	public String pic3_aipaipai;//		 图片
	public String pic4_aipaipai;//		 图片
	public int thid;//		 楼层id
	/**
	 * posts and threads are strings here, unlike the int counts in other entities.
	 */
	public String posts;//	回复数量
	public String threads;//	 帖子数量
	public String author;// 用户昵称
	public String avatar;// 用户头像
	public String datetime;// 话题贴创建时间
	public String datetimes;
	
	public int cid;//	 要过滤的参数,类型id
	public String icon;// 用户头像
	public String url;// 支持http协议的链接
	public int uid;//	用户id
	public String title;// 活动标题或者专题类型
	public int adid;//	每条活动的唯一id
	public String desc;//	类型的文字描述
	public String image;//	图片地址
	
	/**
	 * Any value above 0 redirects to that topic's post list. 0 means no binding.
	 */
	public int binding;//	 绑定的话题id，大于0时默认为跳转至该话题帖子列表



	// 话题列表
	public String other_tid;//		话题列表id
	public String other_datetime;//		话题列表最后操作时间
	public String other_posts;//		话题列表回帖数量
	public String other_threads;//		话题列表发帖数量
	public String other_author;// 用户昵称
	public String other_icon;//		话题列表图标
	public String other_color;//		话题列表标题颜色
	public String other_desc;//		话题列表描述
	public String other_towntalk;//		社区分享中获取的话题名称
	/**
	 * Filled only when the topic is the default one its comment names.
	 */
	public String  other_uid;//		如果该话题是默认的师徒说，则存入其他人的uid
	
	// 泡泡聊 旧
	public PostDetail thread = new PostDetail();//泡泡聊
	public int thread_sex;// 性别
	public int thread_tid;
	public int thread_thid;
	public int thread_uid;
	public String thread_avatar;//		 用户头像
	public String thread_message;//		 文字内容
	public String thread_author;//		 用户昵称
	public String thread_datetime;//	 话题贴创建时间
	public String thread_url;//		件地址
	public String thread_color;//		 标题颜色
	
	// 用户信息
	public int sex;
	/**
	 * Starts as an empty instance.
	 */
	public UidInfo users = new UidInfo();

	public int  sort;
	public String  update_time;
	public int  sex_aipaipai;
	
	// 师徒说推荐
	public int total;
	
	/**
	 * Uses 1 and 2, so 0 means the value was never set.
	 */
	public int isTodayHeat;//	今日话题热度发上榜(1:是，2:否)
	public int topMark;//	1:推荐话题
	
	public int passedTime;//	上次已过时间 秒
	/**
	 * 1 allows posting, 0 does not. Unset reads as 0.
	 */
	public int postStatus;//	判断话题能否发表帖子， 1:能  0:否
}
