/*
 * Shows quest rewards grouped by key, where each row has a key header, an expandable bottom
 * section and buttons that claim a reward or open another screen. getView binds each row from the
 * rewards list through a ViewHolder cached on the row view. It also attaches new
 * QuestRewardClickListener objects that carry that row's position, ids and holder. Which rows are
 * expanded is kept in each reward's showBottom, and both getView and the center-area click read
 * and write it. A claim is sent through HttpHelper and finished by AwardRequestCallback, which
 * removes the claimed entry from the same rewards list.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.AddFriendActivity;
import com.dalvario.forum.CompanyListActivity;
import com.dalvario.forum.NymphAndGodActivity;
import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.forum.WebviewActivity;
import com.dalvario.dgq.entity.QuestReward;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.QuestParser;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class QuestRewardAdapter extends BaseAdapter
{
  Context context;
  /**
   * The dialog is shown while a claim is in flight and is closed by AwardRequestCallback on
   * success or failure.
   */
  ProgressDialogHelper loadingDialog;
  private NetClient dataService;
  private QuestParser presenter;
  AutoListView listView;
  /**
   * Scratch copy of the showBottom value of the row being bound, overwritten on each getView call.
   */
  private int currentShowBottom = 0;
  /**
   * The same list object is handed to every click listener, so removals and showBottom changes
   * made there are seen by getCount and getView.
   */
  List<QuestReward> rewards;
  /**
   * The first key marks the group whose rows get the claim button. getView reads index 0, so this
   * list must not be empty.
   */
  List<String> keys;

  public QuestRewardAdapter(Context context, List<String> keys, List<QuestReward> rewards, AutoListView listView)
  {
    this.context = context;
    this.keys = keys;
    this.rewards = rewards;
    this.dataService = new NetClient();
    this.listView = listView;
    this.presenter = new QuestParser();
    this.loadingDialog = new ProgressDialogHelper(context);
  }

  @Override
  public final int getCount()
  {
    // The row count follows rewards, so removing an entry and refreshing shrinks the list.
    return this.rewards.size();
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder = null;
    // A row is inflated only when no reusable view is passed in. The holder is then stored as the
    // view's tag, so later calls skip the findViewById lookups.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.dgq_quest_reward_item, null);
      holder = new ViewHolder();
      holder.icon = ((ImageView)convertView.findViewById(R.id.iv_quest_reward_item_icon));
      holder.key = ((TextView)convertView.findViewById(R.id.tv_quest_reward_item_key));
      holder.taskName = ((TextView)convertView.findViewById(R.id.tv_quest_reward_item_task_name));
      holder.experienceTag = ((TextView)convertView.findViewById(R.id.tv_quest_reward_item_experience_tag));
      holder.gold = ((TextView)convertView.findViewById(R.id.tv_quest_reward_item_gold));
      holder.centerLayout = ((RelativeLayout)convertView.findViewById(R.id.rl_quest_reward_item_center));
      holder.bottomLayout = ((RelativeLayout)convertView.findViewById(R.id.rl_quest_reward_item_bottom));
      holder.bottomDesc = ((TextView)convertView.findViewById(R.id.tv_quest_reward_item_bottom_desc));
      holder.bottomBinding = ((TextView)convertView.findViewById(R.id.tv_quest_reward_item_bottom_binding));
      holder.awardButton = ((Button)convertView.findViewById(R.id.btn_quest_reward_item_award));
      holder.bottomButton = ((Button)convertView.findViewById(R.id.btn_quest_reward_item_bottom));
      holder.arrow = ((ImageView)convertView.findViewById(R.id.iv_quest_reward_item_arrow));
      holder.lineLayout = ((RelativeLayout)convertView.findViewById(R.id.rl_quest_line));
      holder.passLayout = ((LinearLayout)convertView.findViewById(R.id.ll_aipaipai_pass));
      holder.womenButton = ((Button)convertView.findViewById(R.id.btn_quest_reward_item_bottom_women));
      holder.manButton = ((Button)convertView.findViewById(R.id.btn_quest_reward_item_bottom_man));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    String iconUrl = this.rewards.get(position).icon;
    if (holder.icon != null)
      ImageLoader.getInstance().displayImage(iconUrl, holder.icon, ImageLoaderConfig.getPhotoParams().getBitmapParams(), ImageLoaderConfig.getPhotoParams().getLoadingListener());
    holder.key.setText(this.rewards.get(position).key);
    holder.taskName.setText(this.rewards.get(position).task_name);
    holder.experienceTag.setText(this.rewards.get(position).tag);
    // Concatenation turns the int point into text, because passing the int straight to setText
    // would be taken as a string resource id.
    holder.gold.setText("" + this.rewards.get(position).point);
    String key = this.rewards.get(position).key;
    // Row 0 has no previous row, so it is compared against an empty string. Example: keys A, A, B
    // show the key header on rows 0 and 2 only.
    String previousKey = "";
    if (position != 0)
      previousKey = this.rewards.get(position - 1).key;
    if (!previousKey.equals(key))
      holder.key.setVisibility(View.VISIBLE);
    else
      holder.key.setVisibility(View.GONE);
    // Rows in the first key's group get the claim button and lose the arrow and tag, and all other
    // rows show the arrow and tag instead. Each branch sets every view it touches, because a
    // reused row view keeps the previous row's visibility.
    if (key.equals(this.keys.get(0)))
    {
      holder.awardButton.setVisibility(View.VISIBLE);
      holder.arrow.setVisibility(View.INVISIBLE);
      holder.experienceTag.setVisibility(View.GONE);
    }
    else
    {
      holder.awardButton.setVisibility(View.GONE);
      holder.arrow.setVisibility(View.VISIBLE);
      holder.experienceTag.setVisibility(View.VISIBLE);
    }
    // A divider shows only when the next row has the same key. Example: with keys A, A, B, row 0
    // gets a divider, row 1 gets none because the next key is B, and row 2 gets none because it is
    // the last row.
    int i = position + 1;
    if (i < this.rewards.size())
    {
      if (this.rewards.get(position).key.equals(this.rewards.get(i).key))
        holder.lineLayout.setVisibility(View.VISIBLE);
      else
        holder.lineLayout.setVisibility(View.GONE);
    }
    else
      holder.lineLayout.setVisibility(View.GONE);
    if (this.rewards.get(position).desc != null)
    {
      holder.bottomDesc.setVisibility(View.VISIBLE);
      holder.bottomDesc.setText(this.rewards.get(position).desc);
    }
    else
    {
      holder.bottomDesc.setVisibility(View.GONE);
    }
    // show_button must be non-null here. An empty value hides the bottom button, and any other
    // value becomes its label.
    if (this.rewards.get(position).show_button.equals(""))
    {
      holder.bottomButton.setVisibility(View.GONE);
    }
    else
    {
      holder.bottomButton.setVisibility(View.VISIBLE);
      holder.bottomButton.setText(this.rewards.get(position).show_button);
    }
    if (this.rewards.get(position).task_id == 188)
      holder.passLayout.setVisibility(View.VISIBLE);
    else
      holder.passLayout.setVisibility(View.GONE);
    if ((this.rewards.get(position).binding == null) || (this.rewards.get(position).binding.equals("")))
    {
      holder.bottomBinding.setVisibility(View.GONE);
    }
    else
    {
      holder.bottomBinding.setVisibility(View.VISIBLE);
      holder.bottomBinding.setText(this.rewards.get(position).binding);
    }
    // The model's showBottom, not the reused view, decides whether the bottom section is open, so
    // an expanded row stays expanded after rebinding.
    this.currentShowBottom = this.rewards.get(position).showBottom;
    if (this.currentShowBottom == 0)
    {
      holder.bottomLayout.setVisibility(View.GONE);
      holder.arrow.setBackgroundResource(R.drawable.downward_blue);
    }
    else
    {
      holder.bottomLayout.setVisibility(View.VISIBLE);
      holder.arrow.setBackgroundResource(R.drawable.upward_blue);
    }
    // A new listener is built for each view on each bind, so it carries this row's holder, key and
    // position. The center listener works on the shared rewards list, and the award listener on
    // this reward's id.
    holder.centerLayout.setOnClickListener(new QuestRewardClickListener(holder, this.keys, this.rewards, key, position));
    holder.awardButton.setOnClickListener(new QuestRewardClickListener(this.rewards.get(position).id, position, this.rewards));
    // All three bottom buttons receive task_id as buttonType. Only the bottom button's click
    // branch reads it, while the women and man branches choose their screen from the view id.
    holder.bottomButton.setOnClickListener(new QuestRewardClickListener(this.rewards.get(position).task_id));
    holder.womenButton.setOnClickListener(new QuestRewardClickListener(this.rewards.get(position).task_id));
    holder.manButton.setOnClickListener(new QuestRewardClickListener(this.rewards.get(position).task_id));
    return convertView;
  }

  @Override
  public final Object getItem(int position)
  {
    return this.rewards.get(position);
  }

  private final class ViewHolder
  {
    TextView taskName;
    TextView key;
    RelativeLayout centerLayout;
    RelativeLayout bottomLayout;
    ImageView icon;
    ImageView arrow;
    TextView bottomBinding;
    TextView bottomDesc;
    Button awardButton;
    TextView gold;
    Button bottomButton;
    TextView experienceTag;
    RelativeLayout lineLayout;
    LinearLayout passLayout;
    Button womenButton;
    Button manButton;

    private ViewHolder()
    {
    }
  }

  /**
   * One listener class serves all five clickable views, and onClick branches on the clicked view's
   * id. Each constructor fills only the fields its branch reads and leaves the rest at their
   * defaults.
   */
  final class QuestRewardClickListener
    implements View.OnClickListener
  {
    // Outer adapter, reached from the award request callback
    final QuestRewardAdapter adapter = QuestRewardAdapter.this;
    private List<String> keys;
    List<QuestReward> rewards;
    private int questId;
    private int buttonType;
    private String key;
    /**
     * Row index into rewards. The center toggle uses it, and so does AwardRequestCallback when it
     * removes the claimed entry.
     */
    int position;
    private QuestRewardAdapter.ViewHolder holder;

    public QuestRewardClickListener(int buttonType)
    {
      this.buttonType = buttonType;
    }

    public QuestRewardClickListener(QuestRewardAdapter.ViewHolder holder, List<String> keys, List<QuestReward> rewards, String key, int position)
    {
      this.holder = holder;
      this.keys = keys;
      this.key = key;
      this.position = position;
      this.rewards = rewards;
    }

    public QuestRewardClickListener(int questId, int position, List<QuestReward> rewards)
    {
      this.questId = questId;
      this.position = position;
      this.rewards = rewards;
    }

    @Override
    public final void onClick(View view)
    {
      switch (view.getId())
      {
      case R.id.btn_quest_reward_item_award:
        // The dialog stays up until AwardRequestCallback dismisses it in onSuccess or onFailure.
        QuestRewardAdapter.this.loadingDialog.showStaticMessage("正在领取...");
        // questId is the reward's id field, passed in from getView.
        HttpHelper.send(ApiClient.getMoney(this.questId), new AwardRequestCallback(this));
        break;
      case R.id.rl_quest_reward_item_center:
        // Rows in the first key's group have no expandable section, so a tap only keeps it hidden.
        if (this.key.equals(this.keys.get(0)))
        {
          this.holder.bottomLayout.setVisibility(View.GONE);
        }
        else
        {
          // Collapse every expanded item, then toggle this one
          int j = 0;
          // When showBottom values are 0 or 1, a non-zero j means at least one row was open before
          // this tap.
          for (int k = 0; k < this.rewards.size(); k++)
          {
            j += this.rewards.get(k).showBottom;
            if (this.rewards.get(k).showBottom != 0)
              this.rewards.get(k).showBottom = 0;
          }
          // The adapter is notified so that previously open rows are redrawn collapsed. This row's
          // showBottom is cleared too, and the toggle below sets it again.
          if (j != 0)
          {
            this.rewards.get(this.position).showBottom = 0;
            QuestRewardAdapter.this.notifyDataSetChanged();
          }
          // The toggle reads the holder's current visibility, not the model, which was just
          // cleared. Example: row 2 is open and row 5 is tapped, so row 2's showBottom is cleared
          // and redrawn, and row 5 is hidden, so it opens and its showBottom becomes 1.
          if (this.holder.bottomLayout.getVisibility() == View.GONE)
          {
            this.holder.bottomLayout.setVisibility(View.VISIBLE);
            this.holder.arrow.setBackgroundResource(R.drawable.upward_blue);
            this.rewards.get(this.position).showBottom = 1;
          }
          else
          {
            this.holder.arrow.setBackgroundResource(R.drawable.downward_blue);
            this.holder.bottomLayout.setVisibility(View.GONE);
            this.rewards.get(this.position).showBottom = 0;
          }
        }
        break;
      case R.id.btn_quest_reward_item_bottom:
        // The task id decides which screen the bottom button opens
        switch (this.buttonType)
        {
        case 35:
          Intent companyListIntent = new Intent();
          companyListIntent.setClass(QuestRewardAdapter.this.context, CompanyListActivity.class);
          QuestRewardAdapter.this.context.startActivity(companyListIntent);
          break;
        case 30:
          Intent postListIntent = new Intent();
          postListIntent.setClass(QuestRewardAdapter.this.context, PostListActivity.class);
          postListIntent.putExtra("tid", BaseApp.userSession.bindingTid);
          QuestRewardAdapter.this.context.startActivity(postListIntent);
          break;
        // This case builds a web page address whose data parameter is the session id encrypted by
        // DesCipher. If the encryption throws, the stack trace is printed and no screen opens.
        case 0:
          try
          {
            String url = "https://api.app.example/index.php?m=Dgq&c=Order&data=" + DesCipher.encrypt(BaseApp.userSession.sessionId);
            Intent webIntent = new Intent();
            webIntent.setClass(QuestRewardAdapter.this.context, WebviewActivity.class);
            webIntent.putExtra("loadurl", url);
            webIntent.putExtra("webView_title", "我的打工币");
            QuestRewardAdapter.this.context.startActivity(webIntent);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          break;
        case 34:
          Intent editorialIntent = new Intent();
          editorialIntent.setClass(QuestRewardAdapter.this.context, SetIEditorialActivity.class);
          editorialIntent.putExtra("uid", BaseApp.userSession.uid);
          QuestRewardAdapter.this.context.startActivity(editorialIntent);
          break;
        case 31:
          Intent addFriendIntent = new Intent();
          addFriendIntent.setClass(QuestRewardAdapter.this.context, AddFriendActivity.class);
          QuestRewardAdapter.this.context.startActivity(addFriendIntent);
        }
        // A buttonType not listed above matches no case, so the tap opens nothing.
        break;
      case R.id.btn_quest_reward_item_bottom_women:
        Intent womenIntent = new Intent();
        womenIntent.setClass(QuestRewardAdapter.this.context, NymphAndGodActivity.class);
        // The women and man buttons open the same screen and differ only in the sex extra: 0 here
        // and 1 for the man button.
        womenIntent.putExtra("sex", 0);
        QuestRewardAdapter.this.context.startActivity(womenIntent);
        break;
      case R.id.btn_quest_reward_item_bottom_man:
        Intent manIntent = new Intent();
        manIntent.setClass(QuestRewardAdapter.this.context, NymphAndGodActivity.class);
        manIntent.putExtra("sex", 1);
        QuestRewardAdapter.this.context.startActivity(manIntent);
      }
    }
  }
}
