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

/**
 * Rows are grouped by key. Headers and separator lines are decided by comparing a row only with
 * its neighbours, so rows with the same key must sit next to each other.
 */
public final class QuestRewardAdapter extends BaseAdapter
{
  Context context;
  ProgressDialogHelper loadingDialog;
  private NetClient dataService;
  private QuestParser presenter;
  AutoListView listView;
  private int currentShowBottom = 0;
  List<QuestReward> rewards;
  List<String> keys;

  /**
   * The reward list is kept by reference, and click handlers and the award callback change and
   * remove its items directly. keys.get(0) is read on every bind and on every center click, so
   * keys needs at least one entry.
   */
  public QuestRewardAdapter(Context paramContext, List<String> paramList, List<QuestReward> paramList1, AutoListView paramAutoListView)
  {
    this.context = paramContext;
    this.keys = paramList;
    this.rewards = paramList1;
    this.dataService = new NetClient();
    this.listView = paramAutoListView;
    this.presenter = new QuestParser();
    this.loadingDialog = new ProgressDialogHelper(paramContext);
  }

  @Override
  public final int getCount()
  {
    return this.rewards.size();
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder = null;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(R.layout.dgq_quest_reward_item, null);
      localViewHolder = new ViewHolder();
      localViewHolder.icon = ((ImageView)paramView.findViewById(R.id.iv_quest_reward_item_icon));
      localViewHolder.key = ((TextView)paramView.findViewById(R.id.tv_quest_reward_item_key));
      localViewHolder.taskName = ((TextView)paramView.findViewById(R.id.tv_quest_reward_item_task_name));
      localViewHolder.experienceTag = ((TextView)paramView.findViewById(R.id.tv_quest_reward_item_experience_tag));
      localViewHolder.gold = ((TextView)paramView.findViewById(R.id.tv_quest_reward_item_gold));
      localViewHolder.centerLayout = ((RelativeLayout)paramView.findViewById(R.id.rl_quest_reward_item_center));
      localViewHolder.bottomLayout = ((RelativeLayout)paramView.findViewById(R.id.rl_quest_reward_item_bottom));
      localViewHolder.bottomDesc = ((TextView)paramView.findViewById(R.id.tv_quest_reward_item_bottom_desc));
      localViewHolder.bottomBinding = ((TextView)paramView.findViewById(R.id.tv_quest_reward_item_bottom_binding));
      localViewHolder.awardButton = ((Button)paramView.findViewById(R.id.btn_quest_reward_item_award));
      localViewHolder.bottomButton = ((Button)paramView.findViewById(R.id.btn_quest_reward_item_bottom));
      localViewHolder.arrow = ((ImageView)paramView.findViewById(R.id.iv_quest_reward_item_arrow));
      localViewHolder.lineLayout = ((RelativeLayout)paramView.findViewById(R.id.rl_quest_line));
      localViewHolder.passLayout = ((LinearLayout)paramView.findViewById(R.id.ll_aipaipai_pass));
      localViewHolder.womenButton = ((Button)paramView.findViewById(R.id.btn_quest_reward_item_bottom_women));
      localViewHolder.manButton = ((Button)paramView.findViewById(R.id.btn_quest_reward_item_bottom_man));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    String str1 = this.rewards.get(paramInt).icon;
    // The icon load is skipped when the inflated layout has no icon view.
    if (localViewHolder.icon != null)
      ImageLoader.getInstance().displayImage(str1, localViewHolder.icon, ImageLoaderConfig.getPhotoParams().getBitmapParams(), ImageLoaderConfig.getPhotoParams().getLoadingListener());
    localViewHolder.key.setText(this.rewards.get(paramInt).key);
    localViewHolder.taskName.setText(this.rewards.get(paramInt).task_name);
    localViewHolder.experienceTag.setText(this.rewards.get(paramInt).tag);
    localViewHolder.gold.setText("" + this.rewards.get(paramInt).point);
    // The key header shows only on the first row of a run of equal keys. Position 0 compares
    // against "", so its header shows unless its key is "". For example, keys A, A, B show the
    // header at 0 and 2 and hide it at 1. The key must not be null, because equals is called on it
    // below.
    String str2 = this.rewards.get(paramInt).key;
    String str3 = "";
    if (paramInt != 0)
      str3 = ((QuestReward)this.rewards.get(paramInt - 1)).key;
    if (!str3.equals(str2))
      localViewHolder.key.setVisibility(View.VISIBLE);
    else
      localViewHolder.key.setVisibility(View.GONE);
    // Rows in the first key group get the award button and hide the arrow and experience tag. Rows
    // in other groups hide the button and show the tag.
    if (str2.equals(this.keys.get(0)))
    {
      localViewHolder.awardButton.setVisibility(View.VISIBLE);
      localViewHolder.arrow.setVisibility(View.INVISIBLE);
      localViewHolder.experienceTag.setVisibility(View.GONE);
    }
    else
    {
      localViewHolder.awardButton.setVisibility(View.GONE);
      localViewHolder.arrow.setVisibility(View.VISIBLE);
      localViewHolder.experienceTag.setVisibility(View.VISIBLE);
    }
    // The separator is drawn only when the next row has the same key. The last row of each group,
    // and of the list, gets none.
    int i = paramInt + 1;
    if (i < this.rewards.size())
    {
      if (((QuestReward)this.rewards.get(paramInt)).key.equals(((QuestReward)this.rewards.get(i)).key))
        localViewHolder.lineLayout.setVisibility(View.VISIBLE);
      else
        localViewHolder.lineLayout.setVisibility(View.GONE);
    }
    else
      localViewHolder.lineLayout.setVisibility(View.GONE);
    if (this.rewards.get(paramInt).desc != null)
    {
      localViewHolder.bottomDesc.setVisibility(View.VISIBLE);
      localViewHolder.bottomDesc.setText(this.rewards.get(paramInt).desc);
    }
    else
    {
      localViewHolder.bottomDesc.setVisibility(View.GONE);
    }
    // show_button must be non-null. An empty string hides the bottom button.
    if (this.rewards.get(paramInt).show_button.equals(""))
    {
      localViewHolder.bottomButton.setVisibility(View.GONE);
    }
    else
    {
      localViewHolder.bottomButton.setVisibility(View.VISIBLE);
      localViewHolder.bottomButton.setText(this.rewards.get(paramInt).show_button);
    }
    if (this.rewards.get(paramInt).task_id == 188)
      localViewHolder.passLayout.setVisibility(View.VISIBLE);
    else
      localViewHolder.passLayout.setVisibility(View.GONE);
    // The binding text is hidden when it is null or empty.
    if ((this.rewards.get(paramInt).binding == null) || (this.rewards.get(paramInt).binding.equals("")))
    {
      localViewHolder.bottomBinding.setVisibility(View.GONE);
    }
    else
    {
      localViewHolder.bottomBinding.setVisibility(View.VISIBLE);
      localViewHolder.bottomBinding.setText(this.rewards.get(paramInt).binding);
    }
    // The expanded state lives in the model, so a recycled view shows the right state on rebind. 0
    // means collapsed, and any other value means expanded.
    this.currentShowBottom = this.rewards.get(paramInt).showBottom;
    if (this.currentShowBottom == 0)
    {
      localViewHolder.bottomLayout.setVisibility(View.GONE);
      localViewHolder.arrow.setBackgroundResource(R.drawable.downward_blue);
    }
    else
    {
      localViewHolder.bottomLayout.setVisibility(View.VISIBLE);
      localViewHolder.arrow.setBackgroundResource(R.drawable.upward_blue);
    }
    // Listeners are rebuilt on every bind, so each one carries this row's position and holder and
    // replaces the listener left by the view's previous row.
    localViewHolder.centerLayout.setOnClickListener(new QuestRewardClickListener(localViewHolder, this.keys, this.rewards, str2, paramInt));
    localViewHolder.awardButton.setOnClickListener(new QuestRewardClickListener(((QuestReward)this.rewards.get(paramInt)).id, paramInt, this.rewards));
    localViewHolder.bottomButton.setOnClickListener(new QuestRewardClickListener(((QuestReward)this.rewards.get(paramInt)).task_id));
    localViewHolder.womenButton.setOnClickListener(new QuestRewardClickListener(((QuestReward)this.rewards.get(paramInt)).task_id));
    localViewHolder.manButton.setOnClickListener(new QuestRewardClickListener(((QuestReward)this.rewards.get(paramInt)).task_id));
    return paramView;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.rewards.get(paramInt);
  }

