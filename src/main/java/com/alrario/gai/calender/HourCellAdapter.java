/*
 * Grid adapter over 48 fixed hour cells that draws at most one of them as selected. buildCells
 * fills the cell strings once, from the constructor. getView shows the value part of each string
 * and highlights the cell chosen through selectCell, which also works out the six-cell row holding
 * it. Callers read the raw "index;value" string back through getCell.
 */
package com.alrario.gai.calender;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrario.activity.R;

public final class HourCellAdapter extends BaseAdapter {
    private Context context;
    /**
     * Eight rows of six. With step 1, buildCells turns them into whole hours 0 to 23 and half
     * hours 0.5 to 23.5.
     */
    private String[] cells = new String[48];
    public int lastSelected = -1;
    private Resources resources = null;
    private Drawable cellBackground = null;
    /**
     * Field initializers run before the constructor body, so buildCells always sees 1 here. Since
     * buildCells is private and only the constructor calls it, changing step later does not
     * rebuild the cells.
     */
    public float step = 1;
    private int selectedIndex = -1;
    public int rangeEnd;
    public int rangeStart;

    public HourCellAdapter(Context context) {
        this.context = context;
        this.buildCells();
    }

    /**
     * Integer division snaps to the start of the row. Position 14 gives rangeStart 12 and rangeEnd
     * 17.
     */
    public final void selectCell(int position) {
        this.selectedIndex = position;
        this.rangeStart = position / 6 * 6;
        this.rangeEnd = 5 + this.rangeStart;
    }

    @Override
    public final int getCount() {
        return this.cells.length;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.jjb_hour_select_item, null);
        }

        TextView minText = (TextView) convertView.findViewById(R.id.tv_hour);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.LL_Cell);

        minText.setText(this.cells[position].split("\\;")[1]);
        // Color and background are set on every call because convertView may be a recycled cell
        // that was last drawn as selected.
        minText.setTextColor(context.getResources().getColor(R.color.hour_kb_bg));
        linearLayout.setBackgroundResource(R.drawable.jjb_bg_kb_num);
        if (selectedIndex == position){
            linearLayout.setBackgroundResource(R.drawable.jjb_bg_kb_num_select);
            minText.setTextColor(Color.WHITE);
        }
        return convertView;
    }

    // Each cell is stored as "index;value"; rows of six alternate between whole and half hours.
    private void buildCells() {
        float halfHour = 0.5F;
        int whole = 0;
        for(int i = 0; i < this.cells.length; i++) {
            // Rows 0, 2, 4 and 6 take whole hours and the odd rows take half hours, so cell 5
            // holds "5;5" and cell 6 holds "6;0.5".
            if (i / 6 % 2 == 0) {
                this.cells[i] = i + ";" + whole;
                whole = (int)(whole + this.step);
            } else {
                this.cells[i] = i + ";" + halfHour;
                halfHour += this.step;
            }
        }
    }

    public final String getCell(int position) {
        return this.cells[position];
    }
}
