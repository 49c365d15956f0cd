/*
 * Lists channels that are not yet open. Each row shows an icon, title, description, supporter
 * count and either a +1 control or the count, depending on whether the user has voted. getView
 * binds a row and attaches one ChannelClickListener to both the row and its like area. A row tap
 * opens TopicStatusAcivity with the channel's tid; a like tap calls vote, or opens the login
 * screen when the user is not logged in. vote sends a joinTownTalk request whose JoinVoteCallback
 * updates the channel and calls notifyDataSetChanged, so getView redraws the row from the new
 * state.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.forum.TopicStatusAcivity;
import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

public final class UnOpenChannelAdapter extends BaseAdapter
{
  /**
   * Package-visible because JoinVoteCallback uses it to show its toast.
   */
  Context context;
  private List<UnOpenChannel> channels;
  private NetClient requestSender;
  private Animation animRotate;
  AutoListView listView;
  /**
   * Holds the is_mark of the channel last read by getView or vote, and is read only right after it
   * is set.
   */
  private int isMark;
  /**
   * Must not be null, since getView unboxes it. When true, only the row at position 0 shows the
   * reminder header.
   */
  private Boolean showFirstReminder;

  public UnOpenChannelAdapter(Context context, List<UnOpenChannel> channels, AutoListView listView, Boolean isShowFirstReminder)
  {
    this.context = context;
    this.channels = channels;
    this.requestSender = new NetClient();
    this.listView = listView;
    this.showFirstReminder = isShowFirstReminder;
  }

  @Override
  public final int getCount()
  {
    return this.channels.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.channels.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ChannelViewHolder channelViewHolder;
    if (convertView == null)
    {
      channelViewHolder = new ChannelViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.dgq_upopen_channal_item, null);
      convertView.setTag(channelViewHolder);
    }else {
    channelViewHolder = (ChannelViewHolder)convertView.getTag();
    }
    // Views are looked up on every bind, whether the view is new or recycled, so each holder field
    // always refers to a view inside the current convertView.
    channelViewHolder.iconView = (ImageView)convertView.findViewById(R.id.iv_channal_icon);
    channelViewHolder.titleView = (TextView)convertView.findViewById(R.id.tv_channal_title);
    channelViewHolder.descView = (TextView)convertView.findViewById(R.id.tv_channal_desc);
    channelViewHolder.likeCountView = (TextView)convertView.findViewById(R.id.tv_channal_like_count);
    channelViewHolder.addOneView = (TextView)convertView.findViewById(R.id.tv_add_one);
    channelViewHolder.likeLayout = (RelativeLayout)convertView.findViewById(R.id.rl_channal_like);
    channelViewHolder.channelItemLayout = (LinearLayout)convertView.findViewById(R.id.ll_channel_item);
    channelViewHolder.messageItemLayout = ((RelativeLayout)convertView.findViewById(R.id.message_linear_item));
    channelViewHolder.reminderLayout = ((LinearLayout)convertView.findViewById(R.id.ll_message_reminder));
    channelViewHolder.divider = convertView.findViewById(R.id.v_line_gray_bottom);
    UnOpenChannel channel = this.channels.get(position);
    if (position == 0 && this.showFirstReminder.booleanValue()){
      channelViewHolder.reminderLayout.setVisibility(View.VISIBLE);
    } else {
      channelViewHolder.reminderLayout.setVisibility(View.GONE);
    }
    channelViewHolder.iconView.setTag(channel.getIcon());
    ImageView iconView = channelViewHolder.iconView;
    String imageUrl = channel.getIcon();
    if (iconView != null)
    	ImageLoader.getInstance().displayImage(imageUrl, iconView, ImageLoaderConfig.getPhotoParams().getBitmapParams(), ImageLoaderConfig.getPhotoParams().getPhotoParams());
    // Titles shorter than 15 characters are shown whole; a 20-character title shows its first 15
    // characters followed by "...".
    if (channel.getTitle().length() < 15)
      channelViewHolder.titleView.setText(channel.getTitle());
    
    else
      channelViewHolder.titleView.setText(channel.getTitle().substring(0, 15) + "...");
      // getDesc must be non-null because equals is called on it. An empty description hides the
      // view, and a 16-character one is cut to 15 characters plus "...".
      if (!channel.getDesc().equals("")) {
        channelViewHolder.descView.setVisibility(View.VISIBLE);
        if (channel.getDesc().length() <= 15) {
          channelViewHolder.descView.setText(channel.getDesc());
        } else {
          channelViewHolder.descView.setText(channel.getDesc().substring(0, 15) + "...");
        }
      } else {
        channelViewHolder.descView.setVisibility(View.GONE);
      }
    this.isMark = channel.getIs_mark();
    // is_mark 1 means the user has already voted, so the count replaces the +1 control; any other
    // value shows the control.
    if (this.isMark == 1)
    {
        channelViewHolder.addOneView.setVisibility(View.GONE);
    	channelViewHolder.likeCountView.setVisibility(View.VISIBLE);
    } else {
        channelViewHolder.addOneView.setVisibility(View.VISIBLE);
    	channelViewHolder.likeCountView.setVisibility(View.GONE);
    }
    channelViewHolder.likeCountView.setText(channel.getMembers() + "人支持");
    // A new listener on each bind captures this row's channel, holder and position, so a recycled
    // view never acts on the channel it showed before.
    ChannelClickListener clickListener = new ChannelClickListener(channel, channelViewHolder, position);
    channelViewHolder.likeLayout.setOnClickListener(clickListener);
    channelViewHolder.channelItemLayout.setOnClickListener(clickListener);
    this.animRotate = AnimationUtils.loadAnimation(this.context, R.anim.dgq_likeupchannel);
    return convertView;
    }

  /**
   * Only a channel with is_mark 0 gets a request; any other value shows a toast instead. The
   * callback receives addOneView and likeCountView and sets is_mark to 1 on success, so a later
   * tap takes the toast branch.
   */
  public final void vote(UnOpenChannel channel, TextView addOneView, TextView likeCountView)
  {
    this.isMark = channel.getIs_mark();
    if (this.isMark == 0)
      HttpHelper.send(ApiClient.joinTownTalk(channel.getTid()), new JoinVoteCallback(this, addOneView, likeCountView, channel));
    else
      Toast.makeText(this.context, "一人只能投一票呢", Toast.LENGTH_SHORT).show();
  }

  final class ChannelClickListener
  implements View.OnClickListener
{
  int position;
  UnOpenChannel channel = new UnOpenChannel();
  UnOpenChannelAdapter.ChannelViewHolder holder;

  ChannelClickListener(UnOpenChannel channel, UnOpenChannelAdapter.ChannelViewHolder holder, int position)
  {
    this.channel = channel;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    // One listener serves both the whole row and the like area, so the clicked view's id picks the
    // action.
    switch (view.getId())
    {
      case R.id.ll_channel_item:
        Intent intent = new Intent();
        intent.setClass(UnOpenChannelAdapter.this.context, TopicStatusAcivity.class);
        intent.putExtra("tid", this.channel.getTid());
        UnOpenChannelAdapter.this.context.startActivity(intent);
        break;
      case R.id.rl_channal_like:
    	  if (BaseApp.isLoggedIn())
             UnOpenChannelAdapter.this.vote(this.channel, this.holder.addOneView, this.holder.likeCountView);
           else{
             // intent is declared in the earlier case and shares the switch block's scope, so this
             // branch assigns it instead of declaring it again.
             intent = new Intent(UnOpenChannelAdapter.this.context, Loging_Activity.class);
             UnOpenChannelAdapter.this.context.startActivity(intent);
           }
        break;
      default:
        break;
    }
  }
}

/**
 * Kept as each row view's tag; getView fills its fields again on every bind.
 */
static final class ChannelViewHolder
{
  View divider;
  LinearLayout reminderLayout;
  TextView descView;
  TextView titleView;
  TextView likeCountView;
  TextView addOneView;
  ImageView iconView;
  RelativeLayout likeLayout;
  LinearLayout channelItemLayout;
  RelativeLayout messageItemLayout;
}
}