  /**
   * Caches the view lookups. It is stored in the row view's tag.
   */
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
   * Which constructor was used decides which fields are set, and onClick dispatches on the clicked
   * view's id. Each instance must go only on the view whose case reads its fields.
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
    int position;
    private QuestRewardAdapter.ViewHolder holder;

    public QuestRewardClickListener(int paramInt)
    {
      this.buttonType = paramInt;
    }

    public QuestRewardClickListener(QuestRewardAdapter.ViewHolder paramViewHolder, List<String> paramList, List<QuestReward> paramList1, String paramString, int paramInt)
    {
      this.holder = paramViewHolder;
      this.keys = paramList;
      this.key = paramString;
      this.position = paramInt;
      this.rewards = paramList1;
    }

    public QuestRewardClickListener(int paramInt1, int paramInt2, List<QuestReward> paramList)
    {
      this.questId = paramInt1;
      this.position = paramInt2;
      this.rewards = paramList;
    }

    @Override
    public final void onClick(View paramView)
    {
      switch (paramView.getId())
      {
      // The loading dialog stays up until the request callback dismisses it, whether the request
      // succeeds or fails.
      case R.id.btn_quest_reward_item_award:
        QuestRewardAdapter.this.loadingDialog.showStaticMessage("正在领取...");
        HttpHelper.send(ApiClient.getMoney(this.questId), new AwardRequestCallback(this));
        break;
      case R.id.rl_quest_reward_item_center:
        // Rows of the first key group never expand, so their bottom panel is only kept hidden.
        if (this.key.equals(this.keys.get(0)))
        {
          this.holder.bottomLayout.setVisibility(View.GONE);
        }
        else
        {
          // Collapse every expanded item, then toggle this one
          int j = 0;
          for (int k = 0; k < this.rewards.size(); k++)
          {
            // j sums showBottom over all rows. A non-zero sum means some row was expanded and
            // needs a full rebind to collapse on screen. This also clears the clicked row's model
            // state, so the toggle below reads the holder's view instead of the model.
            j += ((QuestReward)this.rewards.get(k)).showBottom;
            if (((QuestReward)this.rewards.get(k)).showBottom != 0)
              ((QuestReward)this.rewards.get(k)).showBottom = 0;
          }
          if (j != 0)
          {
            ((QuestReward)this.rewards.get(this.position)).showBottom = 0;
            QuestRewardAdapter.this.notifyDataSetChanged();
          }
          // notifyDataSetChanged only schedules a rebind, so the holder still shows the state from
          // before this click.
          if (this.holder.bottomLayout.getVisibility() == View.GONE)
          {
            this.holder.bottomLayout.setVisibility(View.VISIBLE);
            this.holder.arrow.setBackgroundResource(R.drawable.upward_blue);
            ((QuestReward)this.rewards.get(this.position)).showBottom = 1;
          }
          else
          {
            this.holder.arrow.setBackgroundResource(R.drawable.downward_blue);
            this.holder.bottomLayout.setVisibility(View.GONE);
            ((QuestReward)this.rewards.get(this.position)).showBottom = 0;
          }
        }
        break;
      case R.id.btn_quest_reward_item_bottom:
        // The task id decides which screen the bottom button opens
        switch (this.buttonType)
        {
        // Task ids without a case here open nothing.
        case 35:
          Intent localIntent1 = new Intent();
          localIntent1.setClass(QuestRewardAdapter.this.context, CompanyListActivity.class);
          QuestRewardAdapter.this.context.startActivity(localIntent1);
          break;
        case 30:
          Intent localIntent3 = new Intent();
          localIntent3.setClass(QuestRewardAdapter.this.context, PostListActivity.class);
          localIntent3.putExtra("tid", BaseApp.userSession.bindingTid);
          QuestRewardAdapter.this.context.startActivity(localIntent3);
          break;
        case 0:
          // The order data is encrypted before it goes into the query. If encryption fails, the
          // error is logged and no screen opens.
          try
          {
            String str = "https://api.app.example/index.php?m=Dgq&c=Order&data=" + DesCipher.encrypt(BaseApp.userSession.sessionId);
            Intent localIntent4 = new Intent();
            localIntent4.setClass(QuestRewardAdapter.this.context, WebviewActivity.class);
            localIntent4.putExtra("loadurl", str);
            localIntent4.putExtra("webView_title", "我的打工币");
            QuestRewardAdapter.this.context.startActivity(localIntent4);
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          break;
        case 34:
          Intent localIntent2 = new Intent();
          localIntent2.setClass(QuestRewardAdapter.this.context, SetIEditorialActivity.class);
          localIntent2.putExtra("uid", BaseApp.userSession.uid);
          QuestRewardAdapter.this.context.startActivity(localIntent2);
          break;
        case 31:
          Intent localIntent5 = new Intent();
          localIntent5.setClass(QuestRewardAdapter.this.context, AddFriendActivity.class);
          QuestRewardAdapter.this.context.startActivity(localIntent5);
        }
        break;
      // The women and man buttons open the same screen. They differ only in the "sex" extra, 0 or
      // 1.
      case R.id.btn_quest_reward_item_bottom_women:
        Intent localIntent6 = new Intent();
        localIntent6.setClass(QuestRewardAdapter.this.context, NymphAndGodActivity.class);
        localIntent6.putExtra("sex", 0);
        QuestRewardAdapter.this.context.startActivity(localIntent6);
        break;
      case R.id.btn_quest_reward_item_bottom_man:
        Intent localIntent7 = new Intent();
        localIntent7.setClass(QuestRewardAdapter.this.context, NymphAndGodActivity.class);
        localIntent7.putExtra("sex", 1);
        QuestRewardAdapter.this.context.startActivity(localIntent7);
      }
    }
  }
}
