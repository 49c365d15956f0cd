package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

import java.util.ArrayList;
import java.util.List;

public class PostDanymic {

	public UidInfo users = new UidInfo();
	public int admin;
	public int sex;
	public int age;
	public String signature; //:签名仅个人中心有
	public int rank;
	public int tid ;       
	public int thid ;      
	/**
	 * Defaults to an empty string, while textMessage starts null.
	 */
	public String longMessage = "";//	长内容
	public String textMessage;//	文本内容
	public String author ;
	public String city;//	发布的城市
	public String avatar ; //旧版本和新版本并存
	public String fullAvatar;
	public String nickname;
	public int uid;
	public int adddate ;   
	public int updateTime ;
	public int fid;
	public String f_nickname;
	public int f_count;
	public int type;//	1回复类型帖子 2.图文
    /**
     * Starts as an empty instance.
     */
    public PostImages images = new PostImages();//	图片信息数据

	public int status ;    
	public int good ;         
	public List<UidInfo> goodUidAvatar = new ArrayList<UidInfo>();//		赞头像列表
	public int goodstatus;
	public int topTime; //置顶时间
	public int posts; // 评论数量
	public int threadDisplays;  //浏览数量
	public String imagesSize ;
	
	public int is_admin;
	
	/**
	 * A separate pair from f_nickname/f_count. Both are kept.
	 */
	public String fnick;// nick
	public int fcount;// 点赞数量
 
	public int isTop;//置顶帖子 1.置顶 >1 置顶多久
	public int essenceTime;// 精选时间
	public int isEssence;// 是否精选  1是
	public int isHide;//屏蔽下拉 1.屏蔽下拉帖 2.隐藏下拉帖
	public int hotDatetime;// 热拉时间
	public int isFollow;
	public String recommendInfo;//	推荐语
	public String modelType;
	
	public int  music_listen;
	
	public int  posttype;//		1有图片
	public int  picNumber;//	图片数量
	
	public int musicChcek;//	1:有音乐
	public String musicID;
	public String musicURL;
	public String desc;//	简介
	public String musicName;//	歌名
	public String singer;//	歌手
	public String songPic;//	歌曲图片
	public String lyric_url;//	歌词文件
	
	/**
	 * A long, while the other time fields are int.
	 */
	public long newtime;	
	
	/**
	 * Starts stopped.
	 */
	public MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;// 是否暂停
	
	public JjbMusicInfo musicInfo = new JjbMusicInfo(); // 乐友圈 歌曲信息

	public int topMark = 0;//	置顶
	
	/**
	 * Nested items of the same type. The list starts empty.
	 */
	public List<PostDanymic> scanInfoList = new ArrayList<PostDanymic>(); 
	public int is_type;
	public int lastpostAt;// 最近回复时间
	
	/**
	 * Defaults to 1, unlike isFollow, which starts at 0.
	 */
	public int is_follow=1;
	
	/**
	 * Starts as an empty instance.
	 */
	public JjbTolkInfo towntalkInfo = new JjbTolkInfo();//		话题信息数据
	
	public String recommendTitle;//	推荐的文字
	public String recommendIcon;//	推荐图标
	public int recommendTid;//	 推荐的话题ID
	
	public int isSearch;//	是否屏蔽
	
	public String tag;//	标签
}
