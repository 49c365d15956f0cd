package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A list whose rows, swiped to the left, show a menu of buttons (made by the SwipeMenuCreator for
 * the row's view type); a tap on a button tells the OnMenuItemClickListener the row and the
 * button's index. A swipe back or a tap elsewhere closes the menu.
 */
public class SwipeMenuListView extends ListView {
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, int index);
	}

	private SwipeMenuCreator menuCreator;

	private OnMenuItemClickListener menuItemClickListener;

	private final int touchSlop;

	private float downX;

	private float downY;

	private boolean swiping;

	private SwipeRow touchedRow;

	private SwipeRow openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
			if (openRow != null && openRow != touchedRow) {
				openRow.close();
				openRow = null;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(event.getY() - downY)) {
				swiping = true;
			}
			if (swiping) {
				touchedRow.swipeTo(dx);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				if (touchedRow.settle()) {
					openRow = touchedRow;
				}
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/** A row: the adapter's view with the menu beyond its right edge. */
	final class SwipeRow extends LinearLayout {
		View content;

		final LinearLayout menuView;

		int position;

		private int menuWidth;

		SwipeRow(Context context, SwipeMenuItem menu) {
			super(context);
			setOrientation(HORIZONTAL);
			menuView = new LinearLayout(context);
			List<SwipeMenuItemBuilder> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				final int index = i;
				View button = items.get(i).build();
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menuItemClickListener != null) {
							menuItemClickListener.onMenuItemClick(position, index);
						}
						close();
					}
				});
				menuView.addView(button, new LayoutParams(items.get(i).getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
				menuWidth += items.get(i).getWidth();
			}
		}

		void setContent(View view) {
			if (content == view) {
				return;
			}
			removeAllViews();
			content = view;
			addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			addView(menuView, new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			content.getLayoutParams().width = width;
			super.onMeasure(MeasureSpec.makeMeasureSpec(width + menuWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			setMeasuredDimension(width, getMeasuredHeight());
		}

		void swipeTo(float dx) {
			int start = this == openRow ? menuWidth : 0;
			scrollTo((int) Math.max(0, Math.min(menuWidth, start - dx)), 0);
		}

		/** Opens the menu if more than half of it shows, else closes it; true if open. */
		boolean settle() {
			boolean open = menuWidth > 0 && getScrollX() > menuWidth / 2;
			scrollTo(open ? menuWidth : 0, 0);
			return open;
		}

		void close() {
			scrollTo(0, 0);
			if (openRow == this) {
				openRow = null;
			}
		}
	}

	/** Wraps each of the adapter's rows in a SwipeRow with its menu. */
	final class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row;
			if (convertView instanceof SwipeRow) {
				row = (SwipeRow) convertView;
				row.close();
				row.setContent(adapter.getView(position, row.content, parent));
			} else {
				SwipeMenuItem menu = new SwipeMenuItem(adapter.getItemViewType(position));
				if (menuCreator != null) {
					menuCreator.createMenu(menu);
				}
				row = new SwipeRow(getContext(), menu);
				row.setContent(adapter.getView(position, null, parent));
			}
			row.position = position;
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
