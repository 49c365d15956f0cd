package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:帖子详情实体类
 * 
 */
public class PostDetail {

	public int id;   
	public int pid;  
	public int thid;
	public int tid ;    
	public String title ;
	public String message ; 
	public String message_long ;
	public String api_version;     
	public String author  ;
	public int is_admin  ;
	public int admin ;     
	public String  feeling ;
	public String nickname ;
	/**
	 * Per its comment, both old and new avatar forms can appear, so readers should accept either.
	 */
	public String avatar ; //旧版本和新版本并存
	public int adddate ;   
	public int adid ;      
	public int update_time ;
	public int lastpost_at ;
	public int type ;       
	public int posttype ;
	public int status ;    
	public String url ;
	public int good ;         
	public String good_uid ;
	public int goodstatus;
	public int show;// 是否显示“大头贴”
	public int showAD;// 是否是广告帖 1是广告帖
	public int sort ;      
	public int posts ;
	public int displays;
	public int number;
	public String day;
	public int is_group;
	public String datetime;
	public int sex;
	public int rank;
	
	public String lat;
	public String lng;
	/**
	 * 1 shows the location, 0 hides it. lat and lng are strings.
	 */
	public int position;//1  显示  0隐藏
	
	public String icon; //帖子图片地址
	public int hot_datetime;//最新热拉贴时间戳
	public int essence_time;//最新精选时间戳
	/**
	 * 1 and 2 give different treatment. 0 is neither.
	 */
	public int is_hide;//是否屏蔽下拉 1.屏蔽下拉帖 2.隐藏下拉帖
	public int is_follow;
	public int is_select;//是否加精选 1.是，0.不是
	public int is_top;  //是否置顶
	public int is_jjb;//是否是圈子
	public int is_search;//是否可搜索
	public int top_time;//是否置顶 
	public int is_essence;//是否是精选
	public String image;//帖子图片
	/**
	 * Kept as a string, while adddate and the other times are int.
	 */
	public String newtime; // 消息的时间戳
	public String usrip; // 用户登录ip
	public String city;
	public String towntalk;
	public String post_content; 
	/**
	 * The first picture and the picture list, as the thread records give them (JjbPostDetail reads the same).
	 * Sizes are held separately in imagesWH.
	 */
	public PostImages images = new PostImages();// 图片列表
	public int pic_number;
	public int image_size;
	public List<EditData> imagesWH  = new ArrayList<EditData>();// 图片列表
	
	public String tag;
	public String color;
	
	public String musicID;//:网易音乐id
	public String musicURL;
	/**
	 * 1 when music is attached, 0 otherwise. The musicID through lyric_url fields apply only when
	 * it is 1.
	 */
	public int music_chcek;//:存在音乐时为1不存在为0   end
	public String desc;//:简介
	public String musicName;//:歌名
	public String singer; //:歌手
	public String songPic;//:歌曲图片
	public String lyric_url;
	/**
	 * listen and music_listen share the same meaning per their comments.
	 */
	public int listen;//是否已签（缓存）
	public int music_listen;//是否已签（缓存）
	/**
	 * Starts stopped, so a freshly parsed post never shows as playing.
	 */
	public MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;// 帖子中的音乐播放情况
	
	/**
	 * Lists start empty, not null.
	 */
	public List<GoodInfo> goodInfoList = new ArrayList<GoodInfo>();// 音乐点赞信息

	public int   time ;
	public int mark;
	
	public int recommendTid;//	 推荐的话题ID
	public String recommendTitle;//	推荐的文字
	public String recommendIcon;//	推荐图标
	public String recommendInfo;//	推荐语
	
	public List<JjbTopicEntity> topicRecommend = new ArrayList<JjbTopicEntity>();
	
	public int uid;
	public int topMark;
}
